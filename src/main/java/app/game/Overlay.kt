/*
 * Covers the whole screen at full width and height. The alpha fields are only stored here, for the
 * scene to read while fading.
 */
package app.game

/**
 * A full-screen sprite whose colour the owning scene fades; startAlpha and endAlpha are its
 * fade's ends.
 */
class Overlay(scene: Scene, renderer: GameRenderer) : Control(scene, renderer) {
    var startAlpha = 0f
    var endAlpha = 1f

    override fun updateLayout() {
        width = 1f
        height = 1f
        super.updateLayout()
    }
}
