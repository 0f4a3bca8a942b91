/*
 * A Control that holds its option buttons and a pair of styles, one for the pressed state and one
 * for the normal state.
 */
package app.game

/**
 * A button whose background takes the pressed colour while pressed (Callback kind 1), and whose
 * first option takes styles.pressed while pressed (SwitchFunction kind 4).
 */
open class ToggleButton(scene: Scene, renderer: GameRenderer) : Control(scene, renderer) {
    @JvmField
    val options = ArrayList<OptionButton>()
    /**
     * styles is lateinit, so reading it before it is assigned throws.
     */
    lateinit var styles: Styles

    class Styles(@JvmField val pressed: Style, @JvmField val normal: Style)
}
