/*
 * Drives the game from its launcher start through the menu, checking three things. A raw touch on
 * a menu button is recorded by the touch controller and acts only on release. The two menu buttons
 * open their screens. The back key walks from the menu to the exit screen and then to finishing.
 * Each test builds its own ScreenHost, which waits for the menu and then steps input and draws
 * frames, so scene changes take effect before the assertions compare scenes by identity.
 */
package app.game;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.window.OnBackInvokedCallback;
import app.board.TouchController;
import compat.BackCallback;
import velravan.alexey.cinderella.GameActivity;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The menu, its buttons, touches and the back key, from the real start. */
@RunWith(RobolectricTestRunner.class)
public class MenuScreenTest {

    @Test
    public void touchFillsPointerHistoryAndClicksOnRelease() throws Exception {
        ScreenHost s = new ScreenHost();
        // The touch listener on the activity's game frame is the game's handler; its controller
        // keeps per-pointer event lists, so the test can read what a touch stored there.
        GameTouchHandler handler = (GameTouchHandler) shadowOf(((GameActivity) s.host.activity).getGameFrame()).getOnTouchListener();
        TouchController touches = handler.controller;
        MenuButton settings = s.menuButton(1);

        s.touch(MotionEvent.ACTION_DOWN, settings.x, settings.y);
        // The first pointer's first stored event is the down, and the menu is still current
        // because a press alone clicks nothing.
        assertEquals(MotionEvent.ACTION_DOWN, touches.pointerHistory.get(0).get(0).getAction());
        assertSame(s.scenes.getMenu(), s.scenes.scene());

        s.touch(MotionEvent.ACTION_UP, settings.x, settings.y);
        // One more frame lets the release be handled; after it the pointer history is cleared and
        // the settings screen has replaced the menu.
        s.host.frames(1);
        assertTrue(touches.pointerHistory.isEmpty());
        assertSame(s.scenes.getSettingsScreen(), s.scenes.scene());
    }

    @Test
    public void buttonsOpenScreensAndBackLeadsToExit() throws Exception {
        ScreenHost s = new ScreenHost();
        s.tap(s.menuButton(0));
        assertSame(s.scenes.paintScreen, s.scenes.scene());
        s.back();
        assertSame(s.scenes.getMenu(), s.scenes.scene());
        s.tap(s.menuButton(1));
        assertSame(s.scenes.getSettingsScreen(), s.scenes.scene());
        s.back();
        assertSame(s.scenes.getMenu(), s.scenes.scene());

        // Back on the menu opens the exit screen rather than finishing; only a second back while
        // that screen is open finishes the activity.
        s.back();
        assertSame(s.scenes.getExitScreen(), s.scenes.scene());
        assertFalse(s.host.activity.isFinishing());
        s.back();
        assertTrue(s.host.activity.isFinishing());
    }

    /** A back more than a second after the exit screen opened returns to the menu instead. */
    @Test
    public void lateSecondBackReturnsToMenu() throws Exception {
        ScreenHost s = new ScreenHost();
        s.back();
        assertSame(s.scenes.getExitScreen(), s.scenes.scene());
        // The test uses real wall time, so 1100 ms leaves a margin over the one-second window.
        Thread.sleep(1100);
        s.back();
        assertSame(s.scenes.getMenu(), s.scenes.scene());
        assertFalse(s.host.activity.isFinishing());
    }

    /** API 33+: the callback GameActivity registers hands back to onBackPressed. */
    @Test
    public void backCallbackReachesTheScene() throws Exception {
        // Set before the activity starts, so the activity registers an OnBackInvokedCallback
        // instead of relying only on key events.
        RuntimeEnvironment.getApplication().getApplicationInfo().setEnableOnBackInvokedCallback(true);
        ScreenHost s = new ScreenHost();
        // Reads the dispatcher's private fields by name to reach the registered callbacks; only
        // the one of type BackCallback is the game's.
        Object window = ReflectionHelpers.getField(s.host.activity.getOnBackInvokedDispatcher(), "mActualDispatcher");
        Map<OnBackInvokedCallback, Integer> callbacks = ReflectionHelpers.getField(window, "mAllCallbacks");
        OnBackInvokedCallback callback = null;
        for (OnBackInvokedCallback c : callbacks.keySet()) if (c instanceof BackCallback) callback = c;
        assertNotNull(callback);
        callback.onBackInvoked();
        // Two frames let the invoked back reach the scene, which then shows the exit screen just
        // as a key back does.
        s.host.frames(2);
        assertSame(s.scenes.getExitScreen(), s.scenes.scene());
    }
}
