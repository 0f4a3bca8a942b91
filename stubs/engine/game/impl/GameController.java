// Stand-in for the engine.game engine's game controller, not the real engine.
package engine.game.impl;

public class GameController {
}
