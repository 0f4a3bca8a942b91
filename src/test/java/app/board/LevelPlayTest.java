/*
 * Plays levels through a LevelHost helper, checking the Level's trajectory, state and saved
 * preferences as the test moves along. play starts the stage's level from the menu. until and
 * playOn advance frames until a condition holds. touch feeds a normalized screen point. nextTurn
 * gives the direction the coming turn needs. leave must come before choose switches the control
 * type for the next play. Each test builds its own LevelHost, and every check reads the objects
 * that host exposes (app, scenes, host).
 */
package app.board;

import static org.junit.Assert.*;

import app.game.ControlType;
import app.game.GameState;
import app.game.LevelProgress;
import app.game.ModelsByOneBatch;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Level play from the start command's game: the menu's main button, touches by control type, back. */
@RunWith(RobolectricTestRunner.class)
public class LevelPlayTest {

    @Test
    public void menuButtonStartsTheStageLevelOnItsGeneratedPath() throws Exception {
        LevelHost s = new LevelHost();
        // Read before play, because play starts whatever level the stage holds.
        int number = s.app.getStage().getLevel();
        Level level = s.play();
        assertSame(level, s.scenes.levelScene.getLevel());
        assertEquals(number, level.levelIndex);
        // A second Level built from the same number must yield the same points, so the assertions
        // require path generation to depend only on the number and the app.
        Level generated = new Level(number, s.app);
        for (int i = 0; i < level.length; i++) {
            assertArrayEquals(generated.points.get(i).coords, level.points.get(i).coords, 0f);
        }
        Trajectory girl = level.trajectory;
        // She runs from the last point toward index 0, so waiting until she is two points in and
        // partway through a step guarantees index - 1 exists and the interpolation is not at a
        // point.
        s.until(() -> girl.index < level.length - 2 && girl.stepFraction > 0);
        float[] from = level.points.get(girl.index).coords, to = level.points.get(girl.index - 1).coords;
        // Only x + y is compared; a step changes one axis, so the sum still pins the linear
        // position. Example: from (10,5), to (9,5), fraction 0.25 gives 15 + (14 - 15) * 0.25 =
        // 14.75.
        assertEquals(from[0] + from[1] + (to[0] + to[1] - from[0] - from[1]) * girl.stepFraction, girl.getX() + girl.getY(), 1e-4);
    }

    @Test
    public void touchesTurnTheGirlByControlType() throws Exception {
        LevelHost s = new LevelHost();
        // buttons, the default: the right half turns her to x, the left half to y.
        assertEquals(ControlType.buttons, s.app.controlType);
        Level level = s.play();
        for (int turn = 0; turn < 2; turn++) {
            // The touch below aims at the half that should give the wanted turn, and forward must
            // then match.
            boolean x = s.nextTurn(level);
            s.touch(x ? 0.75f : 0.25f, x ? 0.75f : 0.25f);
            assertEquals(x, level.trajectory.forward);
        }
        // The level is left so the next choose runs from outside a level.
        s.leave();
        // tap: each touch turns her, wherever it is.
        s.choose(ControlType.tap);
        assertEquals("tap", s.app.getPreferences().getString("controlType"));
        level = s.play();
        // Under tap a left-half touch, which sets y under buttons, still turns her forward.
        assertTrue(s.nextTurn(level));
        s.touch(0.25f, 0.25f);
        assertTrue(level.trajectory.forward);
        s.leave();
        // swipes: 1% of the width toward the rising side (left: y never grows on these paths), else 20%.
        s.choose(ControlType.swipes);
        Level swiped = s.play();
        // The swipes act only once she has moved past the start point.
        s.until(() -> swiped.trajectory.pathPosition() < swiped.length - 2);
        s.touch(0.5f, 0.55f);
        // Each swipe's result is checked right after it, so forward follows each swipe rather than
        // flipping.
        assertFalse(swiped.trajectory.forward);
        assertTrue(s.nextTurn(swiped));
        s.touch(0.3f, 0.6f);
        assertTrue(swiped.trajectory.forward);
        // Here the coming turn wants y, and the next swipe must give false.
        assertFalse(s.nextTurn(swiped));
        s.touch(0.5f, 0.48f);
        assertFalse(swiped.trajectory.forward);
        s.leave();
        // tilt takes no touches: she misses the turn, fails and stops; the level ends.
        s.choose(ControlType.tilt);
        Level failed = s.play();
        // Under tilt this right-half touch, which sets forward under buttons, leaves forward
        // false.
        s.touch(0.75f, 0.75f);
        assertFalse(failed.trajectory.forward);
        s.until(() -> failed.state == GameState.Failed);
        // Once Failed, ten more frames must leave the index unchanged, showing she has stopped.
        int at = failed.trajectory.index;
        s.host.frames(10);
        assertEquals(at, failed.trajectory.index);
        // A failed level still ends on the ads screen.
        s.until(() -> s.scenes.scene() == s.scenes.getAdsScreen());
    }

    @Test
    public void bonusesAreCollectedOnceAndSaved() throws Exception {
        LevelHost s = new LevelHost();
        Level level = s.play();
        LevelRenderer renderer = s.app.getLevelRenderer();
        ModelsByOneBatch bonuses = null;
        // The last ObjectLayer among the renderer's layers is taken as the one holding a node per
        // bonus slot.
        for (ModelsByOneBatch layer : renderer.getLayers()) if (layer instanceof ObjectLayer) bonuses = layer;
        int count = level.bonusTotal;
        assertEquals(count, bonuses.getNodesBySlot().size());
        // playOn runs frames until the condition is true, here until the first bonus is taken.
        s.playOn(level, () -> level.bonusesCount > 0);
        assertEquals(1, level.bonusesCount);
        // She runs from the highest index down, so the last key is the first bonus met. Its node
        // must have left the slot map.
        assertNull(bonuses.getNodesBySlot().get(level.bonuses.keyAt(count - 1)));
        // No collected-bonus or light effect may still be pending by the time playOn returns.
        assertNull(renderer.getCollectedBonus());
        assertNull(renderer.getCollectedLight());

        // A condition that is never true makes playOn run to the level's end.
        s.playOn(level, () -> false);
        assertEquals(GameState.Finished, level.state);
        assertEquals(count, level.bonusesCount);
        // The finish stores the value "3" and the bonus count as strings under keys suffixed with
        // the level index. LevelProgress must read both back.
        assertEquals("3", s.app.getPreferences().getString("level_0"));
        assertEquals(String.valueOf(count), s.app.getPreferences().getString("bonusesCount_0"));
        LevelProgress progress = new LevelProgress(s.app);
        assertEquals(3, progress.totalProgress);
        assertEquals(count, progress.bonusCounts.get(0));
        // A later play with fewer bonuses keeps the best.
        new Level(0, s.app).finish();
        assertEquals("3", s.app.getPreferences().getString("level_0"));
        assertEquals(count, new LevelProgress(s.app).bonusCounts.get(0));
    }

    @Test
    public void backPausesAndATouchGoesOn() throws Exception {
        LevelHost s = new LevelHost();
        Level level = s.play();
        s.host.back();
        // One frame is enough for back to switch to the pause screen.
        s.host.frames(1);
        assertSame(s.scenes.getPauseScreen(), s.scenes.scene());
        float at = level.trajectory.pathPosition();
        // Twenty paused frames must leave her path position exactly where it was.
        s.host.frames(20);
        assertEquals(at, level.trajectory.pathPosition(), 0f);
        s.touch(0.25f, 0.25f);
        assertSame(s.scenes.levelScene, s.scenes.scene());
        // pathPosition falls as she runs, so a smaller value shows play went on after the touch.
        s.until(() -> level.trajectory.pathPosition() < at);
        // The activity's pause stops the game (Pause), and the level shows its pause screen.
        s.host.controller.pause().resume();
        assertEquals(GameState.Pause, level.state);
        s.host.frames(2);
        assertSame(s.scenes.getPauseScreen(), s.scenes.scene());
        s.touch(0.25f, 0.25f);
        // A touch on the pause screen returns the game to Progress.
        assertEquals(GameState.Progress, level.state);
    }
}
