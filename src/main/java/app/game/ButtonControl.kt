/*
 * A square mark drawn over its control type's row. It is coloured each frame from the SDK's
 * current control type, and a click passes its type to the panel.
 */
package app.game

/**
 * The mark at the right of a control type's row: green for the chosen type, grey otherwise; a
 * click chooses the type.
 */
class ButtonControl(val panel: ControlPanel, val type: ControlType) :
    Control(panel.screen, panel.screen.controller.renderer) {
    private val chosen = floatArrayOf(0f, 1f, 0f, 1f)
    private val other = floatArrayOf(0.5f, 0.5f, 0.5f, 1f)

    init {
        setTexture(panel.screen.controller.texture, true)
    }

    override fun onClick() {
        panel.select(type)
    }

    override fun refresh() {
        nodes[0].color = if (panel.screen.controller.sdk.controlType == type) chosen else other
    }

    override fun updateLayout() {
        val row = panel.textButtons.firstOrNull { it.type == type }
        if (row != null) {
            height = row.height * 0.6f
            // Dividing by the aspect makes it square in pixels at 60% of the row height, with its
            // right edge half its width in from the row's right edge. If no row has its type, it
            // keeps its last place.
            width = height / renderer.aspectRatio()
            x = row.x + row.width / 2 - width
            y = row.y
        }
        super.updateLayout()
    }
}
