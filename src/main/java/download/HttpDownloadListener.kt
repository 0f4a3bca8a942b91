/*
 * Completes a suspended download when Volley delivers the body: onResponse resumes the
 * continuation with the bytes, which become the result of the caller's suspension. A continuation
 * can be resumed only once; a second resume would throw.
 */
package download

import app.game.MeshRenderer
import com.android.volley.Response
import kotlinx.coroutines.CancellableContinuation
import java.io.File
import kotlin.coroutines.resume

/**
 * Volley success listener: resumes the waiting download with the response bytes.
 */
class HttpDownloadListener(
    val owner: MeshRenderer,
    val uri: String?,
    val diskFile: File,
    val continuation: CancellableContinuation<ByteArray>
) : Response.Listener<ByteArray> {

    override fun onResponse(response: ByteArray) {
        continuation.resume(response)
    }
}
