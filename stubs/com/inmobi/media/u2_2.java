// Stand-in for an outside ad SDK class (not the real SDK): only the members the game's dispatchers call.
package com.inmobi.media;

public class u2_2 {
    public static void a(i2 target, f5 value) {}
}
