/*
 * Turns Android touch events on the game view into queued TouchEvents. Each event gives one
 * TouchPoint per pointer with its id, action, view coordinates and event time. The points are
 * wrapped in a PointerTask with the acting pointer's id and added to the scene controller's
 * touchEvents.
 */
package app.game

import android.graphics.PointF
import android.view.MotionEvent
import android.view.View
import app.board.BoardTouchListener
import app.board.TouchController
import velravan.alexey.cinderella.GameApplicationSDK16
import kotlin.coroutines.Continuation

/**
 * The game view's touch listener. Each event becomes one TouchPoint per pointer, handed to the
 * frame as a PointerTask, which runs it on the thread that owns the scenes.
 */
class GameTouchHandler(@JvmField val app: GameApplicationSDK16, completion: Continuation<Any?>?) : BoardTouchListener {
    @JvmField
    val controller = TouchController(app)

    /** Always true, so the view goes on receiving the MOVE and UP that follow a DOWN. */
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        val actionIndex = event.actionIndex
        val points = ArrayList<TouchPoint>()
        for (i in 0 until event.pointerCount) {
            // Only the pointer that acted carries the event's action; the others are marked
            // ACTION_MOVE. When a second finger lands, pointer 0 gets MOVE and pointer 1 gets
            // ACTION_POINTER_DOWN.
            val action = if (i == actionIndex) event.actionMasked else MotionEvent.ACTION_MOVE
            points.add(TouchPoint(event.getPointerId(i), action, PointF(event.getX(i), event.getY(i)), event.eventTime))
        }
        app.sceneController.touchEvents.add(
            TouchEvent(PointerTask(controller, view, points, event.getPointerId(actionIndex)))
        )
        return true
    }
}
