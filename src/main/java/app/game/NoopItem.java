/*
 * A Control whose onAttach does nothing; otherwise it is a plain Control on a scene and renderer.
 */
package app.game;

public final class NoopItem extends Control {
    @Override
    public final void onAttach() {
    }

    public NoopItem(Scene scene, GameRenderer renderer) {
        super(scene, renderer);
    }
}
