package app.game

/**
 * A button of the menu's level list.
 */
class TouchButton(context: GameContext) : Control(context.resources, context.resources.controller.renderer)
