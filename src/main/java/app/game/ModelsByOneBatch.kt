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

    abstract fun addAt(slot: Int)

    val nodesBySlot = SparseArray<ItemNode>()

    /**
     * The node replaces any node of the same slot. A program is attached only if getProgram() is
     * non-null at that moment.
     */
    fun addNode(slot: Int, node: FlyingObject) {
        nodesBySlot.put(slot, node)
        val program=getProgram()
        if (program!=null) node.setAttribute(ProgramType.Program,program)
    }


    open fun onTick(elapsedNanos: Long) {

    }

    abstract fun getProgram(): ShaderProgram2?

    open fun clear() {
        nodesBySlot.clear()
    }

    open fun onStart() {

    }

    /**
     * The culling choice comes from the first node only, so every node here must share its
     * showBackFaces flag. Culling is restored afterwards for later layers.
     */
    open fun drawAll(vpc: PaintSetup) {
        if (nodesBySlot.size()>0) {
            // double-sided models are drawn without face culling
            if (nodesBySlot.valueAt(0).model.showBackFaces)
                GLES20.glDisable(GLES20.GL_CULL_FACE)

            for (index in 0 until nodesBySlot.size()) {
                getProgram()?.onDraw(nodesBySlot.valueAt(index),vpc)
            }
            if (nodesBySlot.valueAt(0).model.showBackFaces)
                GLES20.glEnable(GLES20.GL_CULL_FACE)
        }
    }

    open fun removeAt(slot: Int) {
        nodesBySlot.remove(slot)
    }

    final override fun toString(): String {
        val sb=StringBuilder("SameModelsByOne.")
        val program=getProgram()
        if (program!=null) {
            sb.append("\nprogram=")
            sb.append(program.label)
        }
        if (nodesBySlot.size()>0) {
            sb.append("\nnoTransparent=")
            sb.append(nodesBySlot.valueAt(0).toString())
        }
        return sb.toString()
    }
}
