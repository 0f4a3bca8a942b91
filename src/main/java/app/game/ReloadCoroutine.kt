package app.game

import velravan.alexey.cinderella.GameApplicationSDK16

/**
 * Suspends until sdk.settingsJob completes, then returns its result.
 */
internal suspend fun reloadCoroutine(sdk: GameApplicationSDK16) = sdk.settingsJob.await()
