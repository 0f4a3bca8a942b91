/*
 * Forwards each back gesture from the Android 13 dispatcher to the activity's deprecated
 * onBackPressed, with the deprecation warning suppressed.
 */
package compat

import android.app.Activity
import android.window.OnBackInvokedCallback

/**
 * Android 13+ back callback: kind 1 hands the back gesture to the activity's onBackPressed.
 */
class BackCallback(val activity: Activity, val kind: Int) : OnBackInvokedCallback {
    @Suppress("DEPRECATION")
    override fun onBackInvoked() {
        activity.onBackPressed()
    }
}
