/*
 * refresh is the per-frame hook that Scene.update calls; LoopTask clears active to stop itself
 * after one run.
 */
package app.game

/**
 * Loads a screen's part of the renderer's shared resources: while active it runs its task each
 * frame.
 */
class ScreenLoader(val scene: Scene, renderer: GameRenderer, val resources: Any?) : Control(scene, renderer) {
    @JvmField
    var active = false
    @JvmField
    var task: Runnable? = null

    override fun refresh() {
        if (active) task?.run()
    }
}
