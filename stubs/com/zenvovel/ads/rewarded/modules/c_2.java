// Stand-in for a Zenvovel ad SDK class (not the real SDK): only the members the game calls.
package com.zenvovel.ads.rewarded.modules;

public class c_2 {
    public static void b(com.zenvovel.ads.rewarded.modules.c_2 target) {}
}
