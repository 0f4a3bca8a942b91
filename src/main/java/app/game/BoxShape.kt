package app.game

/**
 * The square brush shape of ShapeLayers; it draws as NodeColorShader.
 */
class BoxShape(renderer: GameRenderer) : NodeColorShader(renderer)
