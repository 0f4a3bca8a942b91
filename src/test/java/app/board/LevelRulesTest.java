package app.board;

import static org.junit.Assert.*;

import app.game.GameState;
import app.game.Preferences;
import app.game.Vector3;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import velravan.alexey.cinderella.GameApplicationSDK16;

/** The rules the level jobs rest on: path generation and the stars a level keeps. */
@RunWith(RobolectricTestRunner.class)
public class LevelRulesTest {
    private final GameApplicationSDK16 app = (GameApplicationSDK16) RuntimeEnvironment.getApplication();

    @Test
    public void pathFollowsTheLevelNumber() {
        int[][] lengths = {{0, 50}, {5, 200}, {6, 240}, {10, 400}, {11, 450}};
        for (int[] n : lengths) {
            Level level = new Level(n[0], app);
            assertEquals(n[1], level.length);
            int straight = 0;
            for (int i = 1; i < level.length; i++) {
                Vector3 a = level.points.get(i - 1), b = level.points.get(i);
                float dx = a.getX() - b.getX(), dy = a.getY() - b.getY();
                assertEquals(i, b.getZ(), 0f);
                assertTrue(dx == 0 || dy == 0);
                boolean turn = LevelHost.alongX(level, i) != (i > 1 && LevelHost.alongX(level, i - 1));
                assertEquals(turn ? 4f : 1f, dx + dy, 0f);
                straight = turn ? 0 : straight + 1;
                assertTrue(straight <= 21);
            }
            for (int k = 0; k < level.obstacles.size(); k++) {
                int step = level.obstacles.keyAt(k);
                assertTrue(step > 5 && step < level.length - 5);
                assertEquals(step + 3.5f, level.decorations.get(step)[2], 0f);
            }
            Trajectory girl = level.trajectory;
            assertEquals(level.length - 1, girl.index);
            assertEquals(LevelHost.alongX(level, level.length - 1), girl.forward);
        }
    }

    @Test
    public void finishKeepsTheBestStarsAndOpensTheNextLevel() {
        Preferences preferences = app.getPreferences();
        Level level = new Level(3, app);
        int count = level.obstacleCount;
        level.bonusesCount = count;
        level.finish();
        assertEquals(GameState.Finished, level.state);
        assertEquals("3", preferences.getString("level_3"));
        assertEquals(4, app.getStage().getMaxLevel());

        Level again = new Level(3, app);
        again.bonusesCount = count / 2;
        again.finish();
        assertEquals("3", preferences.getString("level_3"));
        assertEquals(String.valueOf(count), preferences.getString("bonusesCount_3"));
        assertEquals(4, app.getStage().getMaxLevel());
        Level half = new Level(2, app);
        half.bonusesCount = (half.obstacleCount + 1) / 2;
        half.finish();
        assertEquals("2", preferences.getString("level_2"));
    }
}
