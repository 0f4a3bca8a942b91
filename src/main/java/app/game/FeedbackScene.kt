/*
 * Shows a feedback prompt whose buttons are MenuButton2 controls with ids 0 to 4. handleTouch
 * clicks every control in buttons that contains the touch point, then rateButton. Back returns to
 * the menu. openMarket opens the app's store page in the Play Store app if one is installed,
 * otherwise on the web.
 */
package app.game

import android.content.ComponentName
import android.content.Intent
import android.net.Uri

class FeedbackScene(controller: SceneController) : Scene(controller) {

    val buttons = ArrayList<Control>()

    val rateButton = MenuButton2(this, 1)

    var lastClickTime = 0L

    /**
     * Only the controls with ids 0 and 4 go into buttons. Ids 2 and 3 are constructed but are not
     * tested by this class's touch loop.
     */
    init {
        MenuButton2(this, 2)
        MenuButton2(this, 3)
        buttons.apply {
            add(MenuButton2(this@FeedbackScene, 0))
            add(MenuButton2(this@FeedbackScene, 4))
        }
    }

    override fun handleTouch(x: Float, y: Float) {
        super.handleTouch(x, y)
        // A touch inside several overlapping controls clicks each of them.
        buttons.forEach { control ->
            if (control.contains(x, y)) control.onClick()
        }
        rateButton.let {
            if (it.contains(x, y)) it.onClick()
        }
    }

    override fun logScreenOpen() {
        controller.renderer.application.logger.logDebug("TMP", "nextFragment= AskFeedback")
    }

    override fun onBack() {
        this.controller.nextScreen = this.controller.menu
    }

    companion object {

        /**
         * Clicks are throttled: after a click at 10000 ms, one at 11500 is ignored and one at
         * 12000 proceeds. The time is stored before the attempt, so a failed attempt also blocks
         * clicks for two seconds.
         */
        @JvmStatic
        fun openMarket(scene: FeedbackScene) {

            // ignore repeated clicks within two seconds
            if (System.currentTimeMillis() - scene.lastClickTime < 2000) {
                return
            }

            try {
                scene.lastClickTime = System.currentTimeMillis()

                val renderer = scene.controller.renderer
                val context = renderer.application
                renderer.application.logger.logInfo("Feedback", "go to market")
                val appPackageName = context.packageName
                val marketIntent =
                    Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appPackageName"))
                // Lists every activity that can handle the market URI. Only one belonging to
                // com.android.vending gets an explicit component.
                val resInfoList = context.packageManager.queryIntentActivities(marketIntent, 0)

                // prefer the Play Store app, otherwise fall back to the web page
                resInfoList.forEach { info ->
                    if (info.activityInfo.applicationInfo.packageName == "com.android.vending") {
                        val componentName = ComponentName(
                            info.activityInfo.applicationInfo.packageName, info.activityInfo.name
                        )
                        with(marketIntent) {
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
                            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            component = componentName
                            context.startActivity(this)
                        }
                        return
                    }
                }

                val webIntent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")
                )
                // Started from the application context, which needs a new task.
                webIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(webIntent)

            } catch (e: Throwable) {
                // Any error from resolving or starting an activity is logged, and the scene stays
                // as it is.
                scene.controller.renderer.application.logger.logError(e)
            }

        }

    }

}
