// Stand-in for an outside ad SDK class (not the real SDK): only the members the game's dispatchers call.
package com.vungle.ads.internal.util;

public class h_2 {
    public static void b(String value, kotlin.jvm.functions.Function2<?, ?, ?> callback) {}
    public static void a(String value, kotlin.jvm.functions.Function1<?, ?> callback) {}
}
