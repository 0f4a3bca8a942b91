// Stand-in for the engine.game engine's renderer scene handler, not the real engine: it keeps
// the renderer it is given.
package engine.game.impl;

import android.opengl.GLSurfaceView;

import engine.game.base.SceneHandler;

public class RendererSceneHandler implements SceneHandler {

    public final GLSurfaceView.Renderer renderer;

    public RendererSceneHandler(GLSurfaceView.Renderer renderer) {
        this.renderer = renderer;
    }
}
