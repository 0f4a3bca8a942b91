/*
 * Builds threads for executors in two styles chosen by the constructor. The Int constructor names
 * threads "prefix-n" with an AtomicLong counter starting at 0: kind 1 makes non-daemon
 * minimum-priority threads, and any other kind passed in gets the second fixed prefix. The String
 * constructor sets kind 2 and appends an AtomicInteger count starting at 1 directly to the
 * caller's prefix.
 */
package app.game

import java.text.MessageFormat
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong

class NamedThreadFactory : ThreadFactory {
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            1 -> {
                counter = AtomicLong(0L)
                namePrefix = "multyThreadTextureLoader"
            }
            else -> {
                counter = AtomicLong(0L)
                namePrefix = "singleThreadPoolTouchControlAbstract"
            }
        }
    }

    constructor(prefix: String) {
        kind = 2
        // Starts at 1, so a prefix of "pool-" gives "pool-1", then "pool-2", with no separator
        // added.
        counter = AtomicInteger(1)
        namePrefix = prefix
    }

    val kind: Int
    /**
     * Typed Number because the constructors store different atomic types, and newThread casts it
     * according to kind.
     */
    val counter: Number
    val namePrefix: String

    override fun newThread(runnable: Runnable): Thread {
        return when (this.kind) {
            0 -> {
                Thread(runnable).apply {
                    isDaemon = true
                    priority = Thread.NORM_PRIORITY
                    // MessageFormat formats the count with the locale's number format, so in an
                    // English locale thread 1000 is named "prefix-1,000".
                    name = MessageFormat.format(
                        "{0}-{1}",
                        namePrefix,
                        (counter as AtomicLong).getAndIncrement()
                    )
                }
            }
            1 -> {
                Thread(runnable).apply {
                    isDaemon = false
                    priority = Thread.MIN_PRIORITY
                    name = MessageFormat.format(
                        "{0}-{1}",
                        namePrefix,
                        (counter as AtomicLong).getAndIncrement()
                    )
                }
            }
            else -> {
                // Keeps the platform's default daemon flag and priority.
                Thread(
                    runnable, namePrefix + (counter as AtomicInteger).getAndIncrement()
                )
            }
        }
    }
}
