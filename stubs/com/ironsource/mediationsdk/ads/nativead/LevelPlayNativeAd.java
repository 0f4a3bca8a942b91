// Stand-in for an outside ad SDK class (not the real SDK): only the members the game's dispatchers call.
package com.ironsource.mediationsdk.ads.nativead;

public class LevelPlayNativeAd {
    public static void c(LevelPlayNativeAd target) {}
    public static void e(LevelPlayNativeAd target, com.ironsource.mediationsdk.logger.IronSourceError error) {}
}
