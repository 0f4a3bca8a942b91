/*
 * Ties a Texture to a ResourceLoader: both readiness and pixels come from the loader, so the
 * texture can upload only after its bitmaps finish. toString builds a key from the loader's ids
 * and flip flag and the four GL parameters. It stores the key in description, so later calls reuse
 * the cached string.
 */
package app.game

import android.opengl.GLES20
import app.graphics.ParticleSystemFactory

/**
 * A texture whose pixels come from a ResourceLoader (one drawable, or a colour drawable and an
 * alpha mask). The bitmaps load in the background; until they are in, bind returns null.
 */
open class KeyedResource(
    factory: ParticleSystemFactory,
    val loader: ResourceLoader,
    minFilter: Int,
    magFilter: Int,
    wrapS: Int = GLES20.GL_CLAMP_TO_EDGE,
    wrapT: Int = GLES20.GL_CLAMP_TO_EDGE
) : Texture(factory, minFilter, magFilter, wrapS, wrapT) {
    /**
     * Backed by Texture's description, so a description set elsewhere is returned as the key.
     */
    var cachedKey: String?
        get() = description
        set(value) { description = value }
    val firstKeyPart get() = minFilter
    val secondKeyPart get() = magFilter
    val thirdKeyPart get() = wrapS
    val fourthKeyPart get() = wrapT

    override fun isReady(): Boolean = loader.isReady()

    override fun createPixels(): IntArray = loader.toPixels(this)

    override fun toString(): String {
        var string = cachedKey
        if (string == null) {
            // Built once only; changing the filters or wrap modes later does not alter a key
            // already cached.
            string = "" + loader.primaryId + firstKeyPart + secondKeyPart + loader.secondaryId + thirdKeyPart + fourthKeyPart + loader.flipHorizontal
            cachedKey = string
        }
        return string
    }
}
