/*
 * Keeps one GL texture whose names live per GL thread. handle looks in idStore's cache for the
 * calling thread's names and otherwise calls load, which gets them through idStore once isReady
 * allows. create builds the texture from createPixels, which subclasses override, often by calling
 * toPixels on a bitmap. release and reload forget the names; release also deletes them, queueing
 * the deletion on each other thread that owns some.
 */
package app.game

import android.graphics.Bitmap
import android.opengl.GLES20
import app.graphics.ParticleSystemFactory
import java.nio.IntBuffer
import java.util.concurrent.FutureTask

/**
 * One GL texture per GL thread. The names are made on first use on each thread, from the pixels
 * createPixels gives; load returns null while they are not ready, and the next bind retries.
 * toString is the key in factory.textures.
 */
open class Texture(
    val factory: ParticleSystemFactory,
    val minFilter: Int,
    val magFilter: Int,
    val wrapS: Int,
    val wrapT: Int
) {
    /**
     * Both stay 0 until createPixels sets them; create reads them only after calling it.
     */
    var width = 0
    var height = 0

    /** The cached toString key. */
    var description: String? = null

    /** GL names per thread id: [texture] here, [texture, framebuffer, renderbuffer] for an FBO. */
    open val idStore = CachedIntArrayProvider(this)

    /** True once the pixels can be made. */
    open fun isReady(): Boolean = true

    /** This thread's names, made now if the pixels are ready; null means "not ready, retry". */
    open fun load(): IntArray? = if (isReady()) idStore.currentIds() else null

    /** Makes the GL texture on the calling thread and uploads createPixels. */
    open fun create(): IntArray {
        // createPixels runs first because it sets width and height, which glTexImage2D reads
        // below; the default gives a 0 by 0 texture.
        val pixels = createPixels()
        val ids = IntArray(1)
        GLES20.glGenTextures(1, ids, 0)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, ids[0])
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, wrapS)
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, wrapT)
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, magFilter)
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, minFilter)
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, IntBuffer.wrap(pixels))
        // Unbinding leaves no texture bound, so later texture calls on this thread cannot change
        // this one.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0)
        return ids
    }

    /** The GL texture name on this thread, or null while it is not ready. */
    open fun handle(): Int? {
        @Suppress("UNCHECKED_CAST")
        val ids = (idStore.cache as HashMap<Long, IntArray>)[Thread.currentThread().id] ?: load()
        // Index 0 is the texture name for a plain texture and for an FBO's three names alike.
        return ids?.get(0)
    }

    /** RGBA pixels, width * height of them; width and height are set here. */
    open fun createPixels(): IntArray = IntArray(0)

    /**
     * The bitmap's pixels in GL byte order (R, G, B, A in memory), mirrored left to right when
     * flipHorizontal is set. Sets width and height.
     */
    fun toPixels(bitmap: Bitmap, flipHorizontal: Boolean): IntArray {
        width = bitmap.width
        height = bitmap.height
        val pixels = IntArray(width * height)
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height)
        for (y in 0 until height) {
            // Mirroring moves whole pixels within the row, so it gives the same result before or
            // after the channel swap.
            if (flipHorizontal) pixels.reverse(y * width, y * width + width)
            for (x in y * width until y * width + width) {
                // Example: opaque red 0xFFFF0000 keeps its alpha and green bytes, its red moves
                // low and its blue high, giving 0xFF0000FF.
                val c = pixels[x]
                // ARGB to ABGR, which a little-endian int stores as R, G, B, A.
                pixels[x] = (c and 0xff00ff00.toInt()) or ((c shr 16) and 0xff) or ((c and 0xff) shl 16)
            }
        }
        return pixels
    }

    /** Deletes the names on this thread; other threads' names are deleted on their own thread. */
    open fun release() {
        @Suppress("UNCHECKED_CAST")
        val ids = idStore.cache as HashMap<Long, IntArray>
        for ((threadId, names) in ids) {
            // Names made on another thread belong to that thread's GL context, so their deletion
            // is posted there rather than run here.
            if (Thread.currentThread().id != threadId) {
                factory.renderer.post(FutureTask(Runnable2Task(names, threadId, 0)), threadId)
                continue
            }
            GLES20.glDeleteTextures(1, names, 0)
        }
        // The cache is emptied for every thread and the shortcut fields nulled, so the next handle
        // finds nothing cached and goes through load again.
        ids.clear()
        idStore.cachedThreadId = null
        idStore.current = null
    }

    /** After a context loss: forgets this thread's names, so the next bind makes them again. */
    open fun reload() {
        @Suppress("UNCHECKED_CAST")
        (idStore.cache as HashMap<Long, IntArray>).remove(Thread.currentThread().id)
        idStore.cachedThreadId = null
        idStore.current = null
    }

    override fun toString(): String {
        // The key is built once and kept in description; it joins the class name and the four GL
        // parameters with no separator.
        if (description == null) description = "" + javaClass.name + minFilter + magFilter + wrapS + wrapT
        return description!!
    }
}
