/*
 * Stand-in for the game's file server (adhost.example and the servers that ad_settings.txt names),
 * not the real server. It serves the files of one folder over HTTP on the loopback address, on a
 * given or a free port, and answers 404 for a missing file. It is used only by the launcher and the
 * tests on the JVM: they start it and point the game at it with the system property
 * app.fileServer=<host:port> (see getHost()).
 */
package fileserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.Executors;

public final class FileServer {
    /** The folder shipped with the stand-in: ad_settings.txt, the file lists, music and promo image. */
    public static final String DEFAULT_FOLDER = "stubs/fileserver/files";

    private final File root;
    private final HttpServer server;

    /** Serves root on the loopback address; port 0 takes a free port. */
    public FileServer(File root, int port) throws IOException {
        this.root = root;
        this.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        this.server.createContext("/", this::handle);
        this.server.setExecutor(Executors.newCachedThreadPool());
        this.server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** host:port, the value for the app.fileServer system property. */
    public String getHost() {
        return server.getAddress().getAddress().getHostAddress() + ":" + getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        File file = resolve(exchange.getRequestURI().getPath());
        if (file == null || !file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = Files.readAllBytes(file.toPath());
        boolean head = "HEAD".equals(exchange.getRequestMethod());
        exchange.sendResponseHeaders(200, head ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (!head) out.write(body);
        }
    }

    // Empty segments are skipped ("//a" is "a"); a ".." segment finds nothing.
    private File resolve(String path) {
        File file = root;
        for (String segment : path.split("/")) {
            if (segment.isEmpty() || segment.equals(".")) continue;
            if (segment.equals("..")) return null;
            file = new File(file, segment);
        }
        return file;
    }
}
