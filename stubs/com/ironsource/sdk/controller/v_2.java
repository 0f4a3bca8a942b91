// Stand-in for an outside ad SDK class (not the real SDK): only the members the game's dispatchers call.
package com.ironsource.sdk.controller;

public class v_2 {
    public static void i(v_2 target, String value) {}

    public static Object j(v_2 target, com.ironsource.oh value) { return null; }

    public static class r_2 {
        public static void a(r_2 target, String value) {}
    }
}
