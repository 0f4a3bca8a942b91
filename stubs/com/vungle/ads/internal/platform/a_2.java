// Stand-in for an outside ad SDK class (not the real SDK): only the members the game's dispatchers call.
package com.vungle.ads.internal.platform;

public class a_2 {
    public static void a(com.vungle.ads.internal.platform.a_2 target, B.a_2 value) {}
}
