package app.game

/**
 * Colours of an option's entries: selectedColor for the chosen one, normalColor for the others.
 */
class Style(@JvmField val selectedColor: FloatArray, @JvmField val normalColor: FloatArray)
