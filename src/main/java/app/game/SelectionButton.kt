/*
 * One class with two roles, chosen by the private tab flag. Tabs are always visible and clickable;
 * the palette image is visible and clickable only while its owner is the active option. Tapping a
 * tab makes its owner active and then recolours every tab through its pressListener. Touching the
 * palette maps the point into the picture, reads that pixel into the palette's current colour
 * element and refreshes the swatch. Reading bitmap waits on the decode through Future.get.
 */
package app.game

import android.graphics.Bitmap
import android.os.SystemClock
import app.board.PaintLevel
import app.dispatch.SwitchFunction
import velravan.alexey.cinderella.R
import java.util.concurrent.Future

/**
 * A button of the paint screen that belongs to one option (owner).
 * - The tab form (texture over a plate, left column) opens its option when tapped: the option
 *   becomes the paint level's activeOption.
 * - The palette form (built by PaintPalette) is the palette image shown while the palette is open;
 *   a touch on it picks the dress colour under the finger.
 */
class SelectionButton private constructor(scene: Scene, @JvmField val level: PaintLevel, @JvmField val owner: OptionButton, private val tab: Boolean) :
    Control(scene, level.controller.renderer) {

    /**
     * Null for tabs, so their bitmap is null too.
     */
    private var bitmapTask: Future<*>? = null

    /** The palette picture, decoded on the task queue; null for a tab. */
    val bitmap: Bitmap?
        get() = bitmapTask?.get() as Bitmap?

    /** The palette image of a palette option. */
    constructor(level: PaintLevel, owner: OptionButton) : this(level, level, owner, false) {
        val factory = renderer.spriteFactory
        setTexture(factory.createTexture(PALETTE_IMAGE), true)
        // A second decode of the same drawable besides the texture, so pickColor has pixels it can
        // read.
        bitmapTask = BitmapTaskCallable(factory, "palette", 0, renderer.application.inSampleByMemory, PALETTE_IMAGE).invoke() as Future<*>
        pressListener = SwitchFunction(this, 5)
    }

    /** The tab of an option, showing texture over a plate (the first node, coloured by state). */
    constructor(scene: Scene, texture: Texture, level: PaintLevel, owner: OptionButton) : this(scene, level, owner, true) {
        // The plate goes on before the option's texture so that it is the first node.
        setTexture(renderer.firstButtonImage)
        setTexture(texture, true)
        pressListener = Callback(3, this, level)
    }

    /** Opens the owner option: it becomes the level's active option and every tab recolours. */
    fun select() {
        level.activeOption = owner
        // The uptime clock does not jump when the wall clock is changed.
        level.lastTime = SystemClock.uptimeMillis()
        for (control in level.controls) {
            if (control is SelectionButton && control.tab) {
                // Each tab is recoloured only after activeOption is already set, this tab
                // included.
                control.pressListener(false)
            }
        }
    }

    /**
     * Reads the pixel at (x, y), given as fractions of the picture from its top-left corner, into
     * element, and keeps it with its position.
     */
    fun pickColor(x: Float, y: Float, element: DressColorElement, bitmap: Bitmap) {
        // Clamping keeps 1.0 inside the picture: on a 256-wide bitmap, x 1.0 gives column 256,
        // clamped to 255.
        val color = bitmap.getPixel(
            (x * bitmap.width).toInt().coerceIn(0, bitmap.width - 1),
            (y * bitmap.height).toInt().coerceIn(0, bitmap.height - 1)
        )
        element.setColor(color)
        element.position[0] = x
        element.position[1] = y
        // saveColor receives the same colour and position just written to the element.
        element.saveColor(color, x, y)
    }

    override fun onClick() {
        // The palette form does nothing on click; its work is done in handleTouch.
        if (tab) {
            select()
        }
    }

    /**
     * Hidden palette pictures take no touches, so they cannot catch taps while another option is
     * open.
     */
    override fun contains(x: Float, y: Float): Boolean =
        (tab || level.activeOption == owner) && super.contains(x, y)

    override fun handleTouch(x: Float, y: Float): Boolean {
        if (!super.handleTouch(x, y)) {
            return false
        }
        if (!tab) {
            // The palette form expects a PaintPalette owner; any other owner throws a
            // ClassCastException here.
            val palette = owner as PaintPalette
            val element = palette.current
            val picture = bitmap
            // Nothing is picked if no element is selected or the decode gave null. Example: a
            // button centred at x 0.8 and 0.2 wide spans 0.7 to 0.9, so a touch at 0.75 gives 0.25
            // across.
            if (element != null && picture != null) {
                // Screen y grows upwards, picture rows downwards.
                pickColor((x - (this.x - width / 2)) / width, ((this.y + height / 2) - y) / height, element, picture)
                // Shows the picked colour at once.
                palette.swatch.refresh()
            }
        }
        return true
    }

    override fun draw() {
        // The same visibility rule as contains.
        if (tab || level.activeOption == owner) {
            super.draw()
        }
    }

    override fun updateLayout() {
        val ratio = renderer.aspectRatio()
        if (tab) {
            // Tabs stack down the left edge in the order of the level's options.
            width = if (ratio > 1f) 0.12f else 0.2f
            // With ratio 1.5, a tab 0.12 wide is 0.18 tall.
            height = width * ratio
            x = width / 2
            // The third option (index 2) with height 0.18 gives y = 1 − 0.09 − 0.36 = 0.55. An
            // owner missing from paints gives index −1, which places the tab one height higher,
            // above the top.
            y = 1 - height / 2 - height * level.paints.indexOf(owner)
        } else {
            // The palette picture sits at the top right, its colour chips below it.
            width = owner.scale
            // The width comes from the owner's scale, 0.2 by default.
            height = width * ratio
            x = 1 - width / 2
            // Centred half its size in from the top-right corner, so its edges touch the top and
            // right of the screen.
            y = 1 - height / 2
        }
        super.updateLayout()
    }

    companion object {
        /** The palette picture (drawable). */
        const val PALETTE_IMAGE = R.drawable.paint_panel
    }
}
