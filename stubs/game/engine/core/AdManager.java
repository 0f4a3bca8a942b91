// Stand-in for the game.engine.core engine's ad manager, not the real engine: it only holds the
// interval between ads in milliseconds and the providers set up on it.
package game.engine.core;

import java.util.ArrayList;
import java.util.List;

public class AdManager {

    public final List<Object> providers = new ArrayList<>();

    public long adInterval;
}
