/*
 * Clears active first so that the ScreenLoader stops calling it, then lays the scene out once.
 */
package app.game

/**
 * A ScreenLoader's task (3 for the menu, 4 for the level screen): lays its screen out once and
 * stops the loader.
 */
class LoopTask(val kind: Int, val loader: ScreenLoader, val scene: Scene) : Runnable {
    override fun run() {
        loader.active = false
        scene.layout()
    }
}
