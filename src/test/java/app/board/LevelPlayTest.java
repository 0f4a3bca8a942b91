package app.board;

import static org.junit.Assert.*;

import app.game.ControlType;
import app.game.GameState;
import app.game.LevelProgress;
import app.game.ModelsByOneBatch;
import app.game.Preferences;
import app.game.Vector3;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Level play from the start command's game: the menu's main button, touches by control type, back. */
@RunWith(RobolectricTestRunner.class)
public class LevelPlayTest {

    @Test
    public void menuButtonStartsTheStageLevelOnItsGeneratedPath() throws Exception {
        LevelHost s = new LevelHost();
        int number = s.app.getStage().getLevel();
        Level level = s.play();
        assertSame(level, s.scenes.levelScene.getLevel());
        assertEquals(number, level.levelIndex);
        assertEquals(GameState.Progress, level.state);
        Level generated = new Level(number, s.app);
        for (int i = 0; i < level.length; i++) {
            assertArrayEquals(generated.points.get(i).coords, level.points.get(i).coords, 0f);
        }
        Trajectory girl = level.trajectory;
        s.until(() -> girl.index < level.length - 2 && girl.stepFraction > 0);
        Vector3 from = level.points.get(girl.index), to = level.points.get(girl.index - 1);
        assertEquals(from.getX() + (to.getX() - from.getX()) * girl.stepFraction, girl.getX(), 1e-4);
        assertEquals(from.getY() + (to.getY() - from.getY()) * girl.stepFraction, girl.getY(), 1e-4);
    }

    @Test
    public void touchesTurnTheGirlByControlType() throws Exception {
        LevelHost s = new LevelHost();
        // buttons (the default): the half of the screen touched picks the axis, x on the right.
        assertEquals(ControlType.buttons, s.app.controlType);
        Level level = s.play();
        assertTrue(s.nextTurn(level));
        s.tap(0.75f, 0.5f);
        assertTrue(level.trajectory.forward);
        assertFalse(s.nextTurn(level));
        s.tap(0.25f, 0.5f);
        assertFalse(level.trajectory.forward);
        s.leave();

        // tap: every touch turns, wherever it is.
        s.choose(ControlType.tap);
        assertEquals("tap", s.app.getPreferences().getString("controlType"));
        level = s.play();
        assertTrue(s.nextTurn(level));
        s.tap(0.25f, 0.5f);
        assertTrue(level.trajectory.forward);
        s.leave();

        // swipes: 1% of the width toward the side the path rises (always the left on these
        // paths, whose y never grows along them), 20% away from it.
        s.choose(ControlType.swipes);
        Level swiped = s.play();
        level = swiped;
        s.until(() -> swiped.trajectory.pathPosition() < swiped.length - 2);
        s.swipe(0.5f, 0.55f);
        assertFalse(level.trajectory.forward);
        assertTrue(s.nextTurn(level));
        s.swipe(0.3f, 0.6f);
        assertTrue(level.trajectory.forward);
        assertFalse(s.nextTurn(level));
        s.swipe(0.5f, 0.47f);
        assertFalse(level.trajectory.forward);
        s.leave();

        // tilt takes no touches: the girl misses the turn, the level fails and she stops.
        s.choose(ControlType.tilt);
        Level failed = s.play();
        s.tap(0.75f, 0.5f);
        assertFalse(failed.trajectory.forward);
        s.until(() -> failed.state == GameState.Failed);
        int at = failed.trajectory.index;
        s.host.frames(10);
        assertEquals(at, failed.trajectory.index);
        s.until(() -> s.scenes.scene() == s.scenes.getModelHandler());
    }

    @Test
    public void bonusesAreCollectedOnceAndSaved() throws Exception {
        LevelHost s = new LevelHost();
        Level level = s.play();
        ModelsByOneBatch bonuses = null;
        for (ModelsByOneBatch layer : s.app.getLevelRenderer().getLayers()) {
            if (layer instanceof ObjectLayer) bonuses = layer;
        }
        int count = level.obstacleCount;
        assertEquals(count, bonuses.getNodeLists().size());
        int first = level.obstacles.keyAt(count - 1);
        s.playOn(level, () -> level.bonusesCount > 0);
        assertEquals(1, level.bonusesCount);
        assertNull(bonuses.getNodeLists().get(first));
        assertNull(s.app.getLevelRenderer().getSelectedLine());
        assertNull(s.app.getLevelRenderer().getRemovedLine());

        s.playOn(level, () -> false);
        assertEquals(GameState.Finished, level.state);
        assertEquals(count, level.bonusesCount);
        Preferences preferences = s.app.getPreferences();
        assertEquals("3", preferences.getString("level_0"));
        assertEquals(String.valueOf(count), preferences.getString("bonusesCount_0"));
        LevelProgress progress = new LevelProgress(s.app);
        assertEquals(3, progress.totalProgress);
        assertEquals(count, progress.bonusCounts.get(0));
    }

    @Test
    public void backPausesAndATouchGoesOn() throws Exception {
        LevelHost s = new LevelHost();
        Level level = s.play();
        s.host.back();
        s.host.frames(1);
        assertSame(s.scenes.getTouchHandler(), s.scenes.scene());
        float at = level.trajectory.pathPosition();
        s.host.frames(20);
        assertEquals(at, level.trajectory.pathPosition(), 0f);
        s.tap(0.25f, 0.5f);
        assertSame(s.scenes.levelScene, s.scenes.scene());
        s.until(() -> level.trajectory.pathPosition() < at);

        // The activity's pause stops the game (state Pause), and the level shows its pause screen.
        s.host.controller.pause().resume();
        assertEquals(GameState.Pause, level.state);
        s.host.frames(2);
        assertSame(s.scenes.getTouchHandler(), s.scenes.scene());
        s.tap(0.25f, 0.5f);
        assertEquals(GameState.Progress, level.state);
        assertSame(level, s.app.game);
    }
}
