/*
 * OpenGL ES 2.0 surface view that asks to keep its EGL context while paused.
 */
package app.game;

import android.content.Context;
import android.opengl.GLSurfaceView;

public class GameSurfaceView extends GLSurfaceView {
    public GameSurfaceView(Context context) {
        super(context);
        setEGLContextClientVersion(2);
        setPreserveEGLContextOnPause(true);
    }
}
