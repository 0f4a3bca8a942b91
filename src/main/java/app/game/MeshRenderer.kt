/*
 * Owns one running Volley queue with no cache, four network threads and a single-thread delivery
 * executor. httpsGetRequest hands a result holder to an HttpsDownloadCoroutine and waits at most
 * timeout milliseconds. It then returns whatever the download has stored in the holder by that
 * time.
 */
package app.game

import com.android.volley.ExecutorDelivery
import com.android.volley.RequestQueue
import com.android.volley.toolbox.BasicNetwork
import com.android.volley.toolbox.HurlStack
import com.android.volley.toolbox.NoCache
import kotlinx.coroutines.withTimeoutOrNull
import velravan.alexey.cinderella.GameApplicationSDK16
import java.io.File
import java.util.concurrent.Executors
import kotlin.jvm.internal.Ref

/**
 * The HTTP client (built by MenuCoroutine): a Volley queue and a suspending GET.
 */
class MeshRenderer(val application: GameApplicationSDK16) {

    // Responses are delivered on a worker thread; the waiting coroutine resumes on its own scope.
    val requestQueue = RequestQueue(NoCache(), BasicNetwork(HurlStack()), 4,
        ExecutorDelivery(Executors.newSingleThreadExecutor())).apply { start() }

    /**
     * GET https://domain/path; null on an error or after timeout milliseconds.
     */
    suspend fun httpsGetRequest(domain: String, path: String, timeout: Long): ByteArray? {
        // The download writes into this holder, so after a timeout the result is whatever was set
        // before it, or null.
        val ref = Ref.ObjectRef<ByteArray?>()
        withTimeoutOrNull(timeout) {
            // Every request uses the same file name in the cache directory.
            HttpsDownloadCoroutine(ref, domain, path, this@MeshRenderer, File(application.cacheDir, "response")).download()
        }
        return ref.element
    }
}
