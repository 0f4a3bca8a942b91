// Stand-in for the game.engine.core engine's ad manager, not the real engine: it only holds the
// interval between ads in milliseconds.
package game.engine.core;

public class AdManager {

    public long adInterval;
}
