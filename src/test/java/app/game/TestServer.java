/*
 * Starts one FileServer for a test class and publishes its host in the app.fileServer system
 * property, which the game reads for its downloads; stop undoes both. run blocks the caller until
 * a Kotlin suspend call completes. The server is a single static field, so start and stop must
 * pair within one class.
 */
package app.game;

import fileserver.FileServer;
import java.io.File;
import java.nio.file.Files;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;

/** The file server stand-in for the service tests, and a suspend call run to its end. */
final class TestServer {
    private static FileServer server;

    /** Serves a folder (or a new temp folder of path/content pairs) and points the game at it. */
    static void start(File dir, String... files) throws Exception {
        // files holds path and content pairs: ("x/a.txt", "A") writes A into x/a.txt, creating
        // folder x first.
        if (dir == null) dir = Files.createTempDirectory("served").toFile();
        for (int i = 0; i < files.length; i += 2) {
            File f = new File(dir, files[i]);
            f.getParentFile().mkdirs();
            Files.write(f.toPath(), files[i + 1].getBytes());
        }
        // The property holds whatever getHost reports for this server.
        server = new FileServer(dir, 0);
        System.setProperty("app.fileServer", server.getHost());
    }

    static void stop() {
        server.stop();
        System.clearProperty("app.fileServer");
    }

    /** Runs a suspend call to its end. */
    static <T> T run(Function1<Continuation<? super T>, Object> call) throws InterruptedException {
        // The suspend call is given runBlocking's continuation, so a suspended result is resumed
        // there and returned to the caller.
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> call.invoke(c));
    }
}
