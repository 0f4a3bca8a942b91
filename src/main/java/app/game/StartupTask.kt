package app.game

import velravan.alexey.cinderella.GameApplicationSDK16

/**
 * Waits for the application's prefetch job and returns its result.
 */
internal class StartupTask(
    private val sdk: GameApplicationSDK16
) {
    /**
     * Suspends until the application's prefetch job completes and returns whatever that job
     * yields.
     */
    suspend fun run() = sdk.httpClientJob.await()
}
