/*
 * Adapts quality once per frame from a smoothed frame time: level moves by 0.01 a frame and
 * speedStep follows it in three bands.
 */
package app.game

/**
 * Adaptive quality from the measured frame rate against the target fps: level goes from 0
 * (cheapest) to 1 (best), down while frames come slower than the target and up while they keep
 * pace; speedStep is level in three steps, 0 to 2.
 */
class RenderSpeedControl_ByFPS_Steps(var fps: Int) {
    @Volatile
    var level = 1f
    @Volatile
    var speedStep = 2
    private var lastFrame = 0L
    private var averageMs = 0f

    /** Called once per frame with System.nanoTime(). */
    fun onFrame(now: Long) {
        // The first call only records the time.
        if (lastFrame != 0L) {
            val ms = (now - lastFrame) / 1e6f
            // An exponential average with weight 0.1 on the newest interval, seeded by the first
            // one.
            averageMs = if (averageMs == 0f) ms else averageMs * 0.9f + ms * 0.1f
            val targetMs = 1000f / fps
            level = when {
                // With fps 60 the target is 16.7 ms: above 20.8 ms level falls, below 17.5 ms it
                // rises, and in between it holds.
                averageMs > targetMs * 1.25f -> Math.max(0f, level - 0.01f)
                averageMs < targetMs * 1.05f -> Math.min(1f, level + 0.01f)
                else -> level
            }
            // level 0.5 gives step 1; only level 1 reaches 3, which the cap turns into 2.
            speedStep = Math.min(2, (level * 3).toInt())
        }
        lastFrame = now
    }
}
