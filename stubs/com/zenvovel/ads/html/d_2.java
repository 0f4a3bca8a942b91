// Stand-in for a Zenvovel ad SDK class (not the real SDK): only the members the game calls.
package com.zenvovel.ads.html;

public class d_2 {
    public static void f(com.zenvovel.ads.html.d_2 target, android.net.Uri uri) {}
}
