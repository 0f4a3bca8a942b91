/*
 * Registers a back callback at default priority; JvmStatic lets Java call BackDispatch.register
 * without going through INSTANCE.
 */
package compat

import android.window.OnBackInvokedCallback
import android.window.OnBackInvokedDispatcher

object BackDispatch {
    @JvmStatic
    fun register(dispatcher: OnBackInvokedDispatcher, callback: OnBackInvokedCallback) {
        dispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, callback)
    }
}
