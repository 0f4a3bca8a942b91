/*
 * Keeps every control of a screen and passes each per-frame call to all of them in insertion
 * order. A touch arrives through onClick, which flips y to the bottom-up system. handleTouch then
 * asks each control in turn and clicks every one that accepts, so overlapping controls all fire.
 * The hooks do nothing by default, and swipes are ignored unless a subclass overrides onTouch.
 */
package app.game

import android.graphics.PointF
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Base of every screen. A control built with a scene registers itself in controls. The
 * SceneController runs the leave hooks of the old screen and the entry hooks of the new one when it
 * switches, then update and draw every frame. Coordinates are fractions of the screen, y up.
 */
open class Scene(@JvmField val controller: SceneController) : TouchListener {

    /** Every control built with this scene, in construction order; adding one twice keeps one. */
    @JvmField
    val controls: MutableSet<Control> = CopyOnWriteArraySet()

    @JvmField
    var background: Control? = null

    /** While set, touches are not passed to this scene. */
    @JvmField
    @Volatile
    var paused = false

    /** The back key goes to the scene itself. */
    val backListener: Scene
        get() = this

    /** Per frame, before draw. */
    open fun update() {
        // The loop walks a snapshot of the copy-on-write set, so a control may add or remove
        // controls during it without an exception; new ones wait for the next frame.
        for (control in controls) control.refresh()
    }

    open fun draw() {
        for (control in controls) control.draw()
    }

    open fun layout() {
        for (control in controls) control.updateLayout()
    }

    /** On entry and when the surface size changes. */
    open fun resize(width: Float, height: Float) {
        // The default ignores width and height and just lays everything out again.
        layout()
    }

    /** Entry hooks, in the order the controller runs them. */
    open fun reset() {}

    open fun onShown() {}

    open fun checkLevelState() {}

    open fun logScreenOpen() {}

    /** Leave hooks, in the order the controller runs them. */
    open fun pauseScreen() {}

    open fun stopScreen() {}

    open fun reportSettings() {}

    open fun onBack() {}

    /** A click at (x, y), y up: every control that takes the touch is clicked. */
    open fun handleTouch(x: Float, y: Float) {
        for (control in controls) {
            // There is no early stop: every control that takes the point is clicked, not just the
            // topmost one.
            if (control.handleTouch(x, y)) control.onClick()
        }
    }

    /** A click in screen fractions with y down, as the touch code measures it. */
    fun onClick(x: Float, y: Float) {
        // A tap 0.1 from the top becomes y 0.9.
        handleTouch(x, 1f - y)
    }

    /** A swipe: its last step in screen fractions, its centre and its time in ms. */
    override fun onTouch(dx: Float, dy: Float, center: PointF, millis: Long) {}
}
