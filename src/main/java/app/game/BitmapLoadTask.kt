/*
 * Decodes one drawable resource in two passes. The first pass reads only its size; the second
 * decodes it with a sample factor chosen from that size. The result is then logged.
 */
package app.game

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.util.concurrent.Callable

/**
 * Decodes resource resId, sampled down by sampleSize, and further while it is wider than width
 * (0: no limit). name only labels the log line.
 */
class BitmapLoadTask(val width: Int, val sampleSize: Int, val resId: Int, val name: String, val resources: Resources) : Callable<Bitmap?> {
    override fun call(): Bitmap? {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        resources.openRawResource(resId).use { BitmapFactory.decodeStream(it, null, bounds) }
        var sample = Math.max(1, sampleSize)
        // The factor doubles from sampleSize. A 4000-pixel-wide image with width 1024 goes 1 → 2 →
        // 4 and ends 1000 pixels wide.
        while (width > 0 && bounds.outWidth / sample > width) sample *= 2
        val options = BitmapFactory.Options().apply {
            inSampleSize = sample
            // There is no density scaling, so the size comes only from the file and the sample
            // factor.
            inScaled = false
        }
        val bitmap = resources.openRawResource(resId).use { BitmapFactory.decodeStream(it, null, options) }
        println("BitmapLoadTask $name inSampleSize=$sample ${bitmap?.width}x${bitmap?.height}")
        return bitmap
    }
}
