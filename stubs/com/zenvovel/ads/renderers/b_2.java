// Stand-in for a Zenvovel ad SDK class (not the real SDK): only the members the game calls.
package com.zenvovel.ads.renderers;

public class b_2 {
    public static Object b(AdRendererView view, com.zenvovel.ads.AdResponse response, kotlin.coroutines.Continuation<Object> continuation) { return null; }
}
