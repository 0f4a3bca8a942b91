// Stand-in for a Zenvovel ad SDK class (not the real SDK): only the members the game calls.
package com.zenvovel.ads.banner.modules;

public class c_2 {
    public static void c(com.zenvovel.ads.banner.modules.c_2 target) {}
}
