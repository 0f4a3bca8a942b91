package app.game

import velravan.alexey.cinderella.GameApplicationSDK16

/**
 * Suspends until sdk.adManagerJob completes, then returns its result.
 */
internal suspend fun awaitAdManager(sdk: GameApplicationSDK16) = sdk.adManagerJob.await()
