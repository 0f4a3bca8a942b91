package app.board;

import static org.junit.Assert.assertTrue;

import app.game.Control;
import app.game.ControlType;
import app.game.GameState;
import app.game.MenuBuilder;
import app.game.MenuButton;
import app.game.Scene;
import app.game.SceneController;
import app.game.TextButton;
import java.util.function.BooleanSupplier;
import launch.GameLauncher;
import org.robolectric.RuntimeEnvironment;
import velravan.alexey.cinderella.GameApplicationSDK16;

/** The game started through the launcher and played as a player does: taps on laid-out controls, frames. */
public class LevelHost {
    public final GameApplicationSDK16 app = (GameApplicationSDK16) RuntimeEnvironment.getApplication();
    public final GameLauncher.ActivityHost host;
    public final SceneController scenes;

    public LevelHost() throws Exception {
        host = (GameLauncher.ActivityHost) GameLauncher.start("GameActivity");
        scenes = app.getSceneController();
        until(() -> scenes.scene() == scenes.getMenu());
    }

    /** Draws frames until cond holds; bounded (the girl walks in real time). */
    public void until(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 30000;
        while (!cond.getAsBoolean() && System.currentTimeMillis() < end) host.frames(1);
        assertTrue("not within 30 s", cond.getAsBoolean());
    }

    /** A tap at a point as layouts give it (fractions, y up); the next frame runs it. */
    public void tap(float x, float y) {
        host.step("tap:" + x + "," + (1 - y));
        host.frames(1);
    }

    public void swipe(float fromX, float toX) {
        host.step("swipe:" + fromX + ",0.5," + toX + ",0.5");
        host.frames(1);
    }

    public <T extends Control> T control(Scene scene, Class<T> type) {
        for (Control c : scene.controls) if (type.isInstance(c)) return type.cast(c);
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The menu's main button; returns the level once the level screen shows it. */
    public Level play() {
        Control start = control(scenes.getMenu(), MenuBuilder.class);
        tap(start.x, start.y);
        until(() -> scenes.scene() == scenes.levelScene);
        return app.game;
    }

    /** Back twice: the level's pause screen, then the menu. */
    public void leave() {
        host.back();
        host.frames(2);
        host.back();
        until(() -> scenes.scene() == scenes.getMenu());
    }

    /** Chooses a control type on the settings screen (the menu's settings button, then the type's row). */
    public void choose(ControlType type) {
        for (Control c : scenes.getMenu().controls) {
            if (c instanceof MenuButton && ((MenuButton) c).getType() == 1) tap(c.x, c.y);
        }
        until(() -> scenes.scene() == scenes.getSettingsScreen());
        host.frames(1);
        for (Control c : scenes.scene().controls) {
            if (c instanceof TextButton && ((TextButton) c).getType() == type) tap(c.x, c.y);
        }
        leave();
    }

    /** Whether the step from point i to point i - 1 goes along x. */
    public static boolean alongX(Level level, int i) {
        return level.points.get(i).getX() != level.points.get(i - 1).getX();
    }

    /** Frames until the girl walks the step before a turn; returns whether the turn is to x. */
    public boolean nextTurn(Level level) {
        Trajectory girl = level.trajectory;
        until(() -> level.state != GameState.Progress || girl.index >= 2 && alongX(level, girl.index - 1) != girl.forward);
        assertTrue(level.state == GameState.Progress);
        return !girl.forward;
    }

    /** Plays with the buttons control, turning during the step before each turn, until stop or the end. */
    public void playOn(Level level, BooleanSupplier stop) {
        Trajectory girl = level.trajectory;
        until(() -> {
            if (level.state == GameState.Progress && girl.index >= 2 && alongX(level, girl.index - 1) != girl.forward) {
                tap(alongX(level, girl.index - 1) ? 0.75f : 0.25f, 0.5f);
            }
            return level.state != GameState.Progress || stop.getAsBoolean();
        });
    }
}
