package app.board

import app.game.ItemNode
import app.game.Vector3
import kotlin.math.atan2
import kotlin.math.max
import kotlin.math.min

open class FlyingObject(
    val levelRenderer: LevelRenderer,
    val slot: Int,
    val moveSpeed: Float,
    val size: Float
) : ItemNode(levelRenderer.renderer.spriteQuad, null, FloatArray(16)) {

    val animSpeed = 0.2f
    var pathProgress = levelRenderer.random.nextDouble()
    var direction = levelRenderer.random.nextBoolean()
    /**
     * The path runs from x = ±0.7 to the opposite side, with y drawn from [0, 0.5).
     */
    var start = levelRenderer.worldPointAt(if (direction) -0.7f else 0.7f, levelRenderer.random.nextFloat() / 2, slot.toFloat())
    var end = levelRenderer.worldPointAt(if (!direction) -0.7f else 0.7f, levelRenderer.random.nextFloat() / 2, slot.toFloat())
    /**
     * atan2(dx, dy) measures the angle from the y axis, not the x axis.
     */
    var angle = (end - start).coords.let {
        Math.atan2(it[0].toDouble(), it[1].toDouble()).toFloat()
    }

    init {
        coords = Vector3(start)
    }

    /**
     * By default the node faces its direction of travel. The spawner may replace this.
     */
    var updater: () -> Unit = PoseAction(0, this)

    open fun update(ns: Long) {
        // pathProgress stays frozen until the model is loaded.
        if (!model.isLoaded) return

        /* --- Position animation --- */
        // pathProgress slows down for objects far below the player's height
        pathProgress += moveSpeed.toDouble() * ns / 1.6e7 /
            max(1f, (levelRenderer.playerZ - slot) / 5f)
        // With l = 1.6e7 and no slowdown, pathProgress gains exactly moveSpeed. At 0.0033 a crossing
        // takes about 300 such steps.
        coords!!.x = (start.coords[0] + pathProgress * (end.coords[0] - start.coords[0])).toFloat()
        coords!!.y = (start.coords[1] + pathProgress * (end.coords[1] - start.coords[1])).toFloat()

        // On overshoot the path reverses. The end y is 0.5 - r*d, which keeps it in (0.5 - d,
        // 0.5].
        if (pathProgress > 1) {
            direction = !direction
            val d = levelRenderer.random.nextFloat() / 2
            start = levelRenderer.worldPointAt(if (direction) -0.7f else 0.7f, d, slot.toFloat())
            end = levelRenderer.worldPointAt(if (!direction) -0.7f else 0.7f, 0.5f - levelRenderer.random.nextFloat() * d, slot.toFloat())
            coords!!.set(start)
            angle = (end - start).coords.let { atan2(it[0].toDouble(), it[1].toDouble()).toFloat() }
            pathProgress = 0.0
        }

        updater()

        /* --- Model animation (age blend + model swap) --- */
        var nextAge = age + animSpeed.toDouble() * ns / 1.6e7
        // Age wraps into [0, 1), and each wrap moves to the next mesh in a cycle.
        if (nextAge > 1) {
            nextAge %= 1
            previousMesh = currentMesh
            currentMesh = (previousMesh + 1) % max(1, model.meshes.size)
        }
        age = nextAge.toFloat()

        /* --- Fade --- */
        var dist = Vector3(coords!!).also { it.subtract(levelRenderer.viewProjection.camera.position) }.length()
        // This is 1 at dist equal to fogDistance[0] and 0 at 1.1 times that distance.
        val fogFade = (1 - (dist - levelRenderer.iskriEffect.fogDistance[0]) / (0.1f * levelRenderer.iskriEffect.fogDistance[0]))
        // This is 0 when the object is 10 below the camera's z and reaches 1 at 15 below.
        val heightFade = min(1f, (levelRenderer.viewProjection.camera.position.coords[2] - 10 - coords!!.z) / 5)
        color[3] = max(0f, min(1f, fogFade * heightFade))
    }
}
