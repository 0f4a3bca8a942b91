/*
 * Builds one flat tile: reset, run at construction, adds a quad of half-size 0.125 with no fold.
 */
package app.meshes

import app.game.Scroller

/**
 * Mesh table n (placeholder shape): a flat path tile, a square of side 0.25 (1 at the path
 * layer's scale of 4).
 */
class MeshBuilder(val n: Int) : Scroller() {
    init {
        reset()
    }

    override fun reset() {
        addFoldedQuad(0.125f, 0f)
    }
}
