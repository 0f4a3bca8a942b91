/*
 * Builds its rows once, at construction, from the menu's levelList. A null list leaves no rows,
 * and a list that changes later adds none. reset returns to the top and shows the list again.
 */
package app.game

/**
 * The menu's list of the server's levels: one PageItem per entry of the menu's levelList, each in
 * its own row, spacing apart, scrolled by scrollOffset rows.
 */
class PageScreen(@JvmField val context: GameContext) {
    @JvmField
    var spacing = 0.06f
    @JvmField
    var scrollOffset = 0f
    @JvmField
    var visible = true
    @JvmField
    val rows = ArrayList<ArrayList<Control>>()

    init {
        val list = context.menu.levelList
        if (list != null) {
            for (i in list.indices) {
                // Row i holds a single PageItem with index i.
                rows.add(arrayListOf(PageItem(this, context.menu.controller.renderer, i)))
            }
        }
    }

    fun reset() {
        scrollOffset = 0f
        visible = true
    }
}
