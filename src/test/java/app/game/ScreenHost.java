/*
 * Starts GameActivity through the launcher and waits up to 300 frames for the menu. It then turns
 * taps, back presses and raw touches into launcher steps followed by a few frames. Positions are
 * layout fractions with y counting up from the bottom, so every call flips y before it reaches the
 * view. The lookup helpers search a scene's controls in their list order.
 */
package app.game;

import android.view.MotionEvent;
import android.os.SystemClock;
import launch.GameLauncher;
import org.robolectric.RuntimeEnvironment;
import velravan.alexey.cinderella.GameApplicationSDK16;

/** The game started through the launcher, on its menu, with taps on controls by their layout. */
class ScreenHost {
    final GameApplicationSDK16 app = (GameApplicationSDK16) RuntimeEnvironment.getApplication();
    final GameLauncher.ActivityHost host;
    final SceneController scenes;

    ScreenHost() throws Exception {
        host = (GameLauncher.ActivityHost) GameLauncher.start("GameActivity");
        scenes = app.getGameRenderer().sceneController();
        // Stops as soon as the menu shows; if it never does, the tests fail on their own scene
        // assertions.
        for (int i = 0; i < 300 && scenes.scene() != scenes.getMenu(); i++) host.frames(1);
    }

    /** Taps a point given as the layout gives it (fractions, y up), then draws frames. */
    void tapAt(float x, float y) {
        // The launcher takes y downward, hence 1 - y; a layout y of 0.8 becomes 0.2 of the view
        // height.
        host.step("tap:" + x + "," + (1 - y));
        host.frames(3);
    }

    void tap(Control c) {
        tapAt(c.x, c.y);
    }

    void back() {
        host.step("back");
        host.frames(2);
    }

    /** One touch event at a layout point, then a frame. */
    void touch(int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Down time equals event time, and fractions are scaled to pixels by the view size exactly
        // as the launcher's own touches are.
        host.activity.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x * host.width(), (1 - y) * host.height(), 0));
        host.frames(1);
    }

    /** Shows a screen as the game's own code does: through the pending screen. */
    void open(Scene scene) {
        scenes.nextScreen = scene;
        host.frames(2);
    }

    /** The menu's button of a type: 0 paint, 1 settings. */
    MenuButton menuButton(int type) {
        for (Control c : scenes.getMenu().controls) {
            if (c instanceof MenuButton && ((MenuButton) c).getType() == type) return (MenuButton) c;
        }
        throw new AssertionError("no menu button " + type);
    }

    <T> T find(Scene scene, Class<T> type, int index) {
        for (Control c : scene.controls) {
            // index counts matching controls only, so index 2 returns the third control of that
            // type.
            if (type.isInstance(c) && index-- == 0) return type.cast(c);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }
}
