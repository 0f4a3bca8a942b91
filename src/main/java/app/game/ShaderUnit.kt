package app.game

/**
 * BoardLayers.tint: the texture tinted by the node's colour. Its own GLSL is not in the sources.
 */
class ShaderUnit(renderer: GameRenderer) : NodeColorShader(renderer)
