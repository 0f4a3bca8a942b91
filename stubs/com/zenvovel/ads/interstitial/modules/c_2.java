// Stand-in for a Zenvovel ad SDK class (not the real SDK): only the members the game calls.
package com.zenvovel.ads.interstitial.modules;

public class c_2 {
    public static void a(com.zenvovel.ads.interstitial.modules.c_2 target) {}
}
