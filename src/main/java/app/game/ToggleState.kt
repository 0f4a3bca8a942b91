/*
 * A single mutable flag that stays false until a listener sets it.
 */
package app.game

/**
 * On/off state that a press listener (SwitchFunction kind 1) sets.
 */
class ToggleState {
    @JvmField
    var checked = false
}
