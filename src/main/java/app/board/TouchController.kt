/*
 * Holds each pointer's touch samples in a concurrent map, so entries can be added, removed and
 * read from more than one thread without outside locking. It also holds the last turn time and the
 * window swipes are measured over.
 */
package app.board

import app.dispatch.SwitchFunction
import app.game.TouchPoint
import velravan.alexey.cinderella.GameApplicationSDK16
import java.util.concurrent.ConcurrentHashMap

/**
 * Touch state of one view: the samples of every pointer that is down, keyed by pointer id.
 * PointerTask fills it and calls onPointerEvent, which finds clicks, presses and swipes.
 */
class TouchController(@JvmField val app: GameApplicationSDK16) {
    @JvmField
    val pointerHistory = ConcurrentHashMap<Int, MutableList<TouchPoint>>()

    /** Time of the last swipe that turned the girl. */
    @JvmField
    var lastTurnTime = 0L

    /** How far back a swipe is measured, in ms. */
    @JvmField
    val swipeWindow = 500L

    fun onPointerEvent(id: Int) {
        SwitchFunction(this, 3).invoke(id)
    }
}
