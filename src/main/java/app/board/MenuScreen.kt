/*
 * Runs the main menu: once a level list is present it creates a GameContext whose list button and
 * paged rows receive touches, and it hides or resets that context when the screen pauses or stops.
 * checkLevelState reloads the level list when it no longer matches the stage, syncs the bonus
 * button and restarts a game that has left New.
 */
package app.board

import app.game.AdSettingsLoader
import app.game.BonusFlag
import app.game.CameraHandler
import app.game.GameContext
import app.game.GameState
import app.game.LevelEntry
import app.game.Scene
import app.game.SceneController

class MenuScreen(sceneController: SceneController ) : Scene(sceneController) {
    var gameContext: GameContext? =  null
    // The server's level list (AdSettingsLoader.parseFileList); null until one arrives.
    var levelList: ArrayList<LevelEntry>? =  null
    var cameraControl: CameraHandler? = null
    var bonusFlag: BonusFlag? =  null

    override fun logScreenOpen() {
        controller.renderer.application.logger.print("TMP", "nextFragment= Menu")
        controller.renderer.application.logger.log("Menu")
    }

    override fun update() {
        val context = gameContext
        // An enabled context is switched off and its dialog closed on the next update, so this
        // happens once for each enabling.
        if (context != null && context.enabled) {
            context.enabled = false
            context.dialog?.dismiss()
        }
        super.update()
        // A GameContext is created only once levelList is set and none exists yet.
        if (levelList != null && gameContext == null) {
            // The context is created after super.update, so its enabled flag is first checked on
            // the following update.
            gameContext = GameContext(this)
        }
    }

    override fun pauseScreen() {
        val context = gameContext
        if (context != null) {
            context.pageList?.visible = false
        }
        if (context != null) {
            context.listButton?.visible = false
        }
    }

    override fun onBack() {
        controller.nextScreen = controller.exitScreen
    }

    override fun stopScreen() {
        val context = gameContext
        // The dialog is dismissed before the base stop, and the page list is reset after it.
        if (context != null) {
            context.dialog?.dismiss()
        }
        super.stopScreen()
        val context2 = gameContext
        if (context2 != null) {
            context2.pageList?.reset()
        }
    }

    override fun handleTouch(x: Float, y: Float) {
        super.handleTouch(x, y)
        val context = gameContext
        if (context != null) {
            val listButton = context.listButton
            // The list button is tested whatever its visibility, unlike the page rows below.
            val hit = listButton.contains(x, y)
            if (hit) {
                listButton.onClick()
            }
            val pageList = context.pageList
            if (pageList.visible) {
                val rows = pageList.rows
                for (row in rows) {
                    // Every child that is hit gets clicked, with no early exit, so overlapping
                    // controls all receive the click.
                    for (child in row) {
                        val childHit = child.contains(x, y)
                        if (childHit) {
                            child.onClick()
                        }
                    }
                }
            }
        }
    }

    override fun checkLevelState() {
        val list = levelList
        // The level list is reloaded when there is none or the last record's stage differs
        // from the current stage.
        val last = if (list == null) null else list.lastOrNull()
        // A last record at level 3 while the stage index is 4 starts a reload, and so does an
        // empty or missing list.
        if (last == null || last.level != controller.renderer.application.getStage().index()) {
            val sdkApplication = controller.renderer.application.adManager.app
            AdSettingsLoader(sdkApplication.adManager, 1)
        }

        val flag = bonusFlag
        if (flag != null) {
            val button = flag.button
            if (button != null) {
                button.selection = controller.renderer.application.getStage().level
            }
        }
        // Any state other than New is replaced by a fresh game at the stage level.
        if (controller.renderer.application.game.state != GameState.New) {
            val app = controller.sdk
            app.createGame(app.getStage().level)
        }
    }
}
