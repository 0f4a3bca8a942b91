package app.game

/**
 * A touch handed from the view's thread to the frame, which runs its task.
 */
class TouchEvent(@JvmField val task: Runnable)
