/*
 * Holds what drawing one node needs: model, texture, a model matrix that may be shared, a tint
 * colour and per-node animation state such as velocity, age and progress. setTransform rebuilds
 * the matrix from scratch, and the secondary constructor uses it to give a node its own 16-float
 * matrix. attributes is an open map keyed by ProgramType that callers fill and read through
 * setAttribute and getAttribute; the node itself never reads it.
 */
package app.game

import android.opengl.Matrix

/** Keys of a node's attribute slots. */
enum class ProgramType { Program, ExtraTextures }

/**
 * One drawn thing: a model (or the renderer's spriteQuad for sprites), a texture and a model
 * matrix, with a colour multiplied into its pixels. Sprites of controls and 3D nodes alike.
 */
open class ItemNode(
    @JvmField var model: Model3D,
    @JvmField var texture: Texture?,
    /** Shared with the caller, so nodes built on one array move together. */
    @JvmField val modelMatrix: FloatArray
) {
    /**
     * Opaque white, so by default the texture shows unchanged.
     */
    @JvmField var color: FloatArray = floatArrayOf(1f, 1f, 1f, 1f)
    @JvmField var coords: Vector3? = null
    @JvmField var velocity: Vector3 = Vector3()
    @JvmField var anchor: Vector3? = null
    @JvmField var age: Float = 0f
    @JvmField var progress: Float = 0f
    @JvmField var scale: Float = 1f
    /** Texture rectangle (u0, u1, v0, v1) of a sprite. */
    @JvmField var uvRect: FloatArray = floatArrayOf(0f, 1f, 0f, 1f)
    /** Index into model.meshes of the mesh drawn now, and the one before it. */
    @JvmField var currentMesh: Int = 0
    @JvmField var previousMesh: Int = 0
    /** Spot lights near the node, 8 floats each: x, y, z, radius, r, g, b, intensity. */
    @JvmField var spotLights: ArrayList<FloatArray>? = null
    /**
     * Any value type; a key never set reads as null, the same as one stored as null.
     */
    private val attributes = HashMap<ProgramType, Any?>()

    constructor(model: Model3D, texture: Texture?, x: Float, y: Float, z: Float, sx: Float, sy: Float, sz: Float, rot: Float) :
            this(model, texture, FloatArray(16)) {
        // rot becomes the x-axis angle, and the z angle stays 0.
        setTransform(x, y, z, sx, sy, sz, rot, 0f)
    }

    fun applyColor(color: FloatArray) {
        // Keeps the caller's array itself, so later writes to that array change the tint.
        this.color = color
    }

    fun setAttribute(key: ProgramType, value: Any?) {
        attributes[key] = value
    }

    fun getAttribute(key: ProgramType): Any? = attributes[key]

    /**
     * modelMatrix = translate(x, y, z) * rotate(rotA about x) * rotate(rotB about z) *
     * scale(sx, sy, sz); angles in degrees.
     */
    fun setTransform(x: Float, y: Float, z: Float, sx: Float, sy: Float, sz: Float, rotA: Float, rotB: Float) {
        // Starting from identity makes each call replace the whole transform, and every node
        // sharing this array moves with it.
        Matrix.setIdentityM(modelMatrix, 0)
        Matrix.translateM(modelMatrix, 0, x, y, z)
        if (rotA != 0f) Matrix.rotateM(modelMatrix, 0, rotA, 1f, 0f, 0f)
        if (rotB != 0f) Matrix.rotateM(modelMatrix, 0, rotB, 0f, 0f, 1f)
        // Scale comes last in the call order, so it acts first on the vertices: with sx 2, a unit
        // mesh is stretched along its own x before it is rotated and moved.
        Matrix.scaleM(modelMatrix, 0, sx, sy, sz)
    }

    override fun toString(): String = "ItemNode ${model.name} texture=$texture"
}
