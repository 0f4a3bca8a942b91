/*
 * Holds only the context and an active flag that starts false.
 */
package app.game

/**
 * Drag state of the menu's level list; while active the rows do not fade in.
 */
class NativeTouch(@JvmField val context: GameContext) {
    @JvmField
    var active = false
}
