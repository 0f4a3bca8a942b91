package app.game

/**
 * A button of the menu's level list.
 */
class TouchButton(context: GameContext) : Control(context.menu, context.menu.controller.renderer)
