/*
 * Draws one surface through the shared GameRenderer and paces frames to fps. Building a Viewport
 * registers it as the renderer's viewport and sets the renderer's fps, so the renderer points to
 * the last Viewport built. onSurfaceChanged records this surface's size, and each frame puts that
 * size back into the renderer when the two differ.
 */
package app.game

import android.opengl.GLSurfaceView
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

/**
 * The GLSurfaceView.Renderer of one surface (the activity's or the live wallpaper's): forwards to
 * the shared GameRenderer, at most fps frames a second.
 */
class Viewport(val renderer: GameRenderer, val isWallpaper: Boolean, val fps: Int) : GLSurfaceView.Renderer {
    private var width = 0
    private var height = 0
    private var lastFrame = 0L

    init {
        renderer.viewport = this
        renderer.renderSpeedControl.fps = fps
    }

    /**
     * Before the first onSurfaceChanged the height is 0, and 0 is returned instead of dividing by
     * it.
     */
    fun aspectRatio(): Float = if (height == 0) 0f else width.toFloat() / height

    override fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) {
        renderer.onSurfaceCreated()
    }

    override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {
        this.width = width
        this.height = height
        renderer.onSurfaceChanged(width, height)
    }

    override fun onDrawFrame(gl: GL10?) {
        // Waits out the rest of the frame time, so frames come at most fps a second.
        val wait = lastFrame + 1000L / fps - System.currentTimeMillis()
        // Example at fps 30: the frame time is 1000 / 30 = 33 ms, so a frame 20 ms after the last
        // one sleeps 13 ms; fps must not be 0.
        if (wait > 0) Thread.sleep(wait)
        // Taken after the sleep, so the next wait counts from this frame's start.
        lastFrame = System.currentTimeMillis()
        // Two surfaces share the renderer; this one's size goes back in when the other changed it.
        if (renderer.width != width || renderer.height != height) renderer.onSurfaceChanged(width, height)
        renderer.onDrawFrame()
    }
}
