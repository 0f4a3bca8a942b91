// Stand-in for the engine.game engine's GL view, not the real engine: it has no renderer.
package engine.game.base;

import android.opengl.GLSurfaceView;

public class GameView {

    public GLSurfaceView.Renderer myRenderer;

    public GLSurfaceView.Renderer getMyRenderer() {
        return myRenderer;
    }
}
