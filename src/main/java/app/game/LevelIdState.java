/*
 * Holds current and saved level numbers, both read at construction from the integer preference
 * under levelId.
 */
package app.game;

import velravan.alexey.cinderella.GameApplicationSDK16;

public final class LevelIdState {

    public final GameApplicationSDK16 sdk;

    public int currentLevel;
    public int savedLevel;

    public LevelIdState(GameApplicationSDK16 sdk) {
        this.sdk = sdk;
        int levelId = sdk.getPreferences().getInt("levelId");
        this.savedLevel = levelId;
        this.currentLevel = levelId;
    }
}
