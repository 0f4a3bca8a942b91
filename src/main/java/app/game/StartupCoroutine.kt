package app.game

import kotlinx.coroutines.CoroutineScope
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
        app.ioScope.launch(context = app.exceptionHandler,
            block = AdsLoadJob(owner, null) as suspend CoroutineScope.() -> Unit)
        // The file servers are known now, so the music can be fetched.
        app.ioScope.launch(context = app.exceptionHandler) { app.requireMusicPlayer().downloadMusic() }
        // The game server that the settings name (javaServer) gets the rate ping.
        app.adManager.javaServers.firstOrNull()?.let { server ->
            app.ioScope.launch(context = app.exceptionHandler) { RateDownloader(app.httpClient, server).download() }
        }
        app.adManager.loadAds()
    }
}
