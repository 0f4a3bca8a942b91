package app.game

/**
 * A round brush shape of ShapeLayers; it draws as NodeColorShader.
 */
class CircleShape(renderer: GameRenderer, val radius: Float) : NodeColorShader(renderer)
