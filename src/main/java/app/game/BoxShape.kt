package app.game

/**
 * The square brush shape of ShapeLayers; it draws as NodeColorShader, as its own GLSL is not in
 * the sources.
 */
class BoxShape(renderer: GameRenderer) : NodeColorShader(renderer)
