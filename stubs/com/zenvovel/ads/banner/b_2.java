// Stand-in for a Zenvovel ad SDK class (not the real SDK): only the members the game calls.
package com.zenvovel.ads.banner;

public class b_2 {
    public static void p(com.zenvovel.ads.banner.b_2 target) {}
}
