/*
 * A settings row that draws its label as a text texture and, on a click, hands its control type to
 * the panel.
 */
package app.game

/**
 * A settings row showing a control type's label; a click chooses the type.
 */
class TextButton(val panel: ControlPanel, label: String, val type: ControlType) :
    StackedMenuItem(panel.screen, panel.screen.controller.renderer, panel.screen.controller.renderer.spriteFactory.createTextTexture(label)) {

    /**
     * The panel decides what choosing a type does; this row only passes its own type.
     */
    override fun onClick() {
        panel.select(type)
    }
}
