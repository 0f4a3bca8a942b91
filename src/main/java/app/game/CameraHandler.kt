/*
 * A menu control that takes the application's Stage when it is built and keeps it.
 */
package app.game

import app.board.MenuScreen

/**
 * A control of the menu that shows the stage (the level played next), which AdsScene moves on.
 */
class CameraHandler(menu: MenuScreen, renderer: GameRenderer) : Control(menu, renderer) {
    @JvmField
    val stage: Stage = renderer.application.getStage()
}
