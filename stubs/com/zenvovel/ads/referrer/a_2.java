// Stand-in for a Zenvovel ad SDK class (not the real SDK): only the members the game calls.
package com.zenvovel.ads.referrer;

public class a_2 {
    public static Object b(s0.a_2 details) { return null; }
}
