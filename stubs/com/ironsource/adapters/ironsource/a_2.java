// Stand-in for an outside ad SDK class (not the real SDK): only the members the game's dispatchers call.
package com.ironsource.adapters.ironsource;

public class a_2 {
    public static String y(String a, String b, String c) { return null; }
}
