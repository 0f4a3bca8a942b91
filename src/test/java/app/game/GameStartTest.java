/*
 * Starts the game against a FileServer that serves the default folder and is set as a system
 * property for the whole class. The first test runs the launch chain and polls until every init
 * job is complete. It then draws 100 frames and checks the menu is shown, with nothing written to
 * System.err from the drawing thread. The second test checks start rules: sample sizes for a 100
 * dp screen, and the case-insensitive reading of the stored control type by InitTask 0.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import fileserver.FileServer;
import kotlinx.coroutines.Deferred;
import launch.GameLauncher;
import velravan.alexey.cinderella.GameActivity;
import velravan.alexey.cinderella.GameApplicationSDK16;

@RunWith(RobolectricTestRunner.class)
public class GameStartTest {
    /**
     * Static so one server serves both tests; it is stopped only after the last test.
     */
    private static FileServer server;

    @BeforeClass
    public static void serve() throws Exception {
        server = new FileServer(new File(FileServer.DEFAULT_FOLDER), 0);
        System.setProperty("app.fileServer", server.getHost());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("app.fileServer");
        server.stop();
    }

    /** The start command: the chain runs, the first scene hands over to the menu, frames draw. */
    @Test
    public void startRunsTheChainAndDrawsTheMenu() throws Exception {
        Thread drawing = Thread.currentThread();
        // What this thread prints (GameRenderer logs a frame's exception), not other threads.
        ByteArrayOutputStream errors = new ByteArrayOutputStream() {
            @Override public synchronized void write(byte[] b, int off, int len) {
                if (Thread.currentThread() == drawing) super.write(b, off, len);
            }
        };
        PrintStream err = System.err;
        // Autoflush so every write lands in the buffer before it is checked.
        System.setErr(new PrintStream(errors, true));
        try {
            GameLauncher.ActivityHost host = (GameLauncher.ActivityHost) GameLauncher.start("GameActivity");
            GameApplicationSDK16 app = (GameApplicationSDK16) host.activity.getApplication();
            assertSame(host.activity, app.activity);
            // The start marks in preferences that the first load has run.
            assertEquals("true", app.getPreferences().getString("notFirstLoad"));
            SceneController scenes = app.getSceneController();
            assertSame(scenes.mainScreen, scenes.scene());
            // The builder coroutines (run*Init) and the InitTasks 0, 3 and 4.
            List<Deferred<Object>> jobs = new ArrayList<>(app.getScreenJobs());
            jobs.addAll(List.of(app.getStorageJob(), app.getMusicPlayerJob(), app.getAdManagerJob(), app.getHttpClientJob(),
                    app.getProgressJob(), app.getLevelIdJob(), app.getLevelRendererJob(), app.getSceneJob()));
            // Completed jobs alone are not enough, so the music player, the game-over sound and
            // two settings controls must exist too.
            Poll.until(host, () -> jobs.stream().allMatch(Deferred::isCompleted) && app.musicPlayer != null
                    && GameActivity.Companion.getGameOverSound() != null
                    && scenes.getSettingsScreen().controls.stream().anyMatch(c -> c instanceof SetWallpaperButton)
                    && scenes.getSettingsScreen().controls.stream().anyMatch(c -> c instanceof PrivacyPolicyItem));
            // A cancelled Deferred also counts as completed, so each job is checked for
            // cancellation.
            for (Deferred<Object> job : jobs) assertFalse(job.isCancelled());
            assertNotNull(app.controlType);
            host.frames(100);
            // The ad state's counter must equal the frames the host drew, one step per frame.
            assertEquals(host.framesDrawn, app.getGameRenderer().adState().current());
            assertSame(scenes.getMenu(), app.getGameRenderer().scene());
            host.stop();
        } finally {
            System.setErr(err);
        }
        // Checked after stderr is restored: an empty capture means no frame exception was printed
        // on the drawing thread.
        assertEquals("", errors.toString());
    }

    /** Sample size by display (100 px: 8, speed level capped at 4); stored control type matched ignoring case. */
    @Test
    @Config(qualifiers = "w100dp-h100dp-mdpi")
    public void startRules() {
        GameApplicationSDK16 app = (GameApplicationSDK16) RuntimeEnvironment.getApplication();
        // At mdpi 100 dp is 100 pixels.
        assertEquals(8, app.getInSampleBySize());
        assertEquals(4, app.getDefaultInSampleSize());
        app.getPreferences().put("BUTTONSANDSWIPES", "controlType");
        // InitTask 0 reads the stored control type, so each run reflects the value just put.
        new InitTask(0, app).run();
        assertEquals(ControlType.buttonsAndSwipes, app.controlType);
        app.getPreferences().put("none", "controlType");
        new InitTask(0, app).run();
        // A stored name that matches no type falls back to the default type.
        assertEquals(app.getDefaultControlType(), app.controlType);
    }
}
