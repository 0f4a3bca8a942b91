/*
 * Six fixed RGBA colours and one Random, shared by every user. The arrays are mutable, so a change
 * to one colour shows wherever it is used.
 */
package app.game

import java.util.Random

/**
 * The RGBA colours of the lights above a level's bonuses.
 */
object Palette {
    @JvmField
    val colors = arrayOf(
        floatArrayOf(1f, 0.3f, 0.3f, 1f),
        floatArrayOf(0.3f, 1f, 0.3f, 1f),
        floatArrayOf(0.3f, 0.5f, 1f, 1f),
        floatArrayOf(1f, 0.9f, 0.3f, 1f),
        floatArrayOf(1f, 0.4f, 1f, 1f),
        floatArrayOf(0.3f, 1f, 1f, 1f)
    )

    @JvmField
    val random = Random()
}
