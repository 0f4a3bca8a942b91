/*
 * Launches MainActivity and GameActivitySDK16 through GameLauncher under Robolectric and checks
 * what each activity sets up when created. For MainActivity this covers the ad manager, the Sounds
 * ids, the saved control type, the touch listener, pausing audio and when createGame reuses a
 * game. For GameActivitySDK16 it checks that the ANR watchdog thread starts and logs a hang
 * report. The watchdog thread outlives its test, so the @After method interrupts every thread with
 * that name before the next test runs.
 */
package velravan.alexey.cinderella;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import engine.game.impl.RendererSceneHandler;
import game.engine.core.BaseGame;
import game.engine.core.GameActivity;
import game.engine.core.Sounds;
import launch.GameLauncher;

/** MainActivity and GameActivitySDK16 on their engines' stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class OtherActivitiesTest {
    /**
     * Threads are matched on this exact name with equals, both to find the watchdog and to stop
     * it.
     */
    private static final String WATCHDOG = "|ANR-WatchDog|";

    /** The watchdog's thread runs until interrupted; later tests must not get its reports. */
    @After
    public void stopWatchdogs() {
        // The tests keep no reference to the watchdog thread, so every live thread is scanned by
        // name instead.
        for (Thread t : Thread.getAllStackTraces().keySet()) if (t.getName().equals(WATCHDOG)) t.interrupt();
    }

    /**
     * Assumes GameLauncher.start returns an ActivityHost for these names; any other result fails
     * the test with a ClassCastException.
     */
    private static GameLauncher.ActivityHost start(String name) throws Exception {
        return (GameLauncher.ActivityHost) GameLauncher.start(name);
    }

    @Test
    public void mainActivitySetsUpItsEngine() throws Exception {
        // commit writes synchronously, so controlType 2 is already stored when the activity reads
        // it during start.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putInt("controlType", 2).commit();
        GameLauncher.ActivityHost host = start("MainActivity");
        MainActivity a = (MainActivity) host.activity;
        assertEquals(2, a.getAdManager().providers.size());
        assertEquals(30000, a.getAdManager().adInterval);
        // The activity assigns its raw resource ids to the static Sounds fields, so these checks
        // pass only after start has run.
        assertEquals(R.raw.win, Sounds.win);
        assertEquals(R.raw.bonus, Sounds.bonus);
        assertEquals(R.raw.bul, Sounds.bullet);
        assertEquals(0, a.game.type);
        assertEquals(2, a.controlType);
        // shadowOf exposes the OnTouchListener that was registered on the game view, which plain
        // Android offers no getter for.
        assertTrue(shadowOf(a.getGameView()).getOnTouchListener() instanceof TouchListener);
        // Clearing the flag first means the assert below can only pass if pause() itself set it.
        GameActivity.getAudio().paused = false;
        host.controller.pause();
        assertTrue(GameActivity.getAudio().paused);
    }

    @Test
    public void createGameKeepsAnUnfinishedGameOfTheSameType() throws Exception {
        MainActivity a = (MainActivity) start("MainActivity").activity;
        BaseGame first = a.game;
        // A game of the same type that is not finished is kept: the same instance survives.
        a.createGame(0);
        assertSame(first, a.game);
        // Once the game is marked finished, asking again for type 0 must build a new one.
        first.finished = true;
        a.createGame(0);
        BaseGame second = a.game;
        assertNotSame(first, second);
        // A different type always gives a new game, here with type 1.
        a.createGame(1);
        assertNotSame(second, a.game);
        assertEquals(1, a.game.type);
    }

    @Test
    public void gameActivitySDK16ReportsAHangUnderANR() throws Exception {
        GameActivitySDK16 a = (GameActivitySDK16) start("GameActivitySDK16").activity;
        assertNotNull(a.gameController);
        assertTrue(a.sceneHandler instanceof RendererSceneHandler);
        // The watchdog's thread must already be running by name once the activity has started.
        assertTrue(Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getName().equals(WATCHDOG)));
        // The main looper runs nothing from here on: the watchdog's tick goes unanswered.
        long end = System.currentTimeMillis() + 15000;
        // Polls ShadowLog every 50 ms for up to 15 s; if no "ANR" entry appears, logs stays empty
        // and get(0) below throws, failing the test.
        List<ShadowLog.LogItem> logs;
        while ((logs = ShadowLog.getLogsForTag("ANR")).isEmpty() && System.currentTimeMillis() < end) Thread.sleep(50);
        String trace = logs.get(0).msg;
        assertTrue(trace.startsWith("com.github.anrwatchdog.ANRError: Application Not Responding"));
        // The cause names the main looper's thread, which shows that the report concerns the
        // thread that stopped answering.
        assertTrue(trace.contains("Caused by: com.github.anrwatchdog.ANRError$$$_Thread: "
                + Looper.getMainLooper().getThread().getName()));
        // At least one stack frame line must be included in the trace.
        assertTrue(trace.contains("\tat "));
    }
}
