/*
 * Points GLSurfaceView at the wallpaper engine's surface holder and registers the view as that
 * holder's callback, so surface creation, change and destruction reach it.
 */
package app.game

import android.view.SurfaceHolder
import velravan.alexey.cinderella.Wallpaper

/**
 * GL view that draws into the wallpaper engine's surface instead of its own.
 */
class WallpaperSurfaceView(engine: WallpaperEngine, wallpaper: Wallpaper) : GameSurfaceView(wallpaper) {
    // Null while GLSurfaceView's constructor runs; it asks for the holder before this is set.
    private var engineRef: WallpaperEngine? = engine

    init {
        engine.surfaceHolder.addCallback(this)
    }

    /**
     * Uses the view's own holder while engineRef is still null during construction.
     */
    override fun getHolder(): SurfaceHolder = engineRef?.surfaceHolder ?: super.getHolder()
}
