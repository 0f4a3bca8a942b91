package app.game

import android.graphics.Bitmap

/**
 * A rendered bitmap waiting to be saved as fileName (a PNG in filesDir, unless skipSave) and then
 * recycled; DispatchRunnable kind 2 does both.
 */
class BitmapSlot(val renderer: GameRenderer, val fileName: String, var bitmap: Bitmap?, val skipSave: Boolean = false)
