// Stand-in for the game.engine.core engine's signed ad provider, not the real SDK: it shows no ads.
package game.engine.core;

public class SignedAdProvider {

    public SignedAdProvider(AdManager adManager, String appId, String appSignature) {
        adManager.providers.add(this);
    }
}
