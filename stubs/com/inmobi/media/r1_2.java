// Stand-in for an outside ad SDK class (not the real SDK): only the members the game's dispatchers call.
package com.inmobi.media;

public class r1_2 {
    public static void b(String value) {}
    public static void b(k_2 target) {}
    public static void b(k_2 target, String value) {}
}
