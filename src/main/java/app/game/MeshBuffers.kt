/*
 * Copies a parsed Mesh into direct float buffers for positions, normals and UVs. The bind methods
 * then point GL vertex attributes straight at those buffers, and skip any buffer that is absent.
 */
package app.game

import android.opengl.GLES20
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer

class MeshBuffers : TouchItem {

    lateinit var mVertexCoords: FloatBuffer

    var normals: FloatBuffer? = null
    var uvCoords: FloatBuffer? = null

    // No GL names: the floats go to GL straight from these buffers.
    override fun createIds(): IntArray? = null

    fun indices(): IntArray? {
        return null
    }

    override fun bindNormals(program: ShaderProgram2, index: Int) {
        // A mesh with no normals binds nothing.
        val normals = normals ?: return
        // Rewinds the buffer, because glVertexAttribPointer given a Buffer reads from its current
        // position.
        normals.position(0)
        program.enableAttrib(index)
        // For GL_FLOAT data, GL ignores the normalized flag.
        GLES20.glVertexAttribPointer(index, 3, GLES20.GL_FLOAT, true, 0, normals)
    }

    override fun bindTexCoords(program: ShaderProgram2, index: Int) {
        val uvCoords = uvCoords ?: return
        uvCoords.position(0)
        program.enableAttrib(index)
        GLES20.glVertexAttribPointer(index, 2, GLES20.GL_FLOAT, false, 0, uvCoords)
    }

    override fun bindVertices(program: ShaderProgram2, index: Int) {
        mVertexCoords.position(0)
        program.enableAttrib(index)
        GLES20.glVertexAttribPointer(index, 3, GLES20.GL_FLOAT, false, 0, mVertexCoords)
    }

    constructor(parsedMesh: Mesh) : super() {
        // Three floats make one vertex, so 36 floats give 12 vertices. Integer division drops any
        // leftover floats.
        vertexCount = parsedMesh.vertices.size / 3
        hasNormals = parsedMesh.normals.isNotEmpty()
        hasTexCoords = parsedMesh.uvCoords.isNotEmpty()

        // At four bytes per float, 12 vertices need 144 bytes. The buffers are direct and in
        // native byte order so GL can read them from client memory.
        mVertexCoords = ByteBuffer.allocateDirect(vertexCount * 3 * 4)
            .order(ByteOrder.nativeOrder()).asFloatBuffer()
        try {
            if (hasNormals) normals = ByteBuffer.allocateDirect(vertexCount * 3 * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer()
            if (hasTexCoords) uvCoords = ByteBuffer.allocateDirect(vertexCount * 2 * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer()

            Defaults.Companion.populate(parsedMesh, this)
        }
        catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    /**
     * This constructor leaves mVertexCoords unset, so bindVertices throws until it is assigned.
     */
    constructor() : super()
}
