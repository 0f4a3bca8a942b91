package app.game

import velravan.alexey.cinderella.GameApplicationSDK16

/**
 * Suspends until sdk.backgroundsJob completes and returns its result, rethrowing if it failed.
 */
suspend fun assetLoadCoroutine(sdk: GameApplicationSDK16): Any? {
    return sdk.backgroundsJob.await()
}
