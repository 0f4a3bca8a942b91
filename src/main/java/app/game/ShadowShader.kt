package app.game

/**
 * BoardLayers.frame, built with the board's offsets and one FloatArray(4) per depth layer in
 * lanes[0]; it draws as NodeColorShader.
 */
class ShadowShader(renderer: GameRenderer, val offsets: FloatArray, val lanes: Array<List<FloatArray>>) :
    NodeColorShader(renderer)
