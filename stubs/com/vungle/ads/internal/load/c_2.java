// Stand-in for an outside ad SDK class (not the real SDK): only the members the game's dispatchers call.
package com.vungle.ads.internal.load;

public class c_2 {
    public static void a(com.vungle.ads.internal.load.c_2 target) {}
}
