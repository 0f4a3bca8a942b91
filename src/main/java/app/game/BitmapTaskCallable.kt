package app.game

import app.particles.ParticleSystemFactory

class BitmapTaskCallable(context: ParticleSystemFactory, val name: String, val width: Int, val cashLevel: Int, val r: Int) : () -> Any? {
    val context: ParticleSystemFactory

    init {
        this.context = context
    }

    /**
     * Submits the load and returns the Future without waiting. context.renderer must be a
     * GameRenderer.
     */
    override fun invoke(): Any {
        return (context.renderer as GameRenderer).application.taskQueue.executor.submit(BitmapLoadTask(width, cashLevel, r, name))
    }
}
