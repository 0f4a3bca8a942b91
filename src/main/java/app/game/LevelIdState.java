package app.game;

import velravan.alexey.cinderella.GameApplicationSDK16;

/**
 * Both levels start from the stored "levelId" and agree until one is changed.
 */
public final class LevelIdState {

    public final GameApplicationSDK16 sdk;

    public int currentLevel;
    public int savedLevel;

    public LevelIdState(GameApplicationSDK16 this_main) {
        this.sdk = this_main;
        int levelId = this_main.getPreferences().getInt("levelId");
        this.savedLevel = levelId;
        this.currentLevel = levelId;
    }
}
