/*
 * A control centred on the screen and half its width. Its height follows the renderer's aspect
 * ratio, so a ratio of 2 gives 0.5 × 2 / 4 = 0.25.
 */
package app.game

import app.board.MenuScreen

/**
 * The menu's main button: two background sprites (their textures set by the caller) under a
 * label, in the middle of the screen. A click runs clickHandler.
 */
class MenuBuilder(menu: MenuScreen, renderer: GameRenderer) : Control(menu, renderer) {
    init {
        // The background sprites exist from construction, before any layout.
        addBackground()
    }

    override fun updateLayout() {
        x = 0.5f
        y = 0.5f
        width = 0.5f
        // Four times as wide as high on the screen.
        height = width * renderer.aspectRatio() / 4
        super.updateLayout()
    }
}
