/*
 * Default camera ten units out along z, looking at the origin, with y up.
 */
package app.game

/** Eye position, the point looked at, and the up direction. */
class PaintCamera {
    val position = Vector3(0f, 0f, 10f)
    val lookAt = Vector3(0f, 0f, 0f)
    val up = Vector3(0f, 1f, 0f)
}
