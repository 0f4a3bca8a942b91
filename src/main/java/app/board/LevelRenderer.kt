/*
 * Drives one level's 3D view on the GL thread. show() picks the level and empties every layer.
 * Each drawFrame() then advances the level by the real time since the last frame, counts bonuses
 * on the steps passed, aims the camera at the girl and slides the window of steps held in the
 * layers. It then starts, ticks and draws every layer, and draws the sparks after them. The
 * layers, spawners and particle system are all built over this object and share its random source,
 * camera and light direction.
 */
package app.board

import android.opengl.GLES20
import app.dispatch.SwitchFunction
import app.game.GameRenderer
import app.game.ModelsByOneBatch
import app.game.PaintSetup
import app.game.Vector3
import drawing.GameOverDrawer
import java.util.Random
import kotlin.math.max
import kotlin.math.min

/**
 * The level on screen. It builds the level's layers once; for the level it shows, every frame it
 * walks the girl, keeps the path steps from AHEAD below her to BEHIND above her in the layers,
 * moves the camera after her, and ticks and draws the layers.
 */
class LevelRenderer(@JvmField val renderer: GameRenderer) {
    val layers: MutableList<ModelsByOneBatch> = ArrayList()
    val random = Random()
    @JvmField val depthLayers = 4
    @JvmField val lightDirection = Vector3(1f, 1f, 2f)
    val lightSource: (FloatArray) -> Unit = SwitchFunction(lightDirection, 2).let { light -> { light(it) } }
    val viewProjection = PaintSetup()
    var level: Level? = null
    // One-shot events for the layers' onStart: the step whose bonus was just collected.
    var collectedBonus: Int? = null
    var collectedLight: Int? = null
    var frameIndex = 0
    var playerZ = 0f
    @JvmField val iskriEffect = BoardLayers(this)
    val shapeLayers = ShapeLayers(this)

    init {
        // Layers draw in the order they are built: path tiles first.
        LineRenderer(this)
    }

    val gameOverDrawer = GameOverDrawer(this)
    /**
     * Built after gameOverDrawer because it takes that drawer's model. Initialisers and init
     * blocks run top to bottom, so reordering them changes what exists when each part is built.
     */
    val particleSystem = ParticleSystem(this, listOf(gameOverDrawer.model))
    // The steps now in the layers, first to last; none while last < first.
    private var first = 0
    private var last = -1
    private var frameTime = 0L

    init {
        for (type in 0..9) FlyingObjectSpawner(this, type)
        SceneLayer(this, 0)
        SceneLayer(this, 1)
    }

    /**
     * Shows [level]; a level not shown before starts afresh: every layer is emptied and is filled
     * again around the girl. The frame time restarts, so time off screen is not walked.
     */
    fun show(level: Level) {
        // This is reset even when the same level is shown again, so the next frame walks zero time
        // rather than the whole time off screen.
        frameTime = 0L
        if (level === this.level) return
        this.level = level
        for (layer in layers) layer.clear()
        particleSystem.particles.clear()
        collectedBonus = null
        collectedLight = null
        first = 0
        // This makes the window empty (last below first), so the next frame adds every step of its
        // range to each layer and removes none.
        last = -1
    }

    /**
     * The point at x of the view's width across and y of it ahead, at the height of step z.
     */
    fun worldPointAt(x: Float, y: Float, z: Float): Vector3 {
        val point = level?.points?.get(z.toInt())
        // z is cut to a whole step index; with no level or no point there, the offset starts from
        // 0. across is 30 / √2 ≈ 21.2, and the (x + y, y − x) pair turns the view 45° onto the
        // world axes: x = 0.5, y = 0 gives about (10.6, −10.6).
        val across = VIEW_WIDTH / Math.sqrt(2.0).toFloat()
        return Vector3((point?.x ?: 0f) + (x + y) * across, (point?.y ?: 0f) + (y - x) * across, z)
    }

    /**
     * One frame, on the GL thread.
     */
    fun drawFrame() {
        val level = level ?: return
        val now = System.nanoTime()
        // Zero on the first frame after show() or construction, since there is no earlier frame
        // time to measure from.
        val elapsed = if (frameTime == 0L) 0L else now - frameTime
        frameTime = now
        frameIndex++
        val girl = level.trajectory
        val before = girl.index
        level.update(elapsed)
        // The bonuses of the steps she reached this frame are collected.
        for (i in before - 1 downTo girl.index) {
            if (level.bonuses[i] != null) {
                level.bonusesCount++
                collectedBonus = i
                collectedLight = i
            }
        }
        playerZ = girl.z
        // The camera sits 12 back on x and y and 16 up from her, looking at a point 6 ahead and 8
        // down, with z as up.
        viewProjection.camera.position.set(girl.x - 12f, girl.y - 12f, girl.z + 16f)
        viewProjection.camera.lookAt.set(girl.x + 6f, girl.y + 6f, girl.z - 8f)
        viewProjection.camera.up.set(0f, 0f, 1f)
        // While the surface has no size, aspectRatio() is 0, so the last aspect is kept.
        if (renderer.aspectRatio() > 0f) viewProjection.aspect = renderer.aspectRatio()

        // Example: index 100 on a 300-step path gives the window 45..105. At index 98 it becomes
        // 43..103, so steps 104 and 105 are removed, 43 and 44 are added, and the rest stay as
        // they are.
        val from = max(0, girl.index - AHEAD)
        val to = min(level.length - 1, girl.index + BEHIND)
        // Removals are tested against the old window before first and last move, so each step is
        // added once and removed once.
        for (i in first..last) if (i < from || i > to) for (layer in layers) layer.removeAt(i)
        for (i in from..to) if (i < first || i > last) for (layer in layers) layer.addAt(i)
        first = from
        last = to

        // A pass of its own: the first program used uploads this camera.
        renderer.activeProgram?.disableAttribs(renderer)
        for (layer in layers) layer.onStart()
        for (layer in layers) layer.onTick(elapsed)
        particleSystem.update(elapsed)
        for (layer in layers) layer.drawAll(viewProjection)
        particleSystem.drawAll(viewProjection)
        renderer.activeProgram?.disableAttribs(renderer)
        // The controls are drawn over the level.
        GLES20.glClear(GLES20.GL_DEPTH_BUFFER_BIT)
        // The first frame fills the layers; the time that takes is not walked.
        if (elapsed == 0L) frameTime = System.nanoTime()
    }

    companion object {
        // Steps kept below the girl (the fog ends about 55 units away) and above her.
        const val AHEAD = 55
        const val BEHIND = 5
        const val VIEW_WIDTH = 30f
    }
}
