/*
 * Holds a nullable Selection whose selection number starts at 0.
 */
package app.game

/**
 * The menu's bonus choice: its button shows the selection of the game settings.
 */
class BonusFlag {
    var button: Selection? = null

    class Selection {
        var selection = 0
    }
}
