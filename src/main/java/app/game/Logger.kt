package app.game

class Logger {

    fun log(msg: String){
        print("", msg)
    }

    fun print(tag: String, msg: String){
        // Output has the form tag:msg, for example ADS:startLoad ads.
        println("$tag:$msg")
    }

    fun logError(e: Throwable){
        e.printStackTrace()
    }
    fun logDebug(tag: String, msg: String) {
        // Debug messages are discarded.
    }
}
