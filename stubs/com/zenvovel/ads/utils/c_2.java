// Stand-in for a Zenvovel ad SDK class (not the real SDK): only the members the game calls.
package com.zenvovel.ads.utils;

public class c_2 {
    public static void l(com.zenvovel.ads.utils.c_2 target) {}
}
