/*
 * A pause screen that only records the next screen on the controller: any touch picks the level
 * scene, and back picks the menu.
 */
package app.game

/**
 * The level's pause screen: a touch goes back to the level, which runs on; back goes to the menu.
 */
class TouchHandler(controller: SceneController) : Scene(controller) {
    override fun handleTouch(x: Float, y: Float) {
        // The position is ignored, so a touch anywhere resumes the level.
        controller.nextScreen = controller.levelScene
    }

    override fun onBack() {
        controller.nextScreen = controller.menu
    }
}
