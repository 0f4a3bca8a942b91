package app.game;

import android.util.SparseIntArray;

import app.board.PaintLevel;
import velravan.alexey.cinderella.GameApplicationSDK16;

import java.util.ArrayList;

/**
 * Holds per-level stars and bonus counts read from preferences, plus their star total.
 */
public final class LevelProgress {

    public final GameApplicationSDK16 sdk;
    public final SparseIntArray levelStars;
    public final SparseIntArray bonusCounts;
    public int totalProgress;
    public final int baseLevel;

    public LevelProgress(GameApplicationSDK16 this_main) {
        this.sdk = this_main;
        this.levelStars = new SparseIntArray();
        this.bonusCounts = new SparseIntArray();
        new ArrayList<>();

        PaintLevel options = this_main.getGameRenderer().stage.getPaintLevel();
        if (options == null) {
            options = null;
        }
        // A null paint level or paint list skips the walk entirely.
        if (options != null) {
            ArrayList btns = options.paints;
            if (btns != null) {
                int size = btns.size();
                int i2 = 0;

                // Walks the options and their children without collecting anything.
                while (i2 < size) {
                    Object localItem = btns.get(i2);
                    i2++;
                    // Elements of the wrong type throw ClassCastException here and in the inner
                    // loop.
                    OptionButton btn = (OptionButton) localItem;
                    OptionButton btnExt = btn != null ? btn : null;
                    if (btnExt != null) {
                        ArrayList items = btnExt.children;
                        if (items != null) {
                            int size2 = items.size();
                            int index = 0;

                            while (index < size2) {
                                Object child = items.get(index);
                                index++;
                                AnimatedItem localItem2 = (AnimatedItem) child;
                                btn.getClass();
                            }
                        }
                    }
                }
            }
        }
        // Always zero.
        this.baseLevel = 0;

        // Must run after both arrays exist, since sumLevelStars fills them.
        this.totalProgress = sumLevelStars();
    }

    /**
     * Reads "level_<n>" and "bonusesCount_<n>" for n from 0 to levelCount - 1, and caches both.
     * Repeat calls overwrite entries. With stars 3, 2, 0 over three levels it returns 5. A
     * levelCount of zero or less returns 0.
     */
    public final int sumLevelStars() {
        GameApplicationSDK16 this_main = this.sdk;
        int numLevels = this_main.getConfig().levelCount;
        int sum = 0;
        for (int level = 0; level < numLevels; level++) {
            int stars = this_main.getPreferences().getInt("level_" + level);
            this.levelStars.put(level, stars);
            int bonuses = this_main.getPreferences().getInt("bonusesCount_" + level);
            this.bonusCounts.put(level, bonuses);
            sum += stars;
        }
        return sum;
    }
}
