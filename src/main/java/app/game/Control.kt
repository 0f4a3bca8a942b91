/*
 * Base of every on-screen control. A control joins its scene's list when constructed and holds its
 * sprites in nodes. It lays those sprites out from its centre and size, tests touches against its
 * rectangle, and draws through the renderer only while visible. Subclasses override layout,
 * refresh, draw and click.
 */
package app.game

import android.opengl.Matrix
import kotlin.math.abs

/**
 * UI element of a scene. x and y are its centre and width and height its size, all fractions of
 * the screen with y up. Its sprites are kept in nodes and drawn in order. Constructing one
 * registers it with its scene; the layout runs later (updateLayout), never from here.
 */
open class Control(scene: Scene, @JvmField val renderer: GameRenderer) {
    @JvmField
    var x = 0f
    @JvmField
    var y = 0f
    @JvmField
    var width = 0f
    @JvmField
    var height = 0f
    @JvmField
    var visible = true

    @JvmField
    val nodes = ArrayList<ItemNode>()

    /** Told on every touch whether a pointer is over this control (a Boolean). */
    @JvmField
    var pressListener: (Any?) -> Any? = {}

    @JvmField
    var clickHandler: (() -> Unit)? = null

    init {
        scene.controls.add(this)
    }

    open fun onClick() {
        // Only clickHandler runs; with none set, a click does nothing.
        clickHandler?.invoke()
    }

    /**
     * Edges count as inside, and an invisible control contains no point.
     */
    open fun contains(x: Float, y: Float): Boolean =
        visible && abs(x - this.x) <= width / 2 && abs(y - this.y) <= height / 2

    /** A touch at (x, y); true when it is inside. */
    open fun handleTouch(x: Float, y: Float): Boolean = contains(x, y)

    /** Places every sprite over the control, each scaled by its own scale. */
    open fun updateLayout() {
        for (node in nodes) {
            val m = node.modelMatrix
            Matrix.setIdentityM(m, 0)
            // Maps 0..1 fractions to GL's −1..1 range and scales the unit quad. For example, x =
            // 0.75 with width 0.25 covers 0.625 to 0.875 of the screen.
            Matrix.translateM(m, 0, 2 * x - 1, 2 * y - 1, 0f)
            Matrix.scaleM(m, 0, 2 * width * node.scale, 2 * height * node.scale, 1f)
        }
    }

    open fun draw() {
        if (visible) renderer.drawSprites(nodes)
    }

    /** Per frame, before draw. */
    open fun refresh() {}

    open fun onAttach() {}

    /** Drops the sprites, before new ones are added. */
    fun reset() {
        nodes.clear()
    }

    /** Adds the two background sprites (their textures are set after) under the label. */
    fun addBackground() {
        nodes.add(ItemNode(renderer.spriteQuad, null, FloatArray(16)))
        nodes.add(ItemNode(renderer.spriteQuad, null, FloatArray(16)))
    }

    /** Adds a sprite showing the texture. */
    @JvmOverloads
    fun setTexture(texture: Texture, cleanup: Boolean = false) {
        nodes.add(ItemNode(renderer.spriteQuad, texture, FloatArray(16)))
    }
}
