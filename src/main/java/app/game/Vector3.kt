package app.game

/**
 * Three float coordinates; most operations change this vector in place, while minus and cross
 * return new ones.
 */
open class Vector3 {
      @JvmField val coords: FloatArray

      constructor(x: Float, y: Float, z: Float) {
            coords = FloatArray(3)
            coords[0] = x
            coords[1] = y
            coords[2] = z
      }

      /**
       * Converts each integer coordinate to float.
       */
      constructor(x: Int, y: Int, z: Int) : this(x.toFloat(), y.toFloat(), z.toFloat())

      /**
       * All coordinates start at zero.
       */
      constructor() {
            coords = FloatArray(3)
      }

      /**
       * Copies the values, so the two vectors do not share an array.
       */
      constructor(vector: Vector3) {
            coords = FloatArray(3)
            coords[0] = vector.coords[0]
            coords[1] = vector.coords[1]
            coords[2] = vector.coords[2]
      }

      fun add(k: Vector3) {
            val a = coords
            a[0] += k.coords[0]
            val a2 = coords
            a2[1] += k.coords[1]
            val a3 = coords
            a3[2] += k.coords[2]
      }

      fun length(): Float {
            val a = coords
            // E.g. (3, 4, 0) has length 5.
            val value = (a[1] * a[1] + a[0] * a[0]).toDouble() + a[2] * a[2]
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

      /**
       * Compares exact float values through the getters, so subclass overrides take part.
       */
      final override fun equals(k: Any?): Boolean {
            val klass: Vector3? = k as? Vector3
            return if (klass != null && this.x == klass.x && this.y == klass.y && this.z == klass.z) true else false
      }

      // Agrees with equals: adding 0f turns -0f, which equals 0f, into 0f.
      final override fun hashCode(): Int = java.util.Objects.hash(x + 0f, y + 0f, z + 0f)

      operator fun minus(vector: Vector3): Vector3 {
            return Vector3(this.x - vector.x, this.y - vector.y, this.z - vector.z)
      }

      fun scale(scalar: Float) {
            val a = coords
            a[0] *= scalar
            val a2 = coords
            a2[1] *= scalar
            val a3 = coords
            a3[2] *= scalar
      }

      fun normalize() {
            val a = coords
            val value = Math.sqrt((a[2] * a[2] + (a[1] * a[1] + a[0] * a[0])).toDouble())
            // A zero vector becomes the unit X axis (1, 0, 0) instead of dividing by zero.
            if (value > 0.0) {
                  val a2 = coords
                  a2[0] = (a2[0] / value).toFloat()
                  val a3 = coords
                  a3[1] = (a3[1] / value).toFloat()
                  val a4 = coords
                  a4[2] = (a4[2] / value).toFloat()
            } else {
                  val a5 = coords
                  a5[0] = 1.0f
                  val a6 = coords
                  a6[1] = 0.0f
                  val a7 = coords
                  a7[2] = 0.0f
            }
      }

      open fun set(source: Vector3) {
            // Copies values, not the array reference.
            System.arraycopy(source.coords, 0, coords, 0, 3)
      }

      fun set(x: Float, y: Float, z: Float) {
            coords[0] = x
            coords[1] = y
            coords[2] = z
      }

      fun subtract(subtrahend: Vector3) {
            val z = coords
            z[0] -= subtrahend.coords[0]
            val a2 = coords
            a2[1] -= subtrahend.coords[1]
            val a3 = coords
            a3[2] -= subtrahend.coords[2]
      }

      /**
       * Computes k × this, the reverse operand order, then normalizes, e.g. this (1,0,0) with k
       * (0,1,0) gives (0,0,-1); parallel inputs give (1,0,0).
       */
      fun cross(k: Vector3): Vector3 {
            val a = k.coords
            val n: Vector3 = Vector3(this.z * a[1] - this.y * a[2], this.x * a[2] - this.z * a[0], this.y * a[0] - this.x * a[1])
            n.normalize()
            return n
      }

      override fun toString(): String {
            return "X:" + this.coords[0] + " Y:" + this.coords[1] + " Z:" + this.coords[2]
      }
}
