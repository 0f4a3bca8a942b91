/*
 * Interceptor that adds a User-Agent header to every outgoing request and then passes the request
 * on down the chain.
 */
package com.zenvovel.ads.network.http

import com.zenvovel.ads.ZenvovelSdk
import android.os.Build
import com.zenvovel.ads.device.UserAgentProvider
import n4.E_2
import n4.J_2
import n4.v_2
import n4.w
import s4.f_2

object UserAgentInterceptor : w {

    /**
     * Built once, on first use, and used only when UserAgentProvider has no value.
     */
    private val defaultUserAgent by lazy(::userAgentValue)

    override fun intercept(chain: v_2): J_2 {
        // This cast assumes the chain is an f_2. Any other chain type throws ClassCastException.
        val realChain = chain as f_2
        val request = realChain.e
        return realChain.b(request.withUserAgent())
    }

    private fun E_2.withUserAgent(): E_2 {
        // A value from UserAgentProvider wins; the fallback looks like "Zenvovel/<version>
        // Android/34".
        val userAgent = UserAgentProvider.userAgent ?: defaultUserAgent
        return a().apply { a("User-Agent", userAgent) }.b()
    }

    private fun userAgentValue() = "Zenvovel/${ZenvovelSdk.getVersion()} Android/${Build.VERSION.SDK_INT}"

}
