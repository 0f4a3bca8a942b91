// Stand-in for an outside ad SDK class (not the real SDK): only the members the game's dispatchers call.
package com.inmobi.media;

public class E1_2 {
    public static void a(com.inmobi.media.E1_2 target) {}
}
