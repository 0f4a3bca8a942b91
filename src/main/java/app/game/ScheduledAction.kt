package app.game

/**
 * Something the level screen runs on every update.
 */
class ScheduledAction(val action: () -> Unit)
