package app.game

import android.graphics.PointF

/**
 * One pointer of one touch event: its id, its action (the event's action for the pointer that
 * caused it, MOVE for the others), its position in pixels and the event time in ms.
 */
class TouchPoint(val id: Int, val action: Int, val position: PointF, val time: Long)
