/*
 * Suspends until a plain-http request to baseUrl/uri, queued on owner.requestQueue, resumes the
 * continuation held by its listeners. It then stores the resulting bytes in ref.element, so ref
 * must be non-null by that point.
 */
package app.game

import download.HttpDownloadListener
import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.suspendCancellableCoroutine

class HttpDownloadCoroutine (val ref:Ref.ObjectRef<ByteArray>?,val baseUrl: String?,val uri: String?,val owner: MeshRenderer,val diskFile:File) {

   suspend fun download() {

    suspendCancellableCoroutine<ByteArray> {
    cont ->
    var url = "http://"+baseUrl+"/"+uri
    var listener = HttpDownloadListener(owner, uri, diskFile, cont)
    var errorListener = DownloadErrorListener(owner, uri, cont,1)
    var request = ByteRequest(url,listener,errorListener)
    owner.requestQueue.add(request)
}.let { ref!!.element = it }

  }
}
