/*
 * Loads each level's stars and bonus count from preferences into two sparse arrays and keeps their
 * star total. The constructor first walks the stage's paint level, its options and each option's
 * children, then sets baseLevel to 0 and fills the arrays via sumLevelStars.
 */
package app.game;

import android.util.SparseIntArray;

import app.board.PaintLevel;
import velravan.alexey.cinderella.GameApplicationSDK16;

import java.util.ArrayList;

public final class LevelProgress {

    public final GameApplicationSDK16 sdk;
    public final SparseIntArray levelStars;
    public final SparseIntArray bonusCounts;
    public int totalProgress;
    public final int baseLevel;

    public LevelProgress(GameApplicationSDK16 sdk) {
        this.sdk = sdk;
        this.levelStars = new SparseIntArray();
        this.bonusCounts = new SparseIntArray();
        new ArrayList<>();

        PaintLevel paintLevel = sdk.getGameRenderer().stage.getPaintLevel();
        if (paintLevel == null) {
            paintLevel = null;
        }
        if (paintLevel != null) {
            ArrayList paints = paintLevel.paints;
            if (paints != null) {
                int size = paints.size();
                int i = 0;

                // Walks the options and their children without collecting anything.
                while (i < size) {
                    Object paint = paints.get(i);
                    i++;
                    // Every paint must be an OptionButton or null, and every child an
                    // AnimatedItem, or the casts throw ClassCastException.
                    OptionButton option = (OptionButton) paint;
                    OptionButton optionIfAny = option != null ? option : null;
                    if (optionIfAny != null) {
                        ArrayList items = optionIfAny.children;
                        if (items != null) {
                            int childCount = items.size();
                            int index = 0;

                            while (index < childCount) {
                                Object child = items.get(index);
                                index++;
                                AnimatedItem item = (AnimatedItem) child;
                                option.getClass();
                            }
                        }
                    }
                }
            }
        }
        this.baseLevel = 0;

        // sumLevelStars returns the total without storing it, so this assignment is what sets
        // totalProgress.
        this.totalProgress = sumLevelStars();
    }

    /**
     * Reads level_i and bonusesCount_i for i from 0 below the config's levelCount, overwriting any
     * earlier entries; with three levels holding 3, 2 and 0 stars it returns 5.
     */
    public final int sumLevelStars() {
        int numLevels = sdk.getConfig().levelCount;
        int sum = 0;
        // A levelCount of zero or less leaves both arrays unchanged and returns 0.
        for (int level = 0; level < numLevels; level++) {
            int stars = sdk.getPreferences().getInt("level_" + level);
            this.levelStars.put(level, stars);
            int bonuses = sdk.getPreferences().getInt("bonusesCount_" + level);
            this.bonusCounts.put(level, bonuses);
            sum += stars;
        }
        return sum;
    }
}
