package app.game

/**
 * The level's sprite and glow program (BoardLayers.glow) and the fallback program of offscreen
 * layers: the texture tinted by the node's colour.
 */
class SpriteSet(renderer: GameRenderer) : NodeColorShader(renderer)
