package app.game

/**
 * BoardLayers.dot, built with the board's offsets; it draws as NodeColorShader.
 */
class FogShader(renderer: GameRenderer, val offsets: FloatArray) : NodeColorShader(renderer)
