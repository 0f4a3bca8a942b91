// Stand-in for the game.engine.core engine's input controller type, not the real engine.
package game.engine.core.control;

public interface Controller {
}
