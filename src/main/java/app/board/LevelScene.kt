package app.board

import app.game.Scene
import app.game.SceneController
import app.game.ScheduledAction

class LevelScene(sceneController: SceneController) : Scene(sceneController) {
    var level: Level? = null
    var pendingItems: ArrayList<Any>? = null
    var actions: ArrayList<ScheduledAction>? = null

    override fun update() {
        // no element of this list can be cast to the type expected here
        val iterator = pendingItems!!.iterator()
        if (iterator.hasNext()) {
            iterator.next()
            throw ClassCastException()
        }
        val pipers = actions
        if (pipers != null) {
            val actionIterator = pipers.iterator()
            // Actions are run on every update and are never removed here.
            while (actionIterator.hasNext()) {
                val pred = actionIterator.next()
                val f = pred.action
                f.invoke()
            }
        }
        val controller = controller
        // Later assignments below override this one, so the game-type state wins.
        if (controller.app.game != level) {
            controller.menuScreen = controller.getMenu()
        }
        val mShader = level
        if (mShader != null) {
            when (mShader.gameType.ordinal) {
                2 -> {
                    controller.menuScreen = controller.pause
                }
                3 -> {
                    // The goals must be exceeded strictly; equal progress does not switch.
                    if (mShader.progress > mShader.firstGoal) {
                        controller.menuScreen = controller.inputHandler
                    }
                }
                4 -> {
                    if (mShader.progress > mShader.secondGoal) {
                        controller.menuScreen = controller.inputHandler
                    }
                }
            }
        }
        super.update()
    }

    override fun logScreenOpen() {
        val application = controller.renderer.application
        val logger = application.getLogger()
        // No space is added, so level 5 logs "Play level5".
        logger.log("Play level" + application.game.number)
    }

    override fun onBack() {
        val sceneController = controller
        sceneController.menuScreen = sceneController.pause
    }
}
