package app.game

import velravan.alexey.cinderella.GameApplicationSDK16

/**
 * Suspends until sdk.musicPlayerJob completes, then returns its result.
 */
internal suspend fun awaitMusicPlayer(sdk: GameApplicationSDK16) = sdk.musicPlayerJob.await()
