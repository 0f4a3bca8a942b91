/*
 * A process-wide logger: log and print write "tag:message" lines to standard output, logError
 * prints the stack trace, and the debug, info and event calls discard their input.
 */
package app.game

object Logger {

    @JvmStatic
    fun log(msg: String){
        print("", msg)
    }

    @JvmStatic
    fun log(tag: String, msg: String){
        print(tag, msg)
    }

    @JvmStatic
    fun print(tag: String, msg: String){
        println("$tag:$msg")
    }

    @JvmStatic
    fun logError(e: Throwable){
        e.printStackTrace()
    }

    @JvmStatic
    fun logError(logger: Logger?, e: Throwable){
        logError(e)
    }

    @JvmStatic
    fun logDebug(tag: String, msg: String) {
        // Debug messages are discarded.
    }

    /** Analytics events, discarded like the debug messages. */
    @JvmStatic
    fun logInfo(tag: String, msg: String) {
        logDebug(tag, msg)
    }

    @JvmStatic
    fun logEvent(tag: String, msg: String) {
        logDebug(tag, msg)
    }
}
