/*
 * Sets a FlyingObject's transform at its current x and y, at a height equal to its slot, with
 * uniform scale size. FlyingObject.update invokes it after moving.
 */
package app.board

class PoseAction(val kind: Int, val owner: FlyingObject) : () -> Unit {
    override fun invoke() {
        if (kind == 0) {
            // Kind 0 turns the object to its heading, the negated path angle in degrees. Any other
            // kind uses a fixed -45, -45.
            owner.setTransform(
                owner.coords!!.x, owner.coords!!.y, owner.slot.toFloat(),
                owner.size, owner.size, owner.size,
                0f, -Math.toDegrees(owner.angle.toDouble()).toFloat()
            )
        } else {
            owner.setTransform(
                owner.coords!!.x, owner.coords!!.y, owner.slot.toFloat(),
                owner.size, owner.size, owner.size,
                -45f, -45f
            )
        }
    }
}
