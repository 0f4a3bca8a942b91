/*
 * Runnable that calls Defaults.loadModel for one model when run from the task queue.
 */
package app.game

class ModelLoadTask(val resId: Int, val model: Model3D, val visible: Boolean, val renderer: GameRenderer) : Runnable {
  override fun run() {
    Defaults.loadModel(resId, model, visible, renderer.application)
  }
}
