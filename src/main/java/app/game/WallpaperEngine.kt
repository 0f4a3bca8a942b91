/*
 * Runs the game as a live-wallpaper engine. onCreate builds a GL surface view rendering the app's
 * gameRenderer through a Viewport and leaves it paused. Visibility changes resume or pause that
 * surface, and touches are passed to whatever touchRoutine returns. Hiding the wallpaper moves a
 * game in Progress to Pause, while showing it calls pauseGame and, outside preview, records the
 * first start in preferences.
 */
package app.game

import android.service.wallpaper.WallpaperService
import android.view.MotionEvent
import android.view.SurfaceHolder
import velravan.alexey.cinderella.Wallpaper
import kotlinx.coroutines.runBlocking
import velravan.alexey.cinderella.touchRoutine

class WallpaperEngine(val wallpaper: Wallpaper) : Wallpaper.BaseEngine(wallpaper) {
    val notFirstStartKey = "wallpaperNotFirstStart"
    var surfaceView: WallpaperSurfaceView? = null
    var renderer: Viewport? = null

    override fun onCreate(surfaceHolder: SurfaceHolder) {
        println("OpenGLES2Engine onCreate")
        surfaceView = WallpaperSurfaceView(this, wallpaper)
        renderer = Viewport(wallpaper.myApplication.gameRenderer, true, 30)
        val glSurfaceView = surfaceView
        val viewport = renderer
        // The view starts paused and renders only after onVisibilityChanged(true) resumes it.
        glSurfaceView!!.setRenderer(viewport!!)
        glSurfaceView.onPause()
        super.onCreate(surfaceHolder)
    }

    override fun onTouchEvent(event: MotionEvent?) {
        super.onTouchEvent(event)
        val surfaceView = surfaceView
        if (surfaceView != null && event != null) {
            val app = wallpaper.myApplication
            // runBlocking holds the touch-event thread until touchRoutine returns, and a null
            // result drops the event.
            val result = runBlocking {
                touchRoutine(app)
            }
            result?.onTouch(surfaceView, event)
        }
    }

    override fun onVisibilityChanged(visible: Boolean) {
        println("OpenGLES2Engine onVisibilityChanged visible=$visible")
        super.onVisibilityChanged(visible)
        if (visible) {
            wallpaper.myApplication.pauseGame()
            surfaceView?.onResume()
            // Does not fire in preview mode
            if (!isPreview &&
                !java.lang.Boolean.valueOf(
                    wallpaper.myApplication.preferences
                        .getString(notFirstStartKey)
                )
            ) {
                // Boolean.valueOf reads a missing key as false, so only the first visible
                // non-preview start stores the flag and logs.
                wallpaper.myApplication.preferences
                    .put(true, notFirstStartKey)
                Logger.logDebug("wallpaper", "FirstStart")
            }
        } else {
            surfaceView?.onPause()
            val app = wallpaper.myApplication
            // Only a running game is moved to Pause; any other state is left as it is.
            if (app.game.state === GameState.Progress) {
                app.game.state = GameState.Pause
            }
        }
    }
}
