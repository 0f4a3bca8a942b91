// Stand-in for a Zenvovel ad SDK class (not the real SDK): only the members the game calls.
package com.zenvovel.ads.uri;

public class a_2 {
    public static void b(android.net.Uri uri, com.zenvovel.ads.uri.bases.a_2 base) {}
}
