// Stand-in for a Zenvovel ad SDK class (not the real SDK): only the members the game calls.
package com.zenvovel.ads;

public class ZenvovelSdk {
    // Initialisation completes at once and calls back; no ad is ever available afterwards.
    public static void initialize(android.content.Context context, String key, kotlin.jvm.functions.Function0<kotlin.Unit> callback) {
        callback.invoke();
    }
}
