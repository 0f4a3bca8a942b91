/*
 * A non-interactive text picture of the paint screen, chosen by type, sized 0.6 by 0.08 and
 * centred horizontally.
 */
package app.game

import app.board.PaintLevel
import velravan.alexey.cinderella.R

/**
 * Fixed picture of the paint screen: type 0 the screen's title text, type 1 the hint under it.
 */
class PaintControl(@JvmField val level: PaintLevel, val type: Int) : Control(level, level.controller.renderer) {

    init {
        // Any type other than 0 shows the hint.
        setTexture(renderer.spriteFactory.createTexture(if (type == 0) R.drawable.dress_screen_text else R.drawable.dress_screen_hint), true)
    }

    /**
     * Never reports a hit, so a tap never clicks it.
     */
    override fun contains(x: Float, y: Float): Boolean = false

    override fun updateLayout() {
        // Both run along the bottom edge, the title lowest.
        width = 0.6f
        height = 0.08f
        x = 0.5f
        // The title's centre sits at 0.04 and the hint's at 0.12, so their edges meet.
        y = if (type == 0) height / 2 else height * 1.5f
        super.updateLayout()
    }
}
