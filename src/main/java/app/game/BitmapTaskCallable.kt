package app.game

import app.graphics.ParticleSystemFactory

class BitmapTaskCallable(context: ParticleSystemFactory, val name: String, val width: Int, val cashLevel: Int, val r: Int) : () -> Any? {
    val context: ParticleSystemFactory

    init {
        this.context = context
    }

    /**
     * Submits the load and returns the Future without waiting.
     */
    override fun invoke(): Any {
        return context.renderer.application.taskQueue.executor.submit(BitmapLoadTask(width, cashLevel, r, name, context.renderer.application.resources))
    }
}
