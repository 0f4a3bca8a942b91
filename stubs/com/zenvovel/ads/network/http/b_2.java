// Stand-in for a Zenvovel ad SDK class (not the real SDK): only the members the game calls.
package com.zenvovel.ads.network.http;

public class b_2 {
    public static void h(kotlin.jvm.functions.Function1<? super net.RequestBuilder, kotlin.Unit> block, net.RequestBuilder builder) {}
    public static void g(Object body, net.RequestBuilder builder) {}
    public static Object b(net.HttpClientConfig config) { return null; }
}
