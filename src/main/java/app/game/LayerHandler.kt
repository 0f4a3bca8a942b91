package app.game

/**
 * One of the six parts of the exit screen, 0 to 5.
 */
class LayerHandler(scene: ExitController, val type: Int) : Control(scene, scene.controller.renderer)
