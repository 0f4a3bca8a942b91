/*
 * isReady starts up to two background decodes and reports when both have finished. toPixels then
 * waits on their results, converts the colour bitmap through the texture and, if there is a mask,
 * writes the mask's red channel into each pixel's alpha. Calling toPixels before isReady has
 * started the loads gives the 1x1 fallback, because primary is still null.
 */
package app.game

import android.graphics.Bitmap
import app.graphics.ParticleSystemFactory
import java.util.concurrent.Future

/**
 * Loads a texture's bitmaps in the background: primaryId gives the colours, and secondaryId, when
 * not 0, an alpha mask whose red channel becomes the alpha.
 */
class ResourceLoader(
    val factory: ParticleSystemFactory,
    val primaryId: Int,
    val secondaryId: Int,
    val flipHorizontal: Boolean = false
) {
    private var primary: Future<*>? = null
    private var secondary: Future<*>? = null

    /** Starts the loads on the first call; true once they are done. */
    @Synchronized
    fun isReady(): Boolean {
        // Because the method is synchronized, concurrent first calls start the loads only once.
        if (primary == null) {
            val app = factory.renderer.application
            primary = BitmapTaskCallable(factory, "$primaryId", 0, app.inSampleByMemory, primaryId).invoke() as Future<*>
            if (secondaryId != 0) secondary = BitmapTaskCallable(factory, "$secondaryId", 0, app.inSampleByMemory, secondaryId).invoke() as Future<*>
        }
        // A texture without a mask counts as done once its colours are.
        return primary!!.isDone && (secondary?.isDone ?: true)
    }

    /** The texture's pixels; a failed load gives a 1x1 transparent texture. */
    fun toPixels(texture: Texture): IntArray {
        val colours = try { primary?.get() as Bitmap? } catch (e: Exception) { Logger.logError(e); null }
        if (colours == null) {
            texture.width = 1
            texture.height = 1
            // The single pixel is 0, every channel zero.
            return IntArray(1)
        }
        val pixels = texture.toPixels(colours, flipHorizontal)
        val mask = try { secondary?.get() as Bitmap? } catch (e: Exception) { Logger.logError(e); null }
        if (mask != null) {
            // Brings the mask to the texture's width and height so that the two arrays line up
            // index by index.
            val scaled = if (mask.width == texture.width && mask.height == texture.height) mask
                else Bitmap.createScaledBitmap(mask, texture.width, texture.height, true)
            val alpha = IntArray(pixels.size)
            scaled.getPixels(alpha, 0, texture.width, 0, 0, texture.width, texture.height)
            for (i in pixels.indices) {
                // Keeps RGB and moves the mask's red byte into the top byte: a mask pixel with red
                // 0x80 turns 0xFF336699 into 0x80336699.
                pixels[i] = (pixels[i] and 0x00ffffff) or (((alpha[i] shr 16) and 0xff) shl 24)
            }
        }
        return pixels
    }
}
