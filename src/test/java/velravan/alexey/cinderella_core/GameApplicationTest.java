/*
 * Has Robolectric create GameApplication as the application under test through @Config, and checks
 * that its creation stores the exact instance that getContext later returns.
 */
package velravan.alexey.cinderella_core;

import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The other version's application, created by the system in place of the manifest's one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = GameApplication.class)
public class GameApplicationTest {
    @Test
    public void storesTheApplicationContextWhenCreated() {
        assertSame(RuntimeEnvironment.getApplication(), GameApplication.getContext());
    }
}
