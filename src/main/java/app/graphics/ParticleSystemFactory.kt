/*
 * Builds textures of drawables, masked drawables and text, and passes each one through cached, so
 * equal keys share one Texture. Both maps are ConcurrentHashMaps and may be used from several
 * threads. When two textures share a key, putIfAbsent keeps whichever was stored first.
 */
package app.graphics

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.opengl.GLES20
import app.game.BitmapTexture
import app.game.GameRenderer
import app.game.KeyedResource
import app.game.ResourceLoader
import app.game.ShaderVariantKey
import app.game.Texture
import java.util.concurrent.ConcurrentHashMap

/**
 * The texture factory and cache: every texture it makes is kept in textures under its toString
 * key, so one drawable gives one Texture.
 */
class ParticleSystemFactory(val renderer: GameRenderer) {
    /** Every texture made, by key; RefreshTask reloads them all after a context loss. */
    val textures = ConcurrentHashMap<String, Texture>()

    /** Per GL thread id: the FramebufferLayers waiting to be drawn on that thread. */
    val pool = ConcurrentHashMap<Long, ArrayList<Any>>()

    /**
     * putIfAbsent returns the texture already stored under the key, or null after storing this
     * one, so a repeated request gets the first Texture and the new object is dropped.
     */
    private fun cached(texture: Texture): Texture = textures.putIfAbsent(texture.toString(), texture) ?: texture

    /** A texture of one drawable (or raw image) resource. */
    @JvmOverloads
    fun createTexture(
        resId: Int,
        minFilter: Int = GLES20.GL_LINEAR,
        magFilter: Int = GLES20.GL_LINEAR,
        wrapS: Int = GLES20.GL_CLAMP_TO_EDGE,
        wrapT: Int = GLES20.GL_CLAMP_TO_EDGE,
        flipHorizontal: Boolean = false
    ): Texture = cached(KeyedResource(this, ResourceLoader(this, resId, 0, flipHorizontal), minFilter, magFilter, wrapS, wrapT))

    /** A texture with the colours of primaryId and the alpha of maskId's red channel. */
    fun loadMaskedTexture(primaryId: Int, maskId: Int): Texture =
        cached(ShaderVariantKey(this, primaryId, GLES20.GL_LINEAR, GLES20.GL_LINEAR, maskId))

    /** White text on a transparent texture; size is the text height in pixels. */
    @JvmOverloads
    fun createTextTexture(text: String, size: Float = renderer.fontSize): Texture {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
            textSize = size
        }
        val metrics = paint.fontMetrics
        // The width is the measured text width rounded up, plus a 1 pixel margin on each side:
        // text measuring 40.3 pixels gives 43, and empty text gives 2.
        val width = Math.max(1, Math.ceil(paint.measureText(text).toDouble()).toInt() + 2)
        // The height runs from ascent to descent (ascent is negative) plus the same margins; max
        // keeps both sizes at least 1, which createBitmap needs.
        val height = Math.max(1, Math.ceil((metrics.descent - metrics.ascent).toDouble()).toInt() + 2)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        // The baseline sits at 1 - ascent, so the tallest glyphs start one pixel below the top.
        Canvas(bitmap).drawText(text, 1f, 1f - metrics.ascent, paint)
        return cached(BitmapTexture(this, bitmap))
    }
}
