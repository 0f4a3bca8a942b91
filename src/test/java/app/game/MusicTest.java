/*
 * Checks the music player the game builds from its downloaded playlist. A served file list names
 * two tracks, and the player starts on the first. It then follows the activity's pause and resume,
 * moves to the second track when the first completes, and keeps its volume in preferences. The
 * file server is shared by the class, so it is started once before all tests and stopped after
 * them.
 */
package app.game;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.net.Uri;
import java.io.File;
import java.util.Arrays;
import launch.GameLauncher;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import velravan.alexey.cinderella.GameApplicationSDK16;

/** Music from the start command: downloaded playlist, pause/resume with the activity, next track, volume. */
@RunWith(RobolectricTestRunner.class)
public class MusicTest {
    @BeforeClass public static void serve() throws Exception {
        // Arguments alternate path and content: a file list naming both tracks, then the two track
        // files themselves.
        TestServer.start(null, "music/classic/fileslist", "music/classic/a.mp3, music/classic/b.mp3",
                "music/classic/a.mp3", "A", "music/classic/b.mp3", "B");
    }

    @AfterClass public static void stop() { TestServer.stop(); }

    @Test
    public void playsPausesGoesOnAndKeepsVolume() throws Exception {
        GameApplicationSDK16 app = (GameApplicationSDK16) RuntimeEnvironment.getApplication();
        Uri a = Uri.fromFile(new File(app.getFilesDir(), "a.mp3")), b = Uri.fromFile(new File(app.getFilesDir(), "b.mp3"));
        // The shadow player needs media info for each data source before it can prepare it; a
        // duration of 600000 ms and no preparation delay lets both tracks play.
        for (Uri u : new Uri[] {a, b}) ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, u), new ShadowMediaPlayer.MediaInfo(600000, 0));
        GameLauncher.ActivityHost host = (GameLauncher.ActivityHost) GameLauncher.start("GameActivity");
        // Downloading and preparing happen in the background, so frames are drawn until the player
        // reports playing.
        Poll.until(host, () -> app.musicPlayer != null && app.musicPlayer.getPlayer() != null && app.musicPlayer.getPlayer().isPlaying());
        MusicPlayer music = app.musicPlayer;
        assertEquals(Arrays.asList(a, b), music.getPlaylist().getUris());
        assertEquals(a, music.getTrack());

        MediaPlayer first = music.getPlayer();
        host.controller.pause();
        assertFalse(first.isPlaying());
        host.controller.resume();
        assertTrue(first.isPlaying());

        // Ends the first track as if it had played through; the player then loads b and starts it,
        // which the poll waits for.
        shadowOf(first).invokeCompletionListener();
        Poll.until(host, () -> b.equals(music.getTrack()) && music.getPlayer() != null && music.getPlayer().isPlaying());

        music.setVolume(0.35f);
        assertEquals(0.35f, shadowOf(music.getPlayer()).getLeftVolume(), 1e-6);
        // 0.35 is stored as the integer string 35, and a fresh MusicPlayer reads it back as 0.35.
        assertEquals("35", app.getPreferences().getString("musicVolumeInteger"));
        assertEquals(0.35f, new MusicPlayer(app).getVolume(), 1e-6);
    }
}
