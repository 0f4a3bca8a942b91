// Stand-in for an outside ad SDK class (not the real SDK): only the members the game's dispatchers call.
package com.vungle.ads.internal;

public class n_2 {
    public static void b(com.vungle.ads.internal.n_2 target) {}
}
