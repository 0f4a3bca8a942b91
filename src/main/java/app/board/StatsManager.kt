package app.board

import velravan.alexey.cinderella.GameApplicationSDK16

/**
 * Built by its start-up coroutine; nothing reads it.
 */
class StatsManager(val sdk: GameApplicationSDK16)
