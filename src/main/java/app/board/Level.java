package app.board;

import app.game.GameState;
import app.game.Palette;
import app.game.Preferences;
import app.game.Stage;
import app.game.Vector3;
import velravan.alexey.cinderella.GameApplicationSDK16;

import android.util.Log;
import android.util.SparseArray;

import java.util.Random;

public final class Level {
    public final GameApplicationSDK16 sdk;
    public final SparseArray<Vector3> bonuses;
    public final int levelIndex;
    public final int length;
    public final float spacing;
    public int lastIndex;
    public GameState state;
    public float progress;
    public float scrollX;
    public float scrollY;
    public final SparseArray<float[]> bonusLights;
    public final SparseArray<Vector3> points;
    public final Trajectory trajectory;
    public final int bonusTotal;
    // Bonuses collected so far, and the seconds the end of the level is shown for.
    public int bonusesCount;
    public final float firstGoal = 1.0f;
    public final float secondGoal = 2.0f;

    public Level(int levelIndex, GameApplicationSDK16 sdk) {
        int count;
        this.state = GameState.New;
        this.scrollX = 1.0f;
        this.scrollY = 1.0f;
        this.spacing = 4.0f;
        this.points = new SparseArray<>();
        this.bonuses = new SparseArray<>();
        this.bonusLights = new SparseArray<>();
        this.levelIndex = levelIndex;
        this.sdk = sdk;
        this.scrollY = 2.0f;
        this.scrollX = 1.0f;
        Log.e("", "new game" + this.levelIndex);
        // Levels 0 to 5 grow by 30 from 50. Levels 6 to 10 use index * 40, so 6 gives 240 and 10
        // gives 400. Later levels use 340 + 10 * index, so 11 gives 450.
        switch (this.levelIndex) {
            case 0:
                count = 50;
                break;
            case 1:
                count = 80;
                break;
            case 2:
                count = 110;
                break;
            case 3:
                count = 140;
                break;
            case 4:
                count = 170;
                break;
            case 5:
                count = 200;
                break;
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
                count = this.levelIndex * 40;
                break;
            default:
                count = 340 + (this.levelIndex * 10);
                break;
        }
        this.length = count;
        // Seeded with the level index, so a level always gets the same path and bonuses.
        // Light colours come from Palette.random instead.
        Random random = new Random(this.levelIndex);
        Vector3 point = new Vector3(0.0f, 0.0f, 0.0f);
        this.points.put(0, point);
        int dir = 0;
        int flatLength = 0;
        // Each step moves one unit along the current axis; after long runs or at random it turns.
        for (int step = 1; step < this.length; step++) {
            float x = point.getX();
            float y = point.getY();
            // A turn jumps spacing (4 units) along the new axis, not one unit. z always equals the
            // step number.
            if (flatLength > 20 || random.nextFloat() < 0.05) {
                dir = dir == 0 ? 1 : 0;
                if (dir == 0) {
                    y -= this.spacing;
                } else {
                    x -= this.spacing;
                }
                flatLength = 0;
            } else {
                flatLength++;
                if (dir != 0) {
                    x -= 1.0f;
                } else {
                    y -= 1.0f;
                }
            }
            point = new Vector3(x, y, step);
            this.points.put(step, point);
            // Bonuses keep clear of the first and last five points. A light holds x, y,
            // step + 3.5, 7, then the four colour components.
            if (step > 5 && step < this.length - 5 && random.nextFloat() < 0.1) {
                this.bonuses.put(step, point);
                float[][] colors = Palette.colors;
                float[] color = colors[Palette.random.nextInt(colors.length)];
                this.bonusLights.put(step, new float[]{x, y, (float) step + 3.5f, 7.0f, color[0], color[1], color[2], color[3]});
            }
        }
        this.bonusTotal = this.bonuses.size();
        this.trajectory = new Trajectory(this);
    }

    /**
     * Depends on GameState declaration order. Ordinals 3 and 4 mean ended, and isStopped also
     * counts ordinal 1.
     */
    public final boolean isEnded() {
        int ordinal = this.state.ordinal();
        return ordinal == 3 || ordinal == 4;
    }

    public final boolean isStopped() {
        int ordinal = this.state.ordinal();
        return ordinal == 1 || ordinal == 3 || ordinal == 4;
    }

    /**
     * Runs once a frame with the frame time in nanoseconds: the girl walks while in Progress, and
     * progress counts the seconds since the level ended.
     */
    public final void update(long ns) {
        if (this.state == GameState.Progress) {
            this.trajectory.update(ns);
            if (this.trajectory.finished) {
                finish();
            }
        } else if (isEnded()) {
            this.progress += ns / 1.0e9f;
        }
    }

    /**
     * Saves the stars (1, plus up to 2 for the share of bonuses collected) and the bonus count
     * under level_<n> and bonusesCount_<n>, keeping the best ones, and opens the next level.
     */
    public final void finish() {
        this.state = GameState.Finished;
        int stars = 1 + (this.bonusTotal == 0 ? 2 : 2 * this.bonusesCount / this.bonusTotal);
        Preferences preferences = this.sdk.getPreferences();
        preferences.put(Math.max(stars, preferences.getInt("level_" + this.levelIndex)), "level_" + this.levelIndex);
        preferences.put(Math.max(this.bonusesCount, preferences.getInt("bonusesCount_" + this.levelIndex)), "bonusesCount_" + this.levelIndex);
        Stage stage = this.sdk.getStage();
        stage.setMaxLevel(Math.max(stage.getMaxLevel(), this.levelIndex + 1));
    }
}
