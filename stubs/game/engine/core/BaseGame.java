// Stand-in for the game.engine.core engine's game model, not the real engine: the game type and
// whether it is finished.
package game.engine.core;

public class BaseGame {

    public int type;
    public boolean finished;

    public boolean isFinished() {
        return finished;
    }
}
