/*
 * Lays out one piece of the settings frame by its type; only the header and the panel get
 * textures. Every piece is centred at x 0.5 and is 0.6 wide on wide screens, 0.95 otherwise.
 * super.updateLayout runs last, so it sees the sizes set here.
 */
package app.game

/**
 * A piece of the settings frame: 1 the header at the top, 2 the panel the settings items stack
 * in, 0 and 3 the frame's lower and upper edges.
 */
class VolumeBar(val screen: SettingsScreen, val type: Int) : Control(screen, screen.controller.renderer) {
    init {
        when (type) {
            1 -> setTexture(screen.header, true)
            2 -> setTexture(screen.controller.texture, true)
        }
    }

    override fun updateLayout() {
        width = if (renderer.aspectRatio() > 1f) 0.6f else 0.95f
        x = 0.5f
        when (type) {
            1 -> {
                height = 0.15f
                y = 0.9f
            }
            2 -> {
                height = 0.75f
                y = 0.45f
            }
            else -> {
                height = 0.02f
                // With y as the centre, the panel covers 0.075 to 0.825, and these thin edges at
                // 0.07 and 0.83 border it.
                y = if (type == 0) 0.07f else 0.83f
            }
        }
        super.updateLayout()
    }
}
