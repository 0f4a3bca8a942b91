package app.game

/**
 * The level played next and the highest level reached so far.
 */
class Stage(var level: Int = 0, var maxLevel: Int = 0) {
    fun index(): Int = level
}
