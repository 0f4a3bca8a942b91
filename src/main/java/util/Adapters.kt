/*
 * Identity helper: wrap returns its argument unchanged, and Java can call it as a static.
 */
package util

object Adapters {
    /** Hands the listener back as it is. */
    @JvmStatic
    fun <T> wrap(listener: T): T = listener
}
