/*
 * Starts the live wallpaper service through the launcher's WallpaperHost and checks five things.
 * Its engine renders through the same game renderer as the activity. Becoming visible records the
 * first start, except in preview. Hiding pauses a running game. Touches reach the menu. The
 * set-wallpaper button starts the system chooser as a new task. Private framework fields are read
 * and written through reflection by name.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.service.wallpaper.WallpaperService;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.board.Level;
import launch.GameLauncher;
import velravan.alexey.cinderella.GameApplicationSDK16;
import velravan.alexey.cinderella.Wallpaper;

/** The live wallpaper started as the system does (GameLauncher's WallpaperHost). */
@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
    private final GameApplicationSDK16 app = (GameApplicationSDK16) RuntimeEnvironment.getApplication();
    private GameLauncher.WallpaperHost host;

    private void start() throws Exception {
        host = (GameLauncher.WallpaperHost) GameLauncher.start("Wallpaper");
    }

    private static Field field(Class<?> type, String name) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    @Test
    public void engineDrawsTheGameThroughTheSameRenderer() throws Exception {
        start();
        // The engine's renderer is a Viewport wrapping the application's game renderer.
        Viewport viewport = host.engine.getRenderer();
        assertTrue(viewport.isWallpaper());
        assertEquals(30, viewport.getFps());
        assertSame(app.getGameRenderer(), viewport.getRenderer());
        // The Viewport is the renderer set on the engine's GLSurfaceView, so the launcher's frames
        // go through it.
        assertSame(viewport, field(GLSurfaceView.class, "mRenderer").get(host.engine.getSurfaceView()));
        long before = app.getGameRenderer().adState().current();
        host.frames(5);
        // The ad state's counter moves one step per drawn frame: five frames, five steps.
        assertEquals(before + 5, app.getGameRenderer().adState().current());
        assertSame(app.getSceneController().getMenu(), app.getGameRenderer().scene());
    }

    @Test
    public void visibilityMarksFirstStartAndPausesTheGame() throws Exception {
        start();
        assertEquals("true", app.getPreferences().getString("wallpaperNotFirstStart"));
        Level game = app.game;
        // A running game goes to Pause on hide, while a New game stays New across show and hide.
        game.state = GameState.Progress;
        host.step("hide");
        assertSame(GameState.Pause, game.state);
        game.state = GameState.New;
        host.step("show");
        host.step("hide");
        assertSame(GameState.New, game.state);
        // In the preview, becoming visible does not mark the first start.
        app.getPreferences().getSharedPreferences().edit().clear().commit();
        Object link = field(WallpaperService.Engine.class, "mIWallpaperEngine").get(host.engine);
        // Setting the preview flag on the engine's system link makes the engine behave as in the
        // preview.
        field(link.getClass(), "mIsPreview").set(link, true);
        host.step("show");
        assertNull(app.getPreferences().getString("wallpaperNotFirstStart"));
    }

    @Test
    public void touchesReachTheGame() throws Exception {
        start();
        host.frames(3);
        SceneController scenes = app.getSceneController();
        for (Control c : scenes.getMenu().controls) {
            // The launcher takes y downward while layout y counts up, hence 1 - y.
            if (c instanceof MenuButton && ((MenuButton) c).getType() == 1) host.step("tap:" + c.x + "," + (1 - c.y));
        }
        host.frames(3);
        assertSame(scenes.getSettingsScreen(), scenes.scene());
    }

    /** With no activity attached, set-wallpaper opens the chooser from the application, as a new task. */
    @Test
    public void setWallpaperWithoutActivityStartsANewTask() throws Exception {
        start();
        SettingsScreen settings = app.getSceneController().getSettingsScreen();
        // The settings screen's controls are filled in later, so frames are drawn until its button
        // exists.
        Poll.until(host, () -> settings.controls.stream().anyMatch(c -> c instanceof SetWallpaperButton));
        // Clicks the button directly, with no touch involved.
        for (Control c : settings.controls) if (c instanceof SetWallpaperButton) ((SetWallpaperButton) c).onClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, intent.getAction());
        ComponentName target = intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT);
        assertEquals(Wallpaper.class.getName(), target.getClassName());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
