// Stand-in for an outside ad SDK class (not the real SDK): only the members the game's dispatchers call.
package com.ironsource;

public class a0_2 {
    public static void h(com.ironsource.a0_2 target, com.ironsource.mediationsdk.adunit.adapter.utility.AdapterErrorType type, int code, String message) {}
}
