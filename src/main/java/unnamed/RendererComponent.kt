package unnamed

import app.game.GameRenderer

/**
 * Part of the dress-up screen built with the renderer; it holds nothing else.
 */
class RendererComponent(val renderer: GameRenderer)
