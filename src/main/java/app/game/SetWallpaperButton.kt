/*
 * A settings-screen menu item labelled with the setWallpaper string; a click logs a debug event
 * through the SDK's logger, then asks the SDK to set the wallpaper.
 */
package app.game

import app.graphics.ParticleSystemFactory
import velravan.alexey.cinderella.R

class SetWallpaperButton(val settingsScreen: SettingsScreen) : StackedMenuItem(settingsScreen, settingsScreen.controller.renderer, settingsScreen.controller.renderer.spriteFactory.createTextTexture(settingsScreen.controller.renderer.application.getString(R.string.setWallpaper))) {
    override fun onClick() {
        with(settingsScreen) {
            controller.sdk.logger.logDebug("Button_click", "SetWallpaperButton")
            controller.sdk.setWallpaper()
        }
    }
}
