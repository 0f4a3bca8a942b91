/*
 * A selectable tile in an option's grid. It joins its OptionButton as the next child, draws a
 * plate sprite and then the canvas sprite, and lays itself out in a four-column grid. A click
 * tells the option to select its index.
 */
package app.game

import android.os.SystemClock
import app.board.PaintLevel

/**
 * One choice of an option: a dress or hair preview over a plate (the first node, coloured by
 * state). While its option is open it shows up delay milliseconds after the option was opened; a
 * tap chooses it.
 */
class AnimatedItem(scene: Scene, canvas: FramebufferLayer, val delay: Int, @JvmField val level: PaintLevel, @JvmField val owner: OptionButton) :
    Control(scene, level.controller.renderer) {

    /** Place among the option's items, which is also the value kept when it is chosen. */
    val index = owner.children.size

    init {
        setTexture(renderer.firstButtonImage)
        setTexture(canvas, true)
        // index was read before this add, so the first item is 0, the second 1, and so on.
        owner.children.add(this)
        pressListener = Callback(2, this, level)
    }

    /** True while this is the option's chosen item. */
    fun isActive(): Boolean = owner.selectedIndex == index

    private fun shown(): Boolean =
        level.activeOption == owner && SystemClock.uptimeMillis() - level.lastTime >= delay

    override fun onClick() {
        owner.select(index)
    }

    override fun contains(x: Float, y: Float): Boolean = level.activeOption == owner && super.contains(x, y)

    override fun draw() {
        if (shown()) {
            super.draw()
        }
    }

    override fun updateLayout() {
        val ratio = renderer.aspectRatio()
        // Four columns filled from the right edge, as many rows as needed, shrunk to fit the height.
        val columns = 4
        val rows = (owner.children.size + columns - 1) / columns
        width = Math.min(owner.scale, 0.95f / rows / ratio)
        height = width * ratio
        // Example with 6 items, aspect 0.5625 and scale 0.2: there are 2 rows, width 0.2 and
        // height 0.1125. Item 5 sits at x = 0.5, y ≈ 0.831, and item 3 sits at x = 0.9 against the
        // right edge.
        x = 1 - width * (columns - index % columns - 0.5f)
        y = 1 - height * (index / columns + 0.5f)
        super.updateLayout()
    }
}
