/*
 * Wraps an Android Bitmap as a texture with linear filtering and repeating wrap. Its pixels are
 * read from the bitmap without flipping.
 */
package app.game

import android.graphics.Bitmap
import android.opengl.GLES20.GL_LINEAR
import android.opengl.GLES20.GL_REPEAT
import app.graphics.ParticleSystemFactory

class BitmapTexture(factory: ParticleSystemFactory, private val bitmap: Bitmap) : Texture(factory, minFilter = GL_LINEAR, magFilter = GL_LINEAR, wrapS = GL_REPEAT, wrapT = GL_REPEAT) {

    override fun createPixels(): IntArray {
        return toPixels(bitmap = bitmap, flipHorizontal = false)

    }
    override fun toString(): String {
        // Cached in the base texture's description field
        if (description == null)
            // Built once from the bitmap's text plus its filter and wrap constants, then reused on
            // every later call.
            description =
            bitmap.toString() + minFilter + magFilter + wrapS + wrapT
        return description!!
    }

}
