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
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import velravan.alexey.cinderella.GameApplicationSDK16;

/**
 * The game rate ping. Nothing in the game starts RateDownloader, so it is called as its
 * constructor and download() imply, against a test HTTPS server (it asks over https) that records
 * the paths asked for.
 */
@RunWith(RobolectricTestRunner.class)
public class RateDownloaderTest {
    @Test
    public void keepsOneDeviceIdAndRequestsGameRate() throws Exception {
        GameApplicationSDK16 app = (GameApplicationSDK16) RuntimeEnvironment.getApplication();
        InetAddress loopback = InetAddress.getLoopbackAddress();
        File store = new File(Files.createTempDirectory("rate").toFile(), "rate.p12");
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-keyalg", "RSA",
                "-dname", "CN=rate", "-ext", "san=ip:" + loopback.getHostAddress(), "-storetype", "PKCS12",
                "-keystore", store.getPath(), "-storepass", "changeit").inheritIO().start();
        assertTrue(keytool.waitFor(60, TimeUnit.SECONDS) && keytool.exitValue() == 0);
        char[] pass = "changeit".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) { keys.load(in, pass); }
        KeyManagerFactory km = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        km.init(keys, pass);
        TrustManagerFactory tm = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tm.init(keys);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(km.getKeyManagers(), tm.getTrustManagers(), null);

        List<String> paths = new CopyOnWriteArrayList<>();
        HttpsServer server = HttpsServer.create(new InetSocketAddress(loopback, 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/", ex -> {
            paths.add(ex.getRequestURI().getPath());
            ex.sendResponseHeaders(200, 2);
            ex.getResponseBody().write("ok".getBytes());
            ex.close();
        });
        server.start();
        SSLSocketFactory before = HttpsURLConnection.getDefaultSSLSocketFactory();
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
        try {
            RateDownloader rate = new RateDownloader(app.getHttpClient(), loopback.getHostAddress() + ":" + server.getAddress().getPort());
            for (int i = 0; i < 2; i++) {
                byte[] answer = TestServer.<byte[]>run(rate::download);
                assertEquals("ok", new String(answer));
            }
        } finally {
            HttpsURLConnection.setDefaultSSLSocketFactory(before);
            server.stop(0);
        }
        String path = "/game_rate/" + app.getPackageName() + "/" + app.getPreferences().getString("device_id") + "/null/" + app.getStage().index();
        assertEquals(Arrays.asList(path, path), paths);
    }
}
