/*
 * Holds the chooser's rows and marks. select() sets the SDK's control type and stores its name,
 * and each ButtonControl shows the new type at its next refresh.
 */
package app.game

/**
 * The control-type chooser of the settings screen: one TextButton (a row with the type's label)
 * and one ButtonControl (its mark) per control type.
 */
class ControlPanel(@JvmField val screen: SettingsScreen) {
    @JvmField
    val textButtons = ArrayList<TextButton>()
    @JvmField
    val buttons = ArrayList<ButtonControl>()

    /** Makes type the control type, kept under "controlType" for the next start. */
    fun select(type: ControlType) {
        val app = screen.controller.sdk
        app.controlType = type
        app.preferences.put(type.name, "controlType")
    }
}
