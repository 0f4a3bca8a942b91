/*
 * Starts GameActivity and waits until the game-over sound exists and its manager holds the
 * application context, which marks the sound setup as done. It then drives the shadow SoundPools
 * by hand. A play before the load report does nothing, and a successful report sets loaded and
 * lets play go through at the given volume. A failed report keeps the slot silent.
 */
package app.game;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import launch.GameLauncher;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSoundPool;
import velravan.alexey.cinderella.GameActivity;
import velravan.alexey.cinderella.R;

/** The sounds InitTask 3 names: a slot plays once its pool reports it loaded, not before or after a failed load. */
@RunWith(RobolectricTestRunner.class)
public class SoundsTest {
    @Test
    public void loadedSlotPlaysUnloadedDoesNot() throws Exception {
        GameLauncher.Host host = GameLauncher.start("GameActivity");
        Poll.until(host, () -> GameActivity.Companion.getGameOverSound() != null
                && GameActivity.Companion.getGameOverSound().manager.context == RuntimeEnvironment.getApplication());
        SoundSlot game = GameActivity.Companion.getGameSound(), menu = GameActivity.Companion.getMenuSound();
        ShadowSoundPool gamePool = shadowOf(game.manager.pool), menuPool = shadowOf(menu.manager.pool);

        game.play(1f);
        assertFalse(gamePool.wasResourcePlayed(R.raw.falling_bubble));
        gamePool.notifyResourceLoaded(R.raw.falling_bubble, true);
        assertTrue(game.loaded);
        // Clearing earlier records makes playback 0 the one from the play that follows.
        gamePool.clearPlayed();
        game.play(1f);
        // A play at 1 reaches the pool as a left volume of 1.
        assertEquals(1f, gamePool.getResourcePlaybacks(R.raw.falling_bubble).get(0).leftVolume, 0);

        menuPool.notifyResourceLoaded(R.raw.eastnop_compo_121118_03, false);
        menu.play(1f);
        assertFalse(menu.loaded);
        assertFalse(menuPool.wasResourcePlayed(R.raw.eastnop_compo_121118_03));
    }
}
