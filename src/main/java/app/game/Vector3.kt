/*
 * Provides a mutable three-float vector over the coords array: add, subtract, scale, normalize and
 * set change it in place, while minus and cross return new vectors. equals compares components by
 * value, and hashCode is kept consistent with it.
 */
package app.game

open class Vector3 {
      /**
       * Exposed as a plain field; x, y and z read and write this same array.
       */
      @JvmField val coords: FloatArray

      constructor(x: Float, y: Float, z: Float) {
            coords = FloatArray(3)
            coords[0] = x
            coords[1] = y
            coords[2] = z
      }

      constructor(x: Int, y: Int, z: Int) : this(x.toFloat(), y.toFloat(), z.toFloat())

      constructor() {
            // Starts as the zero vector.
            coords = FloatArray(3)
      }

      /**
       * Copies the values, so the two vectors share no array.
       */
      constructor(vector: Vector3) {
            coords = FloatArray(3)
            coords[0] = vector.coords[0]
            coords[1] = vector.coords[1]
            coords[2] = vector.coords[2]
      }

      fun add(other: Vector3) {
            coords[0] += other.coords[0]
            coords[1] += other.coords[1]
            coords[2] += other.coords[2]
      }

      fun length(): Float {
            val value = (coords[1] * coords[1] + coords[0] * coords[0]).toDouble() + coords[2] * coords[2]
            // e.g. (3, 4, 0) gives 5.
            return Math.sqrt(value).toFloat()
      }

      open var x: Float
            get() = coords[0]
            set(newX) {
                  coords[0] = newX
            }

      open var y: Float
            get() = coords[1]
            set(newY) {
                  coords[1] = newY
            }

      open var z: Float
            get() = coords[2]
            set(newZ) {
                  coords[2] = newZ
            }

      final override fun equals(other: Any?): Boolean {
            val vector: Vector3? = other as? Vector3
            // Float comparison here treats -0f and 0f as equal and NaN as unequal to itself;
            // subclasses compare as vectors too.
            return if (vector != null && this.x == vector.x && this.y == vector.y && this.z == vector.z) true else false
      }

      // Agrees with equals: adding 0f turns -0f, which equals 0f, into 0f.
      final override fun hashCode(): Int = java.util.Objects.hash(x + 0f, y + 0f, z + 0f)

      operator fun minus(vector: Vector3): Vector3 {
            return Vector3(this.x - vector.x, this.y - vector.y, this.z - vector.z)
      }

      fun scale(scalar: Float) {
            coords[0] *= scalar
            coords[1] *= scalar
            coords[2] *= scalar
      }

      fun normalize() {
            // e.g. (0, 3, 4) becomes (0, 0.6, 0.8); a zero vector becomes (1, 0, 0).
            val value = Math.sqrt((coords[2] * coords[2] + (coords[1] * coords[1] + coords[0] * coords[0])).toDouble())
            if (value > 0.0) {
                  coords[0] = (coords[0] / value).toFloat()
                  coords[1] = (coords[1] / value).toFloat()
                  coords[2] = (coords[2] / value).toFloat()
            } else {
                  coords[0] = 1.0f
                  coords[1] = 0.0f
                  coords[2] = 0.0f
            }
      }

      open fun set(source: Vector3) {
            // Copies exactly three components from source.
            System.arraycopy(source.coords, 0, coords, 0, 3)
      }

      fun set(x: Float, y: Float, z: Float) {
            coords[0] = x
            coords[1] = y
            coords[2] = z
      }

      fun subtract(subtrahend: Vector3) {
            coords[0] -= subtrahend.coords[0]
            coords[1] -= subtrahend.coords[1]
            coords[2] -= subtrahend.coords[2]
      }

      /**
       * Computes other × this, the reverse operand order, then normalizes, e.g. this (1,0,0) with
       * other (0,1,0) gives (0,0,-1); parallel inputs give (1,0,0).
       */
      fun cross(other: Vector3): Vector3 {
            val o = other.coords
            val n: Vector3 = Vector3(this.z * o[1] - this.y * o[2], this.x * o[2] - this.z * o[0], this.y * o[0] - this.x * o[1])
            n.normalize()
            return n
      }

      override fun toString(): String {
            // e.g. "X:1.0 Y:2.0 Z:3.0".
            return "X:" + this.coords[0] + " Y:" + this.coords[1] + " Z:" + this.coords[2]
      }
}
