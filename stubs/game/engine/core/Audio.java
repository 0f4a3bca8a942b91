// Stand-in for the game.engine.core engine's audio player, not the real engine: nothing plays.
package game.engine.core;

public class Audio {

    public void pause() {
    }
}
