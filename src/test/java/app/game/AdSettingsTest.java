/*
 * Starts the game against a TestServer serving the default folder, started once for the class.
 * Poll.until advances frames until the downloaded ad settings, the promo image and the ad SDK
 * entry are ready, or until the menu holds the server's level list. The assertions then read the
 * parsed values from AdManager and MenuScreen.
 */
package app.game;

import static org.junit.Assert.*;

import app.board.MenuScreen;
import app.zenvovel.SdkState;
import fileserver.FileServer;
import java.io.File;
import java.util.Arrays;
import java.util.List;
import launch.GameLauncher;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import velravan.alexey.cinderella.GameApplicationSDK16;

/** Ad settings, promo image, ad SDK and the server level list, from the start command with the file server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AdSettingsTest {
    private final GameApplicationSDK16 app = (GameApplicationSDK16) RuntimeEnvironment.getApplication();

    /**
     * One server for both tests, started before any game start and stopped after the last.
     */
    @BeforeClass public static void serve() throws Exception { TestServer.start(new File(FileServer.DEFAULT_FOLDER)); }

    @AfterClass public static void stop() { TestServer.stop(); }

    @Test
    public void settingsReadPromoLoadedSdkStarted() throws Exception {
        GameLauncher.Host host = GameLauncher.start("GameActivity");
        AdManager ads = app.getAdManager();
        // Waits for three things at once: a loaded promo file, a SdkState under key 13 in the ads
        // map, and that state reporting started.
        Poll.until(host, () -> ads.promo.getLoadedAppFile() != null && ads.getAds().get(13) instanceof SdkState && ((SdkState) ads.getAds().get(13)).started);
        // The settings download is kept as ad_settings.txt in the app's files directory.
        assertTrue(new File(app.getFilesDir(), "ad_settings.txt").isFile());
        // "=<this package>" lines count, another package's do not.
        assertEquals(Arrays.asList(13, 12, 0), ads.priorities);
        assertEquals(Arrays.asList("adhost.example"), ads.getJavaServers());
        assertEquals(Arrays.asList("adhost.example"), ads.getFileServers());
        assertEquals("promo", ads.promo.getExitAd());
        assertEquals("promo", ads.promo.getLoadedAppFile());
        // The promo bitmap is decoded to the height the promo reports as its image size.
        assertEquals(ads.promo.getAdImageSize(), ads.promo.getPromoBitmap().getHeight());
    }

    @Test
    public void menuGetsServerLevelList() throws Exception {
        GameLauncher.Host host = GameLauncher.start("GameActivity");
        MenuScreen menu = app.getSceneController().getMenu();
        // The list is read only once it is non-empty, since it starts null or empty until the
        // download arrives.
        Poll.until(host, () -> menu.getLevelList() != null && !menu.getLevelList().isEmpty());
        List<LevelEntry> list = menu.getLevelList();
        assertEquals(3, list.size());
        // The first entry's level, title and item count, compared as one list.
        assertEquals(Arrays.asList(1, "Ball", 12), Arrays.asList(list.get(0).getLevel(), list.get(0).getTitle(), list.get(0).getItemsCount()));
        assertEquals("Palace", list.get(2).getTitle());
    }
}
