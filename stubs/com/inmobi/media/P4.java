// Stand-in for an outside ad SDK class (not the real SDK): only the members the game's dispatchers call.
package com.inmobi.media;

public class P4 {
    public static void a(Q3_2 target) {}
}
