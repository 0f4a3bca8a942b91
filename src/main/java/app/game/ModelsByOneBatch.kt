package app.game

import android.opengl.GLES20
import android.util.SparseArray
import app.board.FlyingObject
import app.board.LevelRenderer

/**
 * Each instance adds itself to renderer.layers when it is constructed.
 */
abstract class ModelsByOneBatch(val renderer: LevelRenderer) {

    init {
        renderer.layers.add(this)
    }

    abstract fun setMaxNodes(maxNodes: Int)

    val nodeLists = SparseArray<ItemNode>()

    /**
     * The node replaces any node of the same slot. A program is attached only if getProgram() is
     * non-null at that moment.
     */
    fun addNodeListener(level: Int, fallingNode: FlyingObject) {
        nodeLists.put(level, fallingNode)
        val program=getProgram()
        if (program!=null) fallingNode.setProgram(ProgramType.Program,program)
    }


    open fun onTick(timeMillis: Long) {

    }

    abstract fun getProgram(): ShaderProgram2?

    open fun clear() {
        nodeLists.clear()
    }

    open fun onStart() {

    }

    /**
     * The culling choice comes from the first node only, so every node here must share its
     * doubleSided flag. Culling is restored afterwards for later layers.
     */
    open fun drawAll(vpc: PaintSetup) {
        if (nodeLists.size()>0) {
            // double-sided models are drawn without face culling
            if ((nodeLists.valueAt(0) as ItemNode).model.showBackFaces)
                GLES20.glDisable(GLES20.GL_CULL_FACE)

            for (index in 0 until nodeLists.size()) {
                getProgram()?.onDraw((nodeLists.valueAt(index) as ItemNode),vpc)
            }
            if ((nodeLists.valueAt(0) as ItemNode).model.showBackFaces)
                GLES20.glEnable(GLES20.GL_CULL_FACE)
        }
    }

    open fun removeAt(level: Int) {
        nodeLists.remove(level)
    }

    final override fun toString(): String {
        val sb=StringBuilder("SameModelsByOne.")
        val program=getProgram()
        if (program!=null) {
            sb.append("\nprogram=")
            sb.append(program.label)
        }
        if (nodeLists.size()>0) {
            sb.append("\nnoTransparent=")
            sb.append((nodeLists.valueAt(0) as ItemNode).toString())
        }
        return sb.toString()
    }
}
