/*
 * Works out where play starts from the stars saved in preferences; level can later be set below
 * maxLevel.
 */
package app.game

/**
 * The level played next (level) and the highest level open (maxLevel): at start the first level
 * with no stars saved under level_<n>.
 */
class Stage(preferences: Preferences) {
    /**
     * Counts up from 0 and stops at the first level with no stars: stars under level_0 and level_1
     * but none under level_2 give 2.
     */
    var maxLevel = generateSequence(0) { it + 1 }.first { preferences.getInt("level_$it") == 0 }
    var level = maxLevel

    fun index(): Int = level
}
