// Stand-in for an outside ad SDK class (not the real SDK): only the members the game's dispatchers call.
package com.ironsource.environment.thread;

public class IronSourceThreadManager {
    public static void b(Runnable runnable, java.util.concurrent.CountDownLatch latch) {}
}
