/*
 * A colour swatch for a PaintPalette. It copies the palette's current element colour on each
 * refresh and sits against the left edge of the palette picture with their tops aligned. It never
 * takes touches and draws only while its palette is the open option.
 */
package app.game

import velravan.alexey.cinderella.R

/**
 * The chosen dress colour of a palette option, shown as a swatch beside the palette picture
 * while the palette is open.
 */
class Control2(@JvmField val owner: OptionButton) : Control(owner.level, owner.level.controller.renderer) {

    init {
        setTexture(renderer.spriteFactory.createTexture(R.drawable.white), true)
    }

    /** The swatch takes the colour of the palette's current colour element. */
    override fun refresh() {
        // With no current element, the swatch keeps its last colour.
        val element = (owner as PaintPalette).current ?: return
        nodes[0].color = element.targetColor
    }

    override fun contains(x: Float, y: Float): Boolean = false

    override fun draw() {
        if (owner.level.activeOption == owner) {
            super.draw()
        }
    }

    override fun updateLayout() {
        val picture = (owner as PaintPalette).picture
        width = owner.scale * owner.size
        height = width * renderer.aspectRatio()
        x = picture.x - picture.width / 2 - width / 2
        y = picture.y + picture.height / 2 - height / 2
        // Refreshed here so the colour is set before the first draw.
        refresh()
        super.updateLayout()
    }
}
