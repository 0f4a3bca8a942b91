/*
 * Sends requests and ignores their responses, using its own client that is built on first use and
 * runs RequestInterceptor. Requests come from HttpClient.getRequest, so a null or empty URL sends
 * nothing. Every request has its Cache-Control header set or removed. executeJson also attaches
 * the JSON text that JsonUtils produces as the request body.
 */
package com.zenvovel.ads.network.http

import com.zenvovel.ads.okhttp.ClientFactory
import com.zenvovel.ads.okhttp.extensions.executeAsync
import com.zenvovel.ads.utils.JsonUtils
import n4.A_2
import n4.B_2
import n4.D_2
import n4.E_2
import n4.H_2
import n4.g_2
import n4.x_2

internal object HttpRequests {

    /**
     * Neither value is built until the first request needs it. Kotlin's lazy synchronizes that
     * first build by default.
     */
    private val bodyLazy = lazy { createJsonMediaType() }
    private val clientLazy = lazy { createClient() }

    private fun getBody(): x_2 = bodyLazy.value

    private fun getLazyClient(): B_2 = clientLazy.value

    private fun createJsonMediaType(): x_2 =
        android.support.v4.media.session.a_2.n("application/json; charset=utf-8")

    private fun createClient(): B_2 = ClientFactory.create {
        configureCache()
    }

    private fun A_2.configureCache() {
        a(RequestInterceptor)
        h = false
        i = false
    }

    suspend fun execute(request: E_2) {
        getLazyClient().executeAsync(request)
    }

    suspend fun executeUrl(url: String?) {
        getRequest(url)?.let { execute(it) }
    }

    suspend fun executeJson(url: String?, json: Any?) {
        getRequest(url) { setJsonBody(json) }?.let { execute(it) }
    }

    private fun D_2.setJsonBody(json: Any?) = apply {
        val jsonString = JsonUtils.toJson(json)
        val requestBody = H_2.create(getBody(), jsonString)
        e(requestBody)
    }

    private fun getRequest(url: String?, tweak: (D_2.() -> Unit)? = null): E_2? =
        HttpClient.getRequest(url) { applyRequest(tweak) }

    private fun D_2.applyRequest(tweak: (D_2.() -> Unit)?) {
        // An empty string removes the header, and any other string sets it. The caller's tweak
        // runs afterwards, so it can still change the header.
        val cacheControl = g_2.n.toString()
        if (cacheControl.isEmpty()) {
            c.w("Cache-Control")
        } else {
            c("Cache-Control", cacheControl)
        }
        tweak?.invoke(this)
    }

}
