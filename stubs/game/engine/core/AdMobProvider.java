// Stand-in for the game.engine.core engine's AdMob provider, not the real SDK: it shows no ads.
package game.engine.core;

public class AdMobProvider {

    public AdMobProvider(AdManager adManager, String adUnitId) {
        adManager.providers.add(this);
    }
}
