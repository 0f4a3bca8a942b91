// Stand-in for a Zenvovel ad SDK class (not the real SDK): only the members the game calls.
package com.zenvovel.ads.api;

public class a_2 {
    public static Object f(net.HttpClientConfig config) { return null; }
}
