package app.game

import android.opengl.Matrix

enum class Projection { Perspective, Ortho }

/**
 * Camera and projection of one drawing pass (the screen, or an offscreen FramebufferLayer).
 * viewProjectionMatrix() is what programs upload as u_VPM.
 */
class PaintSetup {
    /**
     * The projection: intensity is the near plane, size the far plane, opacity the half height of
     * the view at the near plane (Ortho: of the whole view).
     */
    class Material {
        var intensity = 1f
        var size = 100f
        var opacity = 0.5f
        var projection = Projection.Perspective
    }

    val camera = PaintCamera()
    val material = Material()
    /** Width over height of the target. */
    var aspect = 1f
    var offscreen = false
    var target: RenderTarget = RenderTarget()
    var clear = false
    private val view = FloatArray(16)
    private val projection = FloatArray(16)
    private val viewProjection = FloatArray(16)

    fun viewProjectionMatrix(): FloatArray {
        val p = camera.position.coords
        val l = camera.lookAt.coords
        val u = camera.up.coords
        Matrix.setLookAtM(view, 0, p[0], p[1], p[2], l[0], l[1], l[2], u[0], u[1], u[2])
        val h = material.opacity
        if (material.projection == Projection.Ortho) {
            Matrix.orthoM(projection, 0, -h * aspect, h * aspect, -h, h, material.intensity, material.size)
        } else {
            Matrix.frustumM(projection, 0, -h * aspect, h * aspect, -h, h, material.intensity, material.size)
        }
        Matrix.multiplyMM(viewProjection, 0, projection, 0, view, 0)
        return viewProjection
    }
}
