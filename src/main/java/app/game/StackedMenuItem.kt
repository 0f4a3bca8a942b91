package app.game

import kotlin.math.min

abstract class StackedMenuItem(
    val menu: SettingsScreen,
    renderer: GameRenderer,
    texture: Texture,
) : Control(menu, renderer) {

    /**
     * Registering in entries during construction fixes the item's place in the vertical stack.
     */
    init {
        reset()
        setTexture(texture, true)
        menu.entries.add(this)
    }

    var sizeFactor = 0.15F

    public override fun updateLayout() {
        val panelHeight = menu.panel.height
        // Keeps every entry within the panel. With a panel height of 200, 3 entries get min(30, 66.7)
        // = 30, and 10 entries get 20.
        height = min(panelHeight * sizeFactor, panelHeight / menu.entries.size)
        y = menu.panel.y - menu.panel.height * 0.45F + height / 2
        // Adds the heights of the entries registered before this one.
        for (entry in menu.entries) {
            if (entry === this) {
                break;
            }
            y += entry.height
        }
        x = menu.panel.x
        width = menu.panel.width * 0.98F
        super.updateLayout()
    }
}
