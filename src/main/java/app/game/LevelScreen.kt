package app.game

import velravan.alexey.cinderella.GameApplicationSDK16

/**
 * Built by its start-up coroutine; nothing reads it.
 */
class LevelScreen(val sdk: GameApplicationSDK16)
