/*
 * Wraps a bitmap load as a function object: each call submits a new BitmapLoadTask to the
 * application's task-queue executor and returns its Future without waiting.
 */
package app.game

import app.graphics.ParticleSystemFactory

class BitmapTaskCallable(factory: ParticleSystemFactory, val name: String, val width: Int, val sampleSize: Int, val resId: Int) : () -> Any? {
    val factory: ParticleSystemFactory

    init {
        this.factory = factory
    }

    /**
     * Submits the load and returns the Future without waiting.
     */
    override fun invoke(): Any {
        return factory.renderer.application.taskQueue.executor.submit(BitmapLoadTask(width, sampleSize, resId, name, factory.renderer.application.resources))
    }
}
