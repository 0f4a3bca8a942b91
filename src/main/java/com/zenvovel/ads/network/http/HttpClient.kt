/*
 * Runs requests through one shared client with a disk cache, and hands each response to a consumer
 * that reads it as a stream, reads it as bytes, or only consumes it to fill the cache. getClient
 * builds the client on first use from the application context, and every later call reuses it.
 * CacheUtils supplies the cache directory and its size. Every fetch returns null instead of
 * throwing. getRequest is also used by other callers, who adjust the builder through a tweak.
 */
package com.zenvovel.ads.network.http

import android.content.Context
import com.zenvovel.ads.cache.utils.CacheUtils
import com.zenvovel.ads.okhttp.ClientFactory
import com.zenvovel.ads.okhttp.extensions.consume
import com.zenvovel.ads.okhttp.extensions.executeAsync
import java.io.InputStream
import kotlin.coroutines.cancellation.CancellationException
import n4.B_2
import n4.D_2
import n4.E_2
import n4.N_2
import n4.f_2

object HttpClient {

    private var cachedClient: B_2? = null

    suspend fun fetchStream(context: Context, request: E_2): InputStream? =
        fetch(context, request) { it.byteStream() }

    suspend fun fetchBytes(context: Context, request: E_2): ByteArray? =
        fetch(context, request) { it.bytes() }

    suspend fun cache(context: Context, url: String?): Boolean {
        val request = getRequest(url) ?: return false
        // The result is true whenever consume finishes without an exception, so the consumed value
        // itself does not matter.
        return fetch(context, request, N_2::consume) != null
    }

    @Synchronized
    private fun getClient(context: Context): B_2 {
        // The client lives as long as the process, so it is given the application context rather
        // than the caller's context.
        return cachedClient ?: createClient(context.applicationContext).also {
            cachedClient = it
        }
    }

    private fun createClient(context: Context): B_2 {
        val cache = createCache(context)

        return ClientFactory.create { k = cache }
    }

    private fun createCache(context: Context): f_2 {
        val directory = CacheUtils.getDirectory(context)
        return f_2(directory, CacheUtils.getSize(directory))
    }

    /**
     * Any exception from the call or the consumer becomes null, so callers never see network
     * errors. A cancellation of the calling coroutine is rethrown.
     */
    private suspend fun <T> fetch(
        context: Context,
        request: E_2,
        consumer: (N_2) -> T
    ): T? = runCatching {
        getClient(context).executeAsync(request, consumer)
    }.onFailure { if (it is CancellationException) throw it }.getOrNull()

    fun getRequest(url: String?, tweak: (D_2.() -> Unit)? = null): E_2? {
        url ?: return null

        return runCatching {
            // An empty URL returns null without building a request. If the builder throws on a
            // malformed URL, runCatching also turns that into null.
            if (url.isEmpty()) return@runCatching null

            D_2().apply {
                g(url)
                tweak?.invoke(this)
            }.b()
        }.getOrNull()
    }

}
