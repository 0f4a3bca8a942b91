/*
 * Groups one pass's camera, projection settings, target and flags. viewProjectionMatrix recomputes
 * view and projection from the current camera and material on every call. It writes the result
 * into one reused array, so a caller that keeps it sees it change on the next call.
 */
package app.game

import android.opengl.Matrix

enum class Projection { Perspective, Ortho }

/**
 * Camera and projection of one drawing pass (the screen, or an offscreen FramebufferLayer).
 * viewProjectionMatrix() is what programs upload as u_VPM.
 */
class PaintSetup {
    /**
     * The projection: the near and far planes, and halfHeight, the half height of the view at the
     * near plane (Ortho: of the whole view).
     */
    class Material {
        var near = 1f
        var far = 100f
        var halfHeight = 0.5f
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
        val eye = camera.position.coords
        val center = camera.lookAt.coords
        val up = camera.up.coords
        Matrix.setLookAtM(view, 0, eye[0], eye[1], eye[2], center[0], center[1], center[2], up[0], up[1], up[2])
        val h = material.halfHeight
        if (material.projection == Projection.Ortho) {
            // The view is 2h high and 2h × aspect wide: halfHeight 0.5 and aspect 2 give x from -1
            // to 1 and y from -0.5 to 0.5.
            Matrix.orthoM(projection, 0, -h * aspect, h * aspect, -h, h, material.near, material.far)
        } else {
            // The same extents, at the near plane: with near 1 and halfHeight 0.5, the vertical
            // field of view is 2·atan(0.5), about 53 degrees.
            Matrix.frustumM(projection, 0, -h * aspect, h * aspect, -h, h, material.near, material.far)
        }
        // Projection times view, so points go into camera space before they are projected.
        Matrix.multiplyMM(viewProjection, 0, projection, 0, view, 0)
        return viewProjection
    }
}
