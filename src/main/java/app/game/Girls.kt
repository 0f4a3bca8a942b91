/*
 * Two plain counters: at start one girl is open and index 0 is chosen.
 */
package app.game

/**
 * The girls that can be played: how many are open (available) and the chosen one (current).
 */
class Girls {
    var available = 1
    var current = 0
}
