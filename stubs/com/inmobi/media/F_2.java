// Stand-in for an outside ad SDK class (not the real SDK): only the members the game's dispatchers call.
package com.inmobi.media;

public class F_2 {
    public static void a(I_2 target) {}
}
