/*
 * Builds one folded square whose fold is 0.3 sin(2πn/20), repeating every 20 tables: n 0 gives 0,
 * and n 5 gives 0.3.
 */
package app.tables

import app.game.Scroller

/**
 * Mesh table n (placeholder shapes): a unit square folded like wings, the fold following n, so
 * that a run of tables animates a flap.
 */
class TableLoader(val n: Int) : Scroller() {
    init {
        reset()
    }

    override fun reset() {
        addFoldedQuad(0.5f, 0.3f * Math.sin(2 * Math.PI * n / 20).toFloat())
    }
}
