package app.game

import velravan.alexey.cinderella.GameApplicationSDK16

/**
 * Suspends until sdk.storageJob completes and returns its result, rethrowing if it failed.
 */
suspend fun awaitStorage(sdk: GameApplicationSDK16): Any? {
    return sdk.storageJob.await()
}
