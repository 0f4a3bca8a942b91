package app.board

import android.opengl.GLES20
import android.opengl.Matrix
import app.game.ItemNode
import app.game.Texture
import kotlin.math.abs
import kotlin.math.max

class TrailingFlyingObject(val group: SceneLayer, slot: Int) :
    FlyingObject(group.owner, slot, 0.0033333334f, 1f) {

    var particles = ArrayList<ItemNode>()

    override fun update(ns: Long) {
        super.update(ns)

        // This reads ((frameIndex % 10) * 16) / ms, with frames under 1 ms counted as 1 ms. At 16 ms
        // frames only every tenth frame emits. At 33 ms frames, residues 0 to 2 emit.
        if (ns > 0 && levelRenderer.frameIndex % 10 * 16 / max(1L, ns / 1000000) == 0L) {
            val batch = group.secondaryBatch
            val sprites = group.spriteSet as Array<Texture>
            val texture: Texture = sprites[levelRenderer.random.nextInt(sprites.size)]
            val particle = ItemNode(
                batch,
                texture,
                coords!!.x,
                coords!!.y,
                coords!!.z,
                (if (levelRenderer.random.nextBoolean()) 1f else -1f) * 14f,
                14f,
                14f,
                180f - Math.toDegrees(angle.toDouble()).toFloat()
            )
            particles.add(particle)
        }

        val dt = (ns / 1e9).toFloat()
        for (particle in particles) {
            // With ns in nanoseconds a particle lives one second.
            particle.age += dt
            val scale = 1f + dt * 1f
            // The scale compounds by (1 + dt) on every update.
            Matrix.scaleM(particle.modelMatrix, 0, scale, scale, scale)
            // Alpha rises from 0 at age 0 to a peak at 0.5 and falls to 0 at 1, scaled by the
            // object's own alpha.
            particle.color[3] = (1f - abs(2 * particle.age - 1)) * color[3]
        }

        // Keep only particles where age < 1
        val filtered = ArrayList<ItemNode>()
        for (p in particles) {
            if (p.age < 1f) filtered.add(p)
        }
        particles = ArrayList(filtered)

        // Depth writes are off so translucent particles don't hide one another. They are restored
        // afterwards.
        GLES20.glDepthMask(false)
        for (particle in particles) {
            levelRenderer.iskriEffect.nodeColorShader.onDraw(particle, levelRenderer.viewProjection)
        }
        GLES20.glDepthMask(true)
    }
}
