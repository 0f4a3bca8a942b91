/*
 * Plays a short transition scene between levels, counted in update calls. For the first 60 frames,
 * it fades in an overlay. At frame 60, it either shows an interstitial ad, asks once for feedback
 * or picks the menu. From frame 240 on, it always picks the menu. onShown advances the stage
 * level, and reset restarts the sequence.
 */
package app.game

import app.board.MenuScreen
import app.graphics.ParticleSystemFactory
import velravan.alexey.cinderella.R
import kotlin.math.min

class AdsScene(controller: SceneController) : Scene(controller) {

    var frameCount = 0

    val showAdFrame = 60

    val hideAdFrame = 180

    /**
     * The overlay starts fully transparent. Its alpha is raised by update().
     */
    val fadeOverlay = Overlay(this, controller.renderer).apply {
        setTexture(
            controller.renderer.spriteFactory.createTexture(R.drawable.particle_star_white)
        )
        nodes.get(0).color = floatArrayOf(1f, 1f, 1f, 0f)
        startAlpha = 1f
        endAlpha = 1f
        x = 0.5f
        y = 0.5f
    }

    override fun logScreenOpen() {
        controller.renderer.application.logger.logDebug("TMP", "nextFragment= ShowAds")
    }

    override fun update() {

        frameCount++

        // the fade runs while the counter was still within the ad frame before this step
        if (frameCount - 1 <= showAdFrame)
            // Alpha at frame 1 is 1 - 0.98 = 0.02, at frame 30 it is 0.5, and at frame 60 it
            // reaches 1.
            fadeOverlay.nodes.get(0).color[3] =
                1f - min(0.98f, 1f - frameCount.toFloat() / showAdFrame)

        if (frameCount == showAdFrame) {

            val sdk = controller.sdk
            val interstitial = sdk.adManager

            if (interstitial != null && interstitial.canShow()) {

                controller.renderer.application.logger.logDebug("TMP", "canShowInterstitialAd")

                val manager = sdk.adManager
                if (manager != null) {
                    val app = manager.app
                    // The ad shows only if adInterval ms have passed since lastShowTime and an
                    // activity exists. Otherwise nothing is chosen here, and the scene runs on
                    // until the frame-240 switch to the menu.
                    if (System.currentTimeMillis() - manager.lastShowTime >= app.adInterval && manager.canShow()) {
                        app.activity?.runOnUiThread { manager.show() }
                    }
                }

            } else {

                var askedFeedback = false

                // ask for feedback once, after the fifth level has been reached
                val feedback = sdk.preferences.getString("feedback")
                if ((feedback == null || !feedback.toBoolean()) && sdk.getStage().maxLevel >= 5) {
                    // Storing true means the prompt never repeats. Resetting lastShowTime makes
                    // the next ad wait a full interval.
                    sdk.preferences.put(true, "feedback")
                    sdk.adManager?.lastShowTime = System.currentTimeMillis()
                    val sceneController = sdk.sceneController
                    sceneController.nextScreen = sceneController.feedbackScreen
                    askedFeedback = true
                }

                if (!askedFeedback) controller.nextScreen = controller.menu

            }

        }

        // This applies at 60 + 180 = 240 frames and every frame after, whatever was chosen at
        // frame 60.
        if (frameCount >= showAdFrame + hideAdFrame) controller.nextScreen = controller.menu

        super.update()
    }

    override fun reset() {
        frameCount = 0
    }

    override fun onShown() {

        val stage = controller.sdk.getStage()
        // The level advances but never past maxLevel: level 3 with max 5 becomes 4, and level 5
        // stays 5.
        stage.level = min(stage.maxLevel, stage.level + 1)

        controller.menu.cameraControl?.stage?.level = stage.level

    }

}
