/*
 * Runs GL deletes as a Callable on the GL thread that owns the names; only kind 0 does any work.
 */
package app.game

import android.opengl.GLES20
import java.util.concurrent.Callable

/**
 * Kind 0 deletes a texture's GL names ([texture] or [texture, framebuffer, renderbuffer]; -1 is
 * a slot never made) on the GL thread threadId it runs on.
 */
class Runnable2Task(val ids: IntArray, val threadId: Long?, val kind: Int) : Callable<Unit> {
    override fun call() {
        when (kind) {
            0 -> {
                GLES20.glDeleteTextures(1, ids, 0)
                // Index 1 holds a framebuffer and index 2 a renderbuffer, and a negative value is
                // skipped: [7, -1, 3] deletes texture 7 and renderbuffer 3.
                if (ids.size > 1 && ids[1] >= 0) GLES20.glDeleteFramebuffers(1, ids, 1)
                if (ids.size > 2 && ids[2] >= 0) GLES20.glDeleteRenderbuffers(1, ids, 2)
            }
        }
    }
}
