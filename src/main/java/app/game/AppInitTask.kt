/*
 * Derives bitmap downsampling factors from the shorter screen side and from the free memory that
 * ActivityManager reports. It stores their maximum, capped at 4, as the default sample size, and
 * caps the processor count at the configured limit. It then queues InitTask steps 0, 3, 4 and 2,
 * plus step 1 only when the notFirstLoad preference was unset. Last, it starts the background and
 * deferred init coroutines on ioScope.
 */
package app.game

import android.app.ActivityManager
import android.content.Context
import android.util.DisplayMetrics
import velravan.alexey.cinderella.GameApplicationSDK16
import velravan.alexey.cinderella.runBackgroundInit
import velravan.alexey.cinderella.runDeferredInit
import kotlinx.coroutines.launch

class AppInitTask(val app: GameApplicationSDK16) {
    fun run() {
        // Runs before beginTime is taken, so its cost is not part of the printed time.
        app.gameRenderer.expansion.prepare()
        val beginTime = System.nanoTime()
        val displayMetrics: DisplayMetrics = app.resources.displayMetrics
        // A minSize of 0 makes the ratio below infinite, so the loop keeps doubling up to the cap
        // of 16.
        val minSize = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels)
        while (true) {
            val sizeSample = app.inSampleBySize
            // Doubles inSampleBySize while inSampleBySize*minSize < 512, up to 16. With minSize 100, 1
            // becomes 8 (8*100=800).
            if (512.0f / sizeSample / minSize > 1.0f && sizeSample < 16) {
                app.inSampleBySize = sizeSample * 2
            } else {
                break
            }
        }
        // Memory
        val memoryInfo = ActivityManager.MemoryInfo()
        val activityManager = app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        activityManager.getMemoryInfo(memoryInfo)
        // Whole megabytes, rounded down; anything under 1 MB gives 0, which skips the loop and
        // leaves inSampleByMemory unchanged.
        val availableMemoryMB = memoryInfo.availMem / (1024L * 1024L)
        if (availableMemoryMB > 0L) {
            while (true) {
                val memorySample = app.inSampleByMemory
                // Doubles inSampleByMemory while inSampleByMemory*availableMB < 100, up to 4.
                if (100.0f / memorySample / availableMemoryMB > 1.0f && memorySample < 4) {
                    // With 30 MB free, 1 becomes 2 and then 4, where the cap stops it.
                    app.inSampleByMemory = memorySample * 2
                } else {
                    break
                }
            }
        }
        // The larger of the two values, capped at 4. For example, inSampleBySize 8 and inSampleByMemory 1 give
        // 4.
        app.defaultInSampleSize = Math.min(4, Math.max(app.inSampleBySize, app.inSampleByMemory))
        app.preferences.sharedPreferences.all.isEmpty()
        val maxProcessorCount = app.config.maxProcessorCount
        val config = app.config
        // processorCount is capped at maxProcessorCount.
        config.processorCount = Math.min(config.processorCount, maxProcessorCount)
        println(
            "myApplicationLateInitTask " + (System
                .nanoTime() - beginTime) / 1000000 + " ms"
        )
        val ioScope = app.ioScope

        app.taskQueue.launch(InitTask(0, app))

        val preferences = app.preferences

        // Read before the put below, so null marks the first run, and only then is InitTask(1)
        // queued.
        val notFirstLoad = preferences.getString("notFirstLoad")
        val init = notFirstLoad == null
        app.preferences.put(true, "notFirstLoad")

        if (init) {
            app.taskQueue.launch(InitTask(1, app))
        }
        println("MyApplication loadAll createOptionalTasks")
        app.taskQueue.launch(InitTask(3, app))
        app.taskQueue.launch(InitTask(4, app))
        app.taskQueue.launch(InitTask(2, app))

        ioScope.launch {
            runBackgroundInit(app)
        }

        ioScope.launch(app.exceptionHandler) {
            runDeferredInit(app)
        }
    }

}
