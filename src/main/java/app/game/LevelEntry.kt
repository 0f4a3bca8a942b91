/*
 * Plain holder for one level: number, item count and title.
 */
package app.game

/**
 * One entry of the server's level list shown in the menu.
 */
class LevelEntry {
    var level = 0
    var itemsCount = 0
    var title = ""
}
