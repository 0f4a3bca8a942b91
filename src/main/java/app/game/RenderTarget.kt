/*
 * A single flag that stays false until a caller sets it.
 */
package app.game

/** Whether a pass draws into its offscreen target. */
class RenderTarget {
    var enabled = false
}
