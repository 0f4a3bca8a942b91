/*
 * Builds the key string from primaryId, the key parts and secondaryId once, then reuses it from
 * cachedKey; hashCode is derived from that string, so equal strings hash equally.
 */
package app.game

import app.graphics.ParticleSystemFactory

class ShaderVariantKey(factory: ParticleSystemFactory, val primaryId: Int, minFilter: Int, magFilter: Int, val secondaryId: Int) :
    KeyedResource(factory, ResourceLoader(factory, primaryId, secondaryId), minFilter, magFilter) {
    override fun hashCode(): Int = toString().hashCode()
    override fun toString(): String {
        var string = cachedKey
        if (string == null) {
            string = "" + primaryId + firstKeyPart + secondKeyPart + secondaryId + thirdKeyPart + fourthKeyPart
            cachedKey = string
        }
        return string
    }
}
