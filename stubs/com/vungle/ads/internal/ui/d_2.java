// Stand-in for an outside ad SDK class (not the real SDK): only the members the game's dispatchers call.
package com.vungle.ads.internal.ui;

public class d_2 {
    public static void a(com.vungle.ads.internal.ui.d_2 target, android.webkit.WebView view) {}
}
