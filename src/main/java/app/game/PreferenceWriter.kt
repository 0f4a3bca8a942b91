package app.game

import velravan.alexey.cinderella.GameApplicationSDK16

/**
 * Built by its start-up coroutine; nothing reads it.
 */
class PreferenceWriter(val sdk: GameApplicationSDK16)
