// Stand-in for an outside ad SDK class (not the real SDK): only the members the game's dispatchers call.
package com.vungle.ads.internal;

public class o_2 {
    public static void a(A3.e_2 target) {}
}
