package app.game

/**
 * BoardLayers.tint: the texture tinted by the node's colour.
 */
class ShaderUnit(renderer: GameRenderer) : NodeColorShader(renderer)
