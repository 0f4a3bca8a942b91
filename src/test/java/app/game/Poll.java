/*
 * Waits for a condition by drawing single frames on the given host, or by sleeping 10 ms at a time
 * when the host is null. It fails the test if the condition still does not hold after 10 seconds
 * of wall time.
 */
package app.game;

import static org.junit.Assert.assertTrue;

import java.util.function.BooleanSupplier;

import launch.GameLauncher;

/** Bounded wait for the game's background work: draws frames (or idles) until cond holds, up to 10 s. */
final class Poll {
    static void until(GameLauncher.Host host, BooleanSupplier cond) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!cond.getAsBoolean() && System.currentTimeMillis() < end) {
            if (host != null) host.frames(1);
            else Thread.sleep(10);
        }
        // Checks once more after the loop, so a condition met on the last pass still passes.
        assertTrue("condition not met within 10 s", cond.getAsBoolean());
    }
}
