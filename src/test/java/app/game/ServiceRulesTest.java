/*
 * Exercises the rules behind the game's services against a served folder that has no ad settings
 * file. It covers ad settings lines, the level list format, listing and downloading remote files,
 * scaled bitmap loading, summed level progress and the move of the old music volume preference.
 * The tests share the application object that Robolectric built. Several of them wait for the
 * application's own start work to finish before changing its state, so what they write is not
 * overwritten afterwards.
 */
package app.game;

import static org.junit.Assert.*;

import app.board.MenuScreen;
import app.zenvovel.SdkState;
import fileserver.FileServer;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import velravan.alexey.cinderella.GameApplicationSDK16;

/** The rules the services rest on: settings lines, the level list, remote files, bitmaps, stars, volume. */
@RunWith(RobolectricTestRunner.class)
public class ServiceRulesTest {
    private final GameApplicationSDK16 app = (GameApplicationSDK16) RuntimeEnvironment.getApplication();

    // No ad_settings.txt is served: the app's own settings download fails and the game goes on.
    @BeforeClass public static void serve() throws Exception {
        // The list holds two plain mp3 names, one ogg name and one ending in tar.mp3, plus a
        // reuse.txt file with the content new.
        TestServer.start(null, "x/fileslist", "x/a.mp3, x/b.ogg, x/c.tar.mp3, x/d.mp3", "x/reuse.txt", "new");
    }

    @AfterClass public static void stop() { TestServer.stop(); }

    @Test
    public void settingsLines() throws Exception {
        AdManager ads = app.getAdManager();
        // The app's own start has read (no) settings once the ad SDK starts.
        Poll.until(null, () -> ads.getAds().get(13) instanceof SdkState && ((SdkState) ads.getAds().get(13)).started);
        assertEquals(Arrays.asList(13, 12, 0, 3), ads.priorities);
        File file = new File(app.getFilesDir(), "ad_settings.txt");
        // Of the interstitial lines, the ones with no prefix, with the = prefix and with the x
        // prefix are kept, giving 5, 6, 9. The - prefix line and the non-numeric value are
        // dropped. The javaServer line without a colon adds nothing, and the fileServer value is
        // cut at its second colon.
        Files.write(file.toPath(), ("[interstitial]5\nno bracket\n[interstitial]x\n=VELRAVAN.ALEXEY.CINDERELLA[interstitial]6\n"
                + "-velravan.alexey.cinderella[interstitial]7\nx[interstitial]9\n[javaServer]nocolon\n[fileServer]f.example:1:80\n").getBytes());
        SettingsReader reader = new SettingsReader(new AppHolder(app));
        assertTrue(reader.read());
        assertEquals(Arrays.asList(5, 6, 9), ads.priorities);
        assertTrue(ads.getJavaServers().isEmpty());
        assertEquals(Arrays.asList("f.example:1"), ads.getFileServers());
        // An empty file makes read return false and leaves the earlier priorities as they were.
        Files.write(file.toPath(), new byte[0]);
        assertFalse(reader.read());
        assertEquals(Arrays.asList(5, 6, 9), ads.priorities);
    }

    @Test
    public void levelListEntries() {
        AdSettingsLoader loader = new AdSettingsLoader(app.getAdManager(), 0);
        MenuScreen menu = app.getSceneController().getMenu();
        // A trailing incomplete entry is dropped; a bad number ends the list; no header, no change.
        for (String list : new String[] {"l|?!|!|!?|1|Ball|12|2|Garden|", "l|?!|!|!?|1|Ball|12|x|Garden|15|3|Palace|20|", "1|A|1|2|B|2|"}) {
            loader.parseFileList(list);
            assertEquals(1, menu.getLevelList().size());
            assertEquals("Ball", menu.getLevelList().get(0).getTitle());
        }
    }

    @Test
    public void remoteFiles() throws Exception {
        AdSettingsLoader loader = app.getAdManager().getLoader();
        // Only a.mp3 and d.mp3 come back, so neither the ogg entry nor the c.tar.mp3 entry is
        // listed.
        assertEquals(Arrays.asList("x/a.mp3", "x/d.mp3"), TestServer.run(c -> loader.listRemoteFiles("x/key", "mp3", 2000, c)));
        File file = new File(app.getFilesDir(), "reuse.txt");
        Files.write(file.toPath(), "old".getBytes());
        // Without force the existing file is returned untouched; with force it is overwritten by
        // the served content.
        for (boolean force : new boolean[] {false, true}) {
            assertEquals(file, TestServer.run(c -> loader.downloadFile("x/reuse.txt", file.getPath(), force, 2000, c)));
            assertEquals(force ? "new" : "old", new String(Files.readAllBytes(file.toPath())));
        }
        File missing = new File(app.getFilesDir(), "missing.txt");
        // A file absent on the server yields null, and no local file is left behind.
        assertNull(TestServer.run(c -> loader.downloadFile("x/missing.txt", missing.getPath(), true, 2000, c)));
        assertFalse(missing.exists());
        // What follows a failed download still runs.
        CountDownLatch done = new CountDownLatch(1);
        app.loadAdSettings("missing.txt", done::countDown, true);
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }

    @Test
    public void bitmapStarsAndVolume() throws Exception {
        Files.copy(new File(FileServer.DEFAULT_FOLDER, "ads/promo.jpg").toPath(), new File(app.getFilesDir(), "promo.jpg").toPath());
        // The returned bitmap has the requested width of 32; a zero width or a missing file gives
        // null instead.
        assertEquals(32, app.getStorage().loadScaledBitmap(32, 16, "promo.jpg").getWidth());
        assertNull(app.getStorage().loadScaledBitmap(0, 64, "promo.jpg"));
        assertNull(app.getStorage().loadScaledBitmap(64, 64, "missing.jpg"));

        app.getConfig().levelCount = 3;
        // With three levels only level_0 to level_2 count: 3 + 2 + nothing stored for level_2
        // gives 5, and level_3 lies outside the count.
        app.getPreferences().put(3, "level_0");
        app.getPreferences().put(2, "level_1");
        app.getPreferences().put(5, "level_3");
        assertEquals(5, new LevelProgress(app).totalProgress);

        // The older musicVolume string moves to musicVolumeInteger (once the app's own player exists).
        Poll.until(null, () -> app.musicPlayer != null);
        // Removing the integer key and writing the string 0.5 recreates the older stored form;
        // commit makes it visible before the new player reads it.
        app.getPreferences().getSharedPreferences().edit().remove("musicVolumeInteger").putString("musicVolume", "0.5").commit();
        assertEquals(0.5f, new MusicPlayer(app).getVolume(), 1e-6);
        // 0.5 is written back as the integer string 50.
        assertEquals("50", app.getPreferences().getString("musicVolumeInteger"));
    }
}
