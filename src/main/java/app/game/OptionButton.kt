/*
 * The chosen index lives in values[0], so anyone sharing that array sees the choice. activate and
 * select both end in refresh, which calls each child's pressListener with false. activate must run
 * after the children are added, or any saved index is dropped as out of range.
 */
package app.game

import app.board.PaintLevel

/**
 * One option group of the paint screen (dress, hair or palette). Its choices are the AnimatedItems
 * in children; the chosen index is values[0], kept in preferences under name. Constructing it
 * adds it to the paint level's paints.
 */
open class OptionButton(@JvmField val values: IntArray, @JvmField val name: String, @JvmField val level: PaintLevel) {
    @JvmField
    val children = ArrayList<AnimatedItem>()
    var scale = 0.2f
    var size = 0.2f
    var highlighted = false
    var label: String? = null
    /**
     * Starts with the level's green and a white second colour until setStyle replaces it.
     */
    private var currentStyle = Style(level.greenColor, floatArrayOf(1f, 1f, 1f, 1f))
    val style: Style
        get() = currentStyle

    init {
        // The order of registration in paints decides where SelectionButton stacks this option's
        // tab.
        level.paints.add(this)
    }

    var selectedIndex: Int
        get() = values[0]
        set(value) {
            values[0] = value
        }

    fun setStyle(style: Style) {
        currentStyle = style
    }

    /** Restores the choice kept under name, once every item is attached, and recolours the items. */
    fun activate() {
        val saved = level.controller.sdk.preferences.getIntOrNull(name)
        // A stored index outside the items is ignored and the current choice stays: 5 with three
        // children changes nothing.
        if (saved != null && saved in children.indices) {
            selectedIndex = saved
        }
        refresh()
    }

    /** Chooses the item at index, keeps it under name and recolours the items. */
    fun select(index: Int) {
        selectedIndex = index
        // Value first, key second; Preferences keeps the number as text.
        level.controller.sdk.preferences.put(index, name)
        refresh()
    }

    /** Each item's frame takes its released colour. */
    fun refresh() {
        for (item in children) {
            item.pressListener(false)
        }
    }
}
