/*
 * Keeps a triangle list as three parallel float arrays. The Scroller constructor converts boxed
 * numbers to floats and scales only the positions. It derives flat normals from the unscaled
 * positions; because the normals are normalised, a positive scale would give the same directions
 * anyway.
 */
package app.game

/**
 * Parsed mesh data: triangles as xyz positions, xyz normals and uv coordinates, one entry per
 * vertex. vertexData are the arrays a model's beforeCombine may rewrite (the normals, whose x the
 * lit shaders read as brightness).
 */
class Mesh(val vertices: FloatArray, val normals: FloatArray, val uvCoords: FloatArray) {
    /**
     * A fresh list on each read, but it holds the normals array itself, so edits through it change
     * this mesh.
     */
    val vertexData: Iterable<FloatArray>
        get() = listOf(normals)

    /** From a mesh table: its positions scaled by scale, with flat normals. */
    constructor(scroller: Scroller, scale: Float) : this(
        FloatArray(scroller.positions.size) { (scroller.positions[it] as Number).toFloat() * scale },
        faceNormals(FloatArray(scroller.positions.size) { (scroller.positions[it] as Number).toFloat() }),
        FloatArray(scroller.uvs.size) { (scroller.uvs[it] as Number).toFloat() }
    )

    companion object {
        /** One normal per triangle, repeated for its three vertices. */
        fun faceNormals(v: FloatArray): FloatArray {
            val n = FloatArray(v.size)
            var i = 0
            // Stops at the last whole triangle: with 20 floats, triangles start at 0 and 9, and
            // floats 18 and 19 keep a zero normal.
            while (i + 9 <= v.size) {
                val a = Vector3(v[i + 3] - v[i], v[i + 4] - v[i + 1], v[i + 5] - v[i + 2])
                val b = Vector3(v[i + 6] - v[i], v[i + 7] - v[i + 1], v[i + 8] - v[i + 2])
                // cross returns b x a, normalised; a x b is its negation.
                val c = a.cross(b)
                for (k in 0 until 3) {
                    // The same normal on all three vertices gives flat shading across the
                    // triangle.
                    n[i + k * 3] = -c.x
                    n[i + k * 3 + 1] = -c.y
                    n[i + k * 3 + 2] = -c.z
                }
                i += 9
            }
            return n
        }
    }
}
