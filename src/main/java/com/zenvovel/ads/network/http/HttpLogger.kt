/*
 * Holds one logging interceptor, built once, that sends every message to ZenvovelLog at verbose
 * level.
 */
package com.zenvovel.ads.network.http

import com.zenvovel.ads.ZenvovelLog
import n4.w

internal object HttpLogger {

    private val loggingInterceptor: w = B4.a_2 { logMessage(it) }.apply {
        c = 4
    }

    fun getLoggingInterceptor(): w = loggingInterceptor

    private fun logMessage(message: String) {
        ZenvovelLog.v(message)
    }

}
