/*
 * A single-method interface returning any value, so a Kotlin lambda can stand for it.
 */
package app.game

/**
 * A task whose call() result CallableCoroutine hands back.
 */
fun interface CallableTask {
    fun call(): Any?
}
