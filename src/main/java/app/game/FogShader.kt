package app.game

/**
 * BoardLayers.dot, built with the board's offsets; it draws as NodeColorShader, as its own GLSL is
 * not in the sources.
 */
class FogShader(renderer: GameRenderer, val offsets: FloatArray) : NodeColorShader(renderer)
