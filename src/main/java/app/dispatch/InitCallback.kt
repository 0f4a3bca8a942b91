/*
 * Invoking it prints a line for kind 23; any other kind does nothing.
 */
package app.dispatch

/**
 * Callback handed to ZenvovelSdk.initialize; kind 23 (the SDK state as target) reports that the
 * ad SDK finished initialising.
 */
class InitCallback(@JvmField val target: Any?, @JvmField val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            23 -> println("Wortis init finished")
        }
    }
}
