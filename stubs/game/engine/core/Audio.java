// Stand-in for the game.engine.core engine's audio player, not the real engine: nothing plays;
// it only keeps whether it was paused.
package game.engine.core;

public class Audio {

    public boolean paused;

    public void pause() {
        paused = true;
    }
}
