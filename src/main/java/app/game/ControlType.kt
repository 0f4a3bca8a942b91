/*
 * Names the steering modes. ControlPanel stores a constant's name, so renaming a constant stops an
 * earlier stored choice from matching it.
 */
package app.game

/**
 * How touches steer the girl. The stored "controlType" preference is matched to these names
 * ignoring case, and SwitchMapHolder maps the ordinals to SwitchFunction's case labels: buttons
 * (touch the left or right half), swipes, buttonsAndSwipes, tap (each touch turns); ordinals 4 to 6
 * take no touch steering. At least eight constants are needed.
 */
enum class ControlType {
    buttons,
    swipes,
    buttonsAndSwipes,
    tap,
    tilt,
    keyboard,
    gamepad,
    swipesAndTilt
}
