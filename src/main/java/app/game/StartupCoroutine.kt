package app.game

import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class StartupCoroutine(

    val owner: AppHolder

) {
    suspend fun start() {
        val app = owner.app
        // Waits until the settings file has been read before ad loading starts
        app.ioScope.async { SettingsReader(owner).read() }.await()
        // Not awaited, so loadAds below may run before or during this job.
        app.ioScope.launch(context = app.exceptionHandler) {
            AdsLoadJob(owner = owner)
        }
        // Throws if prefs is still null after the settings read.
        val prefs = app.prefs!!
        prefs.loadAds()
    }
}
