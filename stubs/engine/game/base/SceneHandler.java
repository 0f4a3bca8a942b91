// Stand-in for the engine.game engine's scene handler type, not the real engine.
package engine.game.base;

public interface SceneHandler {
}
