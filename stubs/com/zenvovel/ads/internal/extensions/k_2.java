// Stand-in for a Zenvovel ad SDK class (not the real SDK): only the members the game calls.
package com.zenvovel.ads.internal.extensions;

public class k_2 {
    public static Object g(android.location.Location location) { return null; }
    public static Object h(android.location.Location location) { return null; }
    public static Object i(android.location.Location location) { return null; }
    public static Object j(android.location.Location location) { return null; }
}
