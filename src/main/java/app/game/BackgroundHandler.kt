package app.game

/**
 * The background of the first screen, shown until the menu opens.
 */
class BackgroundHandler(scene: Scene) : Control(scene, scene.controller.renderer)
