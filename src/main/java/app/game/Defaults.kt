/*
 * Stateless helpers for the renderer: compiling one shader, reading a text model resource into a
 * Model3D, and copying a mesh's floats into its buffers.
 */
package app.game

import android.opengl.GLES20
import velravan.alexey.cinderella.GameApplicationSDK16

/**
 * Shared GL and model helpers.
 */
class Defaults {
    companion object {
        /** The light of a node with none: intensity 0, so it adds nothing. [x, y, z, radius, r, g, b, intensity] */
        @JvmField
        val spotLight = floatArrayOf(0f, 0f, 0f, 1f, 0f, 0f, 0f, 0f)

        /** Compiles one shader; a compile error is printed and the shader deleted (0 returned). */
        @JvmStatic
        fun loadShader(type: Int, src: String): Int {
            val shader = GLES20.glCreateShader(type)
            GLES20.glShaderSource(shader, src)
            GLES20.glCompileShader(shader)
            val status = IntArray(1)
            GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0)
            if (status[0] == 0) {
                println("Error compiling shader: " + GLES20.glGetShaderInfoLog(shader))
                GLES20.glDeleteShader(shader)
                // 0 is never a valid shader name, so callers can test the result against it.
                return 0
            }
            return shader
        }

        /**
         * Reads a raw text model into model.meshes and sets isLoaded. The format: one vertex per
         * line, "x y z nx ny nz u v", three lines per triangle; a line starting with "o" starts
         * another mesh; "#" lines and blank lines are skipped. Positions are scaled by
         * model.preScale.
         */
        @JvmStatic
        fun loadModel(resId: Int, model: Model3D, visible: Boolean, app: GameApplicationSDK16) {
            val meshes = ArrayList<TouchItem>()
            val vertices = ArrayList<Float>()
            val normals = ArrayList<Float>()
            val uvs = ArrayList<Float>()
            // Ends the current mesh. An empty one, as with two "o" lines in a row, adds nothing.
            fun flush() {
                if (vertices.isNotEmpty()) {
                    meshes += MeshBuffers(Mesh(vertices.toFloatArray(), normals.toFloatArray(), uvs.toFloatArray()))
                }
                vertices.clear()
                normals.clear()
                uvs.clear()
            }
            app.resources.openRawResource(resId).bufferedReader().useLines { lines ->
                for (raw in lines) {
                    val line = raw.trim()
                    if (line.isEmpty() || line.startsWith("#")) continue
                    // Any line starting with o counts, not only a lone "o".
                    if (line.startsWith("o")) {
                        flush()
                        continue
                    }
                    // Each line needs at least eight numbers. Fewer throws an index error, and a
                    // non-number throws a NumberFormatException; either one ends the load before
                    // meshes or isLoaded are set. Extra values are ignored. With preScale 0.5, "2
                    // 4 6 0 0 1 0.5 1" adds vertex (1, 2, 3), normal (0, 0, 1) and uv (0.5, 1).
                    val values = line.split(Regex("\\s+")).map { it.toFloat() }
                    for (k in 0 until 3) vertices += values[k] * model.preScale
                    for (k in 3 until 6) normals += values[k]
                    for (k in 6 until 8) uvs += values[k]
                }
            }
            // The last mesh has no "o" line after it, so it is flushed here.
            flush()
            model.meshes = meshes
            model.convertMeshes()
            model.isLoaded = true
        }

        /** Copies the mesh's floats into the buffers. */
        @JvmStatic
        fun populate(mesh: Mesh, buf: MeshBuffers) {
            // position(0) rewinds each buffer so reads start at its beginning. vertexCount sets
            // how many floats are copied, so each array must hold at least that many.
            buf.mVertexCoords.put(mesh.vertices, 0, buf.vertexCount * 3).position(0)
            if (buf.hasNormals) buf.normals?.put(mesh.normals, 0, buf.vertexCount * 3)?.position(0)
            if (buf.hasTexCoords) buf.uvCoords?.put(mesh.uvCoords, 0, buf.vertexCount * 2)?.position(0)
        }
    }
}
