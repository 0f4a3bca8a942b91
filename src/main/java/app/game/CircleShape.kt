package app.game

/**
 * A round brush shape of ShapeLayers; it draws as NodeColorShader, as its own GLSL is not in the
 * sources.
 */
class CircleShape(renderer: GameRenderer, val radius: Float) : NodeColorShader(renderer)
