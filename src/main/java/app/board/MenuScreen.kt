package app.board

import app.game.AdSettingsLoader
import app.game.BonusFlag
import app.game.GameContext
import app.game.GameType
import app.game.Scene
import app.game.SceneController
import app.game.StageRecord

class MenuScreen(sceneController: SceneController ) : Scene(sceneController) {
    var gameContext: GameContext? =  null
    var history: ArrayList<StageRecord>? =  null
    var bonusFlag: BonusFlag? =  null
    // The server's level list (AdSettingsLoader.parseFileList).
    var levelList = ArrayList<app.game.LevelEntry>()

    override fun logScreenOpen() {
        val controller = controller
        controller.renderer.application.getLogger().print("TMP", "nextFragment= Menu")
        controller.renderer.getHost().renderer.application.getLogger().log("Menu")
    }

    /**
     * An active context's dialog is closed before the base update runs.
     */
    override fun update() {
        val context = gameContext
        if (context != null && context.active) {
            context.active = false
            context.dialog?.dismiss()
        }
        super.update()
        // A GameContext is created only once history is set and none exists yet.
        if (history != null && gameContext == null) {
            gameContext = GameContext(this)
        }
    }

    /**
     * Both the button grid and the touch handler are hidden while paused.
     */
    override fun pauseScreen() {
        val mGameCanvas = gameContext
        if (mGameCanvas != null) {
            mGameCanvas.buttonGrid?.visible = false
        }
        if (mGameCanvas != null) {
            mGameCanvas.touchHandler?.hidden = true
        }
    }

    override fun onBack() {
        val sceneController = controller
        sceneController.menuScreen = sceneController.exitApp
    }

    /**
     * The dialog is dismissed before the base stop, and the grid is reset after it.
     */
    override fun stopScreen() {
        val context = gameContext
        if (context != null) {
            context.dialog?.dismiss()
        }
        super.stopScreen()
        val context2 = gameContext
        if (context2 != null) {
            context2.buttonGrid?.reset()
        }
    }

    /**
     * After the base handler, every control containing the point is clicked, so overlapping
     * buttons all fire.
     */
    override fun handleTouch(x: Float, y: Float) {
        super.handleTouch(x, y)
        val gameCanvas = gameContext
        if (gameCanvas != null) {
            val touchHandler = gameCanvas.touchHandler
            val hit = touchHandler.contains(x, y)
            if (hit) {
                touchHandler.onClick()
            }
            val levelInputHandler = gameCanvas.buttonGrid
            if (levelInputHandler.visible) {
                val theButtons = levelInputHandler.rows
                for (buttons in theButtons) {
                    for (child in buttons) {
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
        val list = history
        val controller = controller
        // Ad settings are reloaded when there is no history or the last record's stage differs
        // from the current stage.
        val last = if (list == null) null else B3.l_2.k0(list) as StageRecord?
        if (last == null || last.stageIndex != controller.renderer.application.getStage().index()) {
            val sdkApplication = controller.renderer.application.getAdSettings().sdkApplication
            AdSettingsLoader(sdkApplication.getAdSettings(), 1)
        }

        val flag = bonusFlag
        if (flag != null) {
            val cartridgeButton = flag.button
            if (cartridgeButton != null) {
                cartridgeButton.selection = controller.renderer.application.getSettings().selection
            }
        }
        // Any game type other than New starts a new game with the current selection.
        if (controller.renderer.application.game.gameType != GameType.New) {
            val app = controller.app
            app.createGame(app.getSettings().selection)
        }
    }
}
