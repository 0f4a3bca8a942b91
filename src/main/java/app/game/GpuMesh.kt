/*
 * Wraps a MeshBuffers so that TouchItem can keep GL buffer names for it. createIds makes three
 * buffers and fills only those the mesh has data for, and the bind methods point a shader
 * attribute at one of them. The init block copies the counts and flags from the mesh first,
 * because createIds and bind read hasNormals and hasTexCoords on the TouchItem side. bind reads
 * currentIds() and asserts it is not null, so createIds must already have run for the calling
 * thread.
 */
package app.game

import android.opengl.GLES20
import java.nio.FloatBuffer

/**
 * The vertex-buffer form of a MeshBuffers: its floats go to GL buffers on first use on each GL
 * thread ([positions, normals, uvs]; 0 where the mesh has none).
 */
class GpuMesh(val item: MeshBuffers) : TouchItem() {
    init {
        vertexCount = item.vertexCount
        hasNormals = item.hasNormals
        hasTexCoords = item.hasTexCoords
    }

    override fun createIds(): IntArray {
        val ids = IntArray(3)
        GLES20.glGenBuffers(3, ids, 0)
        upload(ids[0], item.mVertexCoords)
        if (hasNormals) upload(ids[1], item.normals) else ids[1] = 0
        if (hasTexCoords) upload(ids[2], item.uvCoords) else ids[2] = 0
        // Leaves no array buffer bound, so later attribute pointers set elsewhere read client
        // memory again.
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0)
        return ids
    }

    private fun upload(id: Int, data: FloatBuffer?) {
        if (data == null) return
        data.position(0)
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, id)
        // The size is in bytes, four per float, and comes from capacity, so the whole buffer
        // uploads: 36 floats give 144 bytes.
        GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, data.capacity() * 4, data, GLES20.GL_STATIC_DRAW)
    }

    private fun bind(prog: ShaderProgram2, slot: Int, index: Int, size: Int, normalized: Boolean) {
        val id = currentIds()!![slot]
        // A 0 marks data the mesh lacks, and the attribute is then neither enabled nor pointed
        // anywhere.
        if (id == 0) return
        prog.enableAttrib(index)
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, id)
        // Offset 0 and stride 0 read tightly packed floats from the start of the bound buffer, and
        // the attribute keeps that buffer after the unbind below.
        GLES20.glVertexAttribPointer(index, size, GLES20.GL_FLOAT, normalized, 0, 0)
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0)
    }

    override fun bindVertices(prog: ShaderProgram2, index: Int) = bind(prog, 0, index, 3, false)
    override fun bindNormals(prog: ShaderProgram2, index: Int) = bind(prog, 1, index, 3, true)
    override fun bindTexCoords(prog: ShaderProgram2, index: Int) = bind(prog, 2, index, 2, false)
}
