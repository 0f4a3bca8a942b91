/*
 * One button on the feedback scene, whose look, place and click action all follow type. The init
 * block sets textures at construction, and updateLayout places the button in fractional screen
 * units. Types 2 and 3 read the scene's rateButton bounds at layout time, so they land where
 * intended only once that button has its own layout.
 */
package app.game

import app.graphics.ParticleSystemFactory
import velravan.alexey.cinderella.R

/**
 * type decides behaviour: 0 leaves, 1 rates, 4 rates then leaves, and 2, 3 and other values do
 * nothing on click.
 */
class MenuButton2(val scene: FeedbackScene, val type: Int) : Control(scene, scene.controller.renderer) {

    override fun onClick() {
        when(type) {
            0 -> scene.onBack()
            1 -> FeedbackScene.openMarket(scene)
            4 -> {
                FeedbackScene.openMarket(scene)
                scene.onBack()
            }
            else -> {}
        }
    }

    override fun updateLayout() {
        when (type) {
            0 -> {
                // When the aspect ratio (width / height) exceeds 1 the button is a 0.2 square at y 0.85; otherwise it is a
                // 0.5 by 0.1 bar at y 0.6.
                if (scene.controller.renderer.aspectRatio() > 1) {
                    width = 0.2f
                    height = width
                    // The square gets x 0.5 - 0.1 = 0.4 and the bar 0.5 - 0.25 = 0.25; the default
                    // branch mirrors these at 0.6 and 0.75.
                    x = 0.5f - width / 2
                    y = 0.85f
                } else {
                    width = 0.5f
                    height = 0.1f
                    x = 0.5f - width / 2
                    y = 0.6f
                }

                // Every branch sets the bounds before super.updateLayout, so the base class sees
                // the new values.
                super.updateLayout()
            }
            1 -> {
                if (scene.controller.renderer.aspectRatio() > 1) {
                    x = 0.5f
                    y = 0.375f
                    height = 0.75f
                    // The width is scaled by height/width, so with fractional coordinates it
                    // matches the height in pixels. For example, on 1920x1080, 0.75 * 1080 / 1920
                    // ≈ 0.42, which is 810 px both ways.
                    width = 0.75f * scene.controller.renderer.height / scene.controller.renderer.width
                } else {
                    // In portrait the same scaling keeps it square; on 1080x1920, 0.5 * 1920 /
                    // 1080 ≈ 0.89 of the width, 960 px both ways.
                    x = 0.5f
                    y = 0.3f
                    height = 0.5f
                    width = 0.5f * scene.controller.renderer.height / scene.controller.renderer.width
                }

                super.updateLayout()
            }

            2 -> {

                // Type 2 takes a y 0.3 rate-button heights lower and type 3 one 0.2 lower, each
                // half as wide and a tenth as tall. With the rate button at y 0.375 and height
                // 0.75, type 2 gets y 0.15 and type 3 gets y 0.225.
                x = scene.rateButton.x
                y = scene.rateButton.y - scene.rateButton.height * 0.3f
                width = scene.rateButton.width * 0.5f
                height = scene.rateButton.height * 0.1f

                super.updateLayout()
            }

            3 -> {

                x = scene.rateButton.x
                y = scene.rateButton.y - scene.rateButton.height * 0.2f
                width = scene.rateButton.width * 0.5f
                height = scene.rateButton.height * 0.1f

                super.updateLayout()
            }

            else -> {
                // The same sizes as type 0, on the other side of 0.5.
                if (scene.controller.renderer.aspectRatio() > 1) {
                    width = 0.2f
                    height = width
                    x = 0.5f + width / 2
                    y = 0.85f
                } else {
                    width = 0.5f
                    height = 0.1f
                    x = 0.5f + width / 2
                    y = 0.6f
                }

                super.updateLayout()
            }
        }
    }

    init {
        // Types 1 to 3 get only a texture. Type 4 and the others call addBackground first, because
        // nodes[0] and nodes[1] are given the button images right after.
        when (type) {
            1 -> {
                val gameRenderer = this.scene.controller.renderer
                // The rate button is built from the x and x_j raw resources rather than text.
                val texture = gameRenderer.spriteFactory.loadMaskedTexture(R.raw.x_j, R.raw.x)
                this.setTexture(texture, true)
            }

            2 -> {
                val gameRenderer = this.scene.controller.renderer
                val texture = gameRenderer.spriteFactory.createTextTexture(gameRenderer.application.getString(R.string.rate_facebook), this.scene.controller.renderer.fontSize * 2)
                // After setTexture, nodes[0] must exist for the colour assignment that
                // follows.
                this.setTexture(texture, true)
                nodes[0].color = floatArrayOf(0.66796875f, 0.05078125f, 0.6015625f, 1f)
            }

            3 -> {
                val gameRenderer = this.scene.controller.renderer
                val texture = gameRenderer.spriteFactory.createTextTexture(gameRenderer.application.getString(R.string.rate_google), this.scene.controller.renderer.fontSize * 2)
                this.setTexture(texture, true)
                nodes[0].color = floatArrayOf(0.66796875f, 0.05078125f, 0.6015625f, 1f)
            }

            4 -> {
                this.addBackground()
                nodes[0].texture =
                    this.scene.controller.renderer.firstButtonImage
                nodes[1].texture =
                    this.scene.controller.renderer.secondButtonImage

                val gameRenderer = this.scene.controller.renderer
                val texture = gameRenderer.spriteFactory.createTextTexture(
                    gameRenderer.application.getString(R.string.rate_facebook),
                    this.scene.controller.renderer.fontSize * 2
                )
                this.setTexture(texture, true)
                nodes.last().scale = 0.8f

                // One array serves as the starting colour and as the colour the press listener
                // applies on release, with renderer.pressedColor used while pressed.
                val color = floatArrayOf(0f, 1f, 0f, 0.7f)
                nodes[0].color = color
                pressListener = { pressed ->
                    nodes[0].applyColor(if (pressed as Boolean) renderer.pressedColor else color)
                }
            }

            else -> {
                // Any other type is the back button: the same background as type 4, a back label
                // and no press listener.
                this.addBackground()
                nodes[0].texture =
                    this.scene.controller.renderer.firstButtonImage
                nodes[1].texture =
                    this.scene.controller.renderer.secondButtonImage

                val gameRenderer = this.scene.controller.renderer
                val texture = gameRenderer.spriteFactory.createTextTexture(
                    gameRenderer.application.getString(R.string.back),
                    this.scene.controller.renderer.fontSize * 2
                )
                this.setTexture(texture, true)
                nodes.last().scale = 0.8f
            }
        }
    }

}
