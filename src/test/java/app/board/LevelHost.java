/*
 * A Robolectric driver that plays the game through the launcher's activity host, sending tap,
 * swipe and back commands and advancing frames explicitly. until is the core: it steps frames
 * until a condition holds or 30 seconds of wall time pass, then asserts the condition. The
 * constructor waits for the menu, so every helper starts there. play, choose and leave move
 * between the menu, settings, level and pause screens, and playOn steers the girl through each
 * turn.
 */
package app.board;

import static org.junit.Assert.assertTrue;

import app.game.Control;
import app.game.ControlType;
import app.game.GameState;
import app.game.MenuBuilder;
import app.game.MenuButton;
import app.game.TextButton;
import java.util.function.BooleanSupplier;
import launch.GameLauncher;
import org.robolectric.RuntimeEnvironment;
import velravan.alexey.cinderella.GameApplicationSDK16;

/** The game from the launcher, played as a player does: taps on laid-out controls, frames. */
public class LevelHost {
    public final GameApplicationSDK16 app = (GameApplicationSDK16) RuntimeEnvironment.getApplication();
    public final GameLauncher.ActivityHost host;
    public final app.game.SceneController scenes;

    public LevelHost() throws Exception {
        host = (GameLauncher.ActivityHost) GameLauncher.start("GameActivity");
        scenes = app.getSceneController();
        until(() -> scenes.scene() == scenes.getMenu());
    }

    /** Frames until cond holds, bounded (the girl walks in real time). */
    public void until(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 30000;
        while (!cond.getAsBoolean() && System.currentTimeMillis() < end) host.frames(1);
        // The condition is checked again after the loop, so a timeout fails the test instead of
        // returning quietly.
        assertTrue("not within 30 s", cond.getAsBoolean());
    }

    /** A touch from x1 to x2 across the middle (a tap when equal), then a frame. */
    public void touch(float x1, float x2) {
        // The command carries both x positions with y fixed at 0.5, so equal values tap the middle
        // of the screen.
        host.step("swipe:" + x1 + ",0.5," + x2 + ",0.5");
        host.frames(1);
    }

    public void tap(Control c) {
        // Controls count y upward from the bottom (the settings header sits at 0.9), so 1 - y
        // gives the position from the top for the tap.
        host.step("tap:" + c.x + "," + (1 - c.y));
        host.frames(1);
    }

    /** The menu's main button; the level once its screen shows. */
    public Level play() {
        for (Control c : scenes.getMenu().controls) if (c instanceof MenuBuilder) tap(c);
        until(() -> scenes.scene() == scenes.levelScene);
        return app.game;
    }

    /** Back twice: the pause screen, then the menu. */
    public void leave() {
        host.back();
        // Two frames let the first back take effect before the second one is sent.
        host.frames(2);
        host.back();
        until(() -> scenes.scene() == scenes.getMenu());
    }

    /** The menu's settings button, the type's row, back. */
    public void choose(ControlType type) {
        // The settings button is the MenuButton whose type is 1.
        for (Control c : scenes.getMenu().controls) if (c instanceof MenuButton && ((MenuButton) c).getType() == 1) tap(c);
        until(() -> scenes.scene() == scenes.getSettingsScreen());
        for (Control c : scenes.scene().controls) if (c instanceof TextButton && ((TextButton) c).getType() == type) tap(c);
        leave();
    }

    public static boolean alongX(Level level, int i) {
        // Point i lies along x from point i - 1 when their x values differ: (0, 0) then (3, 0)
        // gives true, and (0, 0) then (0, 3) gives false.
        return level.points.get(i).getX() != level.points.get(i - 1).getX();
    }

    /** The girl walks the step before a turn: the next point wants the other axis. */
    static boolean turnAhead(Level level) {
        Trajectory girl = level.trajectory;
        // index >= 2 keeps index - 1 and index - 2 valid for alongX; a turn is ahead when the axis
        // of the segment ending at index - 1 differs from forward.
        return level.state == GameState.Progress && girl.index >= 2 && alongX(level, girl.index - 1) != girl.forward;
    }

    /** Frames until the step before a turn; whether it turns to x. */
    public boolean nextTurn(Level level) {
        until(() -> turnAhead(level));
        return alongX(level, level.trajectory.index - 1);
    }

    /** Plays on with the buttons control, turning in the step before each turn, until stop or the end. */
    public void playOn(Level level, BooleanSupplier stop) {
        until(() -> {
            if (turnAhead(level)) {
                // Taps right of centre (0.75) when the segment ending at index - 1 runs along x,
                // and left (0.25) otherwise.
                float x = alongX(level, level.trajectory.index - 1) ? 0.75f : 0.25f;
                touch(x, x);
            }
            // A level that stops running also ends the loop, even if stop never holds.
            return level.state != GameState.Progress || stop.getAsBoolean();
        });
    }
}
