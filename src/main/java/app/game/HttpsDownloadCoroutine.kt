/*
 * Same flow as the plain-http downloader, but over https and with 0 passed to
 * DownloadErrorListener. The request queued on owner.requestQueue resumes the suspended call, and
 * the bytes it yields are stored in ref.element.
 */
package app.game

import download.HttpDownloadListener
import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.suspendCancellableCoroutine

internal class HttpsDownloadCoroutine(val ref:Ref.ObjectRef<ByteArray?>?,val baseUrl: String?,val uri: String?,val owner: MeshRenderer,val diskFile:File) {

  suspend fun download() {

    suspendCancellableCoroutine<ByteArray> {
      cont ->
      var url = "https://"+baseUrl+"/"+uri
      var listener = HttpDownloadListener(owner, uri, diskFile, cont)
      var errorListener = DownloadErrorListener(owner, uri, cont,0)
      var request = ByteRequest(url,listener,errorListener)
      owner.requestQueue.add(request)
    }.let { ref!!.element = it }

  }
}
