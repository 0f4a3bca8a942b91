/*
 * A fixed-size icon control: its texture is set once at construction, and each layout pins it near
 * the top left before the base layout runs.
 */
package app.game

import app.board.LevelScene

/**
 * The level screen's icon in the top left corner, opposite the GirlSelectButton that shares its
 * texture.
 */
class LevelButton(scene: LevelScene, renderer: GameRenderer, texture: Texture) : Control(scene, renderer) {
    init {
        setTexture(texture, true)
    }

    override fun updateLayout() {
        x = 0.25f
        y = 0.8f
        width = 0.35f
        height = 0.35f
        super.updateLayout()
    }
}
