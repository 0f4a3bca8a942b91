/*
 * Verifies the rate ping the game sends on start and again on demand. A self-signed HTTPS server
 * on loopback port 443 records each request path. The default HttpsURLConnection socket factory is
 * swapped for one that trusts that server. The file server hands the game settings that name
 * loopback as its javaServer. Setup must finish before the game starts, and teardown restores the
 * old socket factory.
 */
package app.game;

import static org.junit.Assert.*;

import com.sun.net.httpserver.*;
import java.io.*;
import java.net.*;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.*;
import java.util.concurrent.*;
import javax.net.ssl.*;
import launch.GameLauncher;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import velravan.alexey.cinderella.GameApplicationSDK16;

/**
 * The game rate ping: the settings name this machine as the game's javaServer, and a test HTTPS
 * server on its https port (the ping asks over https, and the settings' port is not kept) records
 * the paths asked for.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class RateDownloaderTest {
    /**
     * Request paths in arrival order; copy-on-write because server threads add to it while the
     * test thread reads it.
     */
    static final List<String> paths = new CopyOnWriteArrayList<>();
    static HttpsServer server;
    static SSLSocketFactory before;

    @BeforeClass
    public static void serve() throws Exception {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        File store = new File(Files.createTempDirectory("rate").toFile(), "rate.p12");
        // keytool from the running JDK makes an RSA key pair whose certificate is valid for the
        // loopback IP, so host checks against that address pass.
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-keyalg", "RSA",
                "-dname", "CN=rate", "-ext", "san=ip:" + loopback.getHostAddress(), "-storetype", "PKCS12",
                "-keystore", store.getPath(), "-storepass", "changeit").inheritIO().start();
        // Setup fails unless keytool finished within a minute with exit code 0.
        assertTrue(keytool.waitFor(60, TimeUnit.SECONDS) && keytool.exitValue() == 0);
        char[] pass = "changeit".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) { keys.load(in, pass); }
        KeyManagerFactory km = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        km.init(keys, pass);
        TrustManagerFactory tm = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // The same key store doubles as trust store, so connections from this context trust the
        // self-signed certificate.
        tm.init(keys);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(km.getKeyManagers(), tm.getTrustManagers(), null);

        // Port 443 because the ping goes to the default https port and not to the port in the
        // settings line.
        server = HttpsServer.create(new InetSocketAddress(loopback, 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/", ex -> {
            paths.add(ex.getRequestURI().getPath());
            // A content length of 2 matches the two bytes of ok written next.
            ex.sendResponseHeaders(200, 2);
            ex.getResponseBody().write("ok".getBytes());
            ex.close();
        });
        server.start();
        // Kept so stop can restore it.
        before = HttpsURLConnection.getDefaultSSLSocketFactory();
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
        // The settings line carries port 8080, which the ping does not use.
        TestServer.start(null, "ads/ad_settings.txt",
                "[javaServer]" + loopback.getHostAddress() + ":8080\n");
    }

    @AfterClass
    public static void stop() {
        TestServer.stop();
        HttpsURLConnection.setDefaultSSLSocketFactory(before);
        server.stop(0);
    }

    @Test
    public void keepsOneDeviceIdAndRequestsGameRate() throws Exception {
        GameApplicationSDK16 app = (GameApplicationSDK16) RuntimeEnvironment.getApplication();
        GameLauncher.Host host = GameLauncher.start("GameActivity");
        Poll.until(host, () -> !paths.isEmpty());
        // Expected path: the package name, the stored device_id, a literal null segment, then the
        // stage index.
        String path = "/game_rate/" + app.getPackageName() + "/" + app.getPreferences().getString("device_id") + "/null/" + app.getStage().index();
        assertEquals(path, paths.get(0));
        // A later ping keeps the same device_id.
        RateDownloader rate = new RateDownloader(app.getHttpClient(), app.getAdManager().getJavaServers().get(0));
        assertEquals("ok", new String(TestServer.<byte[]>run(rate::download)));
        // Both recorded paths are equal, so the device_id did not change between the two pings.
        assertEquals(Arrays.asList(path, path), paths);
    }
}
