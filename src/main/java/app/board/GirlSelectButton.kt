/*
 * A fixed-position control that never registers a hit, since contains always returns false, and
 * whose colour follows whether the SDK game's trajectory has finished. refresh recolours it only
 * in the two button control modes, and updateLayout sizes it from the viewport aspect ratio before
 * invalidating the level renderer.
 */
package app.board

import app.game.Control
import app.game.ControlType
import app.game.GameRenderer
import app.game.Texture

class GirlSelectButton(owner: LevelScene, engineRenderer: GameRenderer, texture: Texture) : Control(owner, engineRenderer) {

    val scene = owner
    val levelScene = owner

    init {
        setTexture(texture, true)
        nodes.first().color[3] = 0.5f
    }

    override fun updateLayout() {
        x = 0.75f
        y = 0.8f
        val viewport = renderer.viewport
        val aspectRatio = viewport?.aspectRatio() ?: 0f
        // A ratio above 1 gives a 0.35 by 0.35 box; a portrait or missing viewport (ratio 0)
        // stretches the height to 1.
        if (aspectRatio > 1f) {
            width = 0.35f
            height = 0.35f
        } else {
            width = 0.35f
            height = 1f
        }
        levelScene.controller.renderer.invalidate()
        super.updateLayout()
    }

    override fun onClick() {}

    override fun refresh() {
        val sdk = scene.controller.sdk
        val controlType = sdk.controlType
        if (controlType != ControlType.buttons && controlType != ControlType.buttonsAndSwipes) {
            return
        }
        val girl = sdk.game.trajectory
        if (girl.finished) {
            nodes[0].color[2] = 0f
        } else {
            nodes[0].color[2] = 1f
        }
        // Component 0 copies component 2, so both are 0 once the trajectory has finished and 1
        // before that.
        nodes[0].color[0] = nodes[0].color[2]
        super.refresh()
    }

    override fun contains(x: Float, y: Float) = false

}
