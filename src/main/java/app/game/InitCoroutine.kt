package app.game

import velravan.alexey.cinderella.GameApplicationSDK16

/**
 * Suspends until sdk.soundsJob completes, then returns its result.
 */
internal suspend fun initCoroutine(sdk: GameApplicationSDK16) = sdk.soundsJob.await()
