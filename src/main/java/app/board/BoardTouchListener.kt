package app.board

import android.view.View

/**
 * The listener of the game's view.
 */
interface BoardTouchListener : View.OnTouchListener
