package app.game

import app.graphics.ParticleSystemFactory
import velravan.alexey.cinderella.R

/**
 * The label comes from the setWallpaper string resource.
 */
class SetWallpaperButton(val settingsScreen: SettingsScreen) : StackedMenuItem(settingsScreen, settingsScreen.game.renderer, ParticleSystemFactory.fromText(settingsScreen.game.renderer.factory, settingsScreen.game.renderer.application.getString(R.string.setWallpaper))) {
    override fun onClick() {
        with(settingsScreen) {
            // This goes to logDebug, which discards it, so the click leaves no log line.
            game.sdk.logger.logDebug("Button_click", "SetWallpaperButton")
            game.sdk.setWallpaper()
        }
    }
}
