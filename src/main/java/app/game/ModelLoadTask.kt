package app.game

/**
 * Lets Model3D run the load through the task queue instead of on the calling thread.
 */
class ModelLoadTask(val index: Int, val model: Model3D, val visible: Boolean, val renderer: GameRenderer) : Runnable {
  override fun run() {
    Defaults.loadModel(index, model, visible, renderer.application)
  }
}
