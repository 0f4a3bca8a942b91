// Stand-in for a Zenvovel ad SDK class (not the real SDK): only the members the game calls.
package com.zenvovel.ads.network.http;

public class c_2 {
    public static void b(HttpClient client, net.HttpClientConfig config) {}
    public static Object d(n4.N_2 body) { return null; }
    public static Object c(n4.N_2 body) { return null; }
}
