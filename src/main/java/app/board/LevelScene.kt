/*
 * Runs the playing screen: each update invokes the scheduled actions and picks the next screen
 * from the current level's state and progress. onShown binds the scene to the SDK's game and
 * resumes it, and draw puts the level frame beneath the controls.
 */
package app.board

import app.game.GameState
import app.game.Scene
import app.game.SceneController
import app.game.ScheduledAction
import app.game.ScreenLoader

class LevelScene(sceneController: SceneController) : Scene(sceneController) {
    var level: Level? = null
    var pendingItems: ArrayList<Any>? = null
    var actions: ArrayList<ScheduledAction>? = null
    var loaders = ArrayList<ScreenLoader>()

    override fun update() {
        // no element of this list can be cast to the type expected here
        val iterator = pendingItems!!.iterator()
        // pendingItems must be set before update or the !! throws; any element at all makes update
        // throw here.
        if (iterator.hasNext()) {
            iterator.next()
            throw ClassCastException()
        }
        val scheduled = actions
        if (scheduled != null) {
            val actionIterator = scheduled.iterator()
            // Every action is invoked on each update and none is removed from the list.
            while (actionIterator.hasNext()) {
                val scheduledAction = actionIterator.next()
                val action = scheduledAction.action
                action.invoke()
            }
        }
        // This menu choice can be overwritten by the state checks below, which run after it.
        if (controller.sdk.game != level) {
            controller.nextScreen = controller.menu
        }
        val current = level
        if (current != null) {
            // Ordinal 2 always goes to the pause screen. Ordinals 3 and 4 go to ads only when
            // progress is strictly above firstGoal or secondGoal, so progress 5 with firstGoal 5
            // changes nothing.
            when (current.state.ordinal) {
                2 -> {
                    controller.nextScreen = controller.pauseScreen
                }
                3 -> {
                    if (current.progress > current.firstGoal) {
                        controller.nextScreen = controller.adsScreen
                    }
                }
                4 -> {
                    if (current.progress > current.secondGoal) {
                        controller.nextScreen = controller.adsScreen
                    }
                }
            }
        }
        super.update()
    }

    override fun logScreenOpen() {
        val application = controller.renderer.application
        val logger = application.logger
        // No separator is added, so levelIndex 3 logs "Play level3".
        logger.log("Play level" + application.game.levelIndex)
    }

    override fun onBack() {
        controller.nextScreen = controller.pauseScreen
    }

    /**
     * On entry the level screen shows the current game, and a new or paused one runs.
     */
    override fun onShown() {
        val game = controller.sdk.game
        level = game
        controller.sdk.levelRenderer.show(game)
        if (game.state == GameState.New || game.state == GameState.Pause) {
            game.state = GameState.Progress
        }
    }

    /**
     * The level under the controls.
     */
    override fun draw() {
        controller.sdk.levelRenderer.drawFrame()
        super.draw()
    }
}
