/*
 * Reacts to a failed Volley download: it prints the error's stack trace, logs a line naming the
 * file under the Network_Log tag, and resumes the coroutine waiting for the bytes, so the
 * suspended download finishes rather than waiting forever.
 */
package app.game;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import kotlinx.coroutines.CancellableContinuation;

public final class DownloadErrorListener implements Response.ErrorListener {
    public final int kind;
    /**
     * Resumed once here on error; resuming the same continuation a second time throws
     * IllegalStateException, so nothing else may resume it for this request.
     */
    public final CancellableContinuation<? super byte[]> continuation;
    /**
     * Used only to reach the application's logger.
     */
    public final MeshRenderer owner;
    /**
     * Only appears in the logged message.
     */
    public final String fileName;

    public DownloadErrorListener(MeshRenderer owner, String fileName, CancellableContinuation<? super byte[]> continuation, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.fileName = fileName;
        this.continuation = continuation;
    }

    /**
     * Every kind value does the same thing. A failure reaches the caller as a null
     * result, not an exception. For "a.obj" the log line is "file a.obj  -dawnload ERROR".
     */
    @Override 
    public final void onErrorResponse(VolleyError volleyError) {
        switch (this.kind) {
            case 0: {
                volleyError.printStackTrace();
                Logger logger = owner.getApplication().getLogger();
                StringBuilder sb = new StringBuilder("file ");
                sb.append(this.fileName);
                sb.append("  -");
                sb.append("dawnload");
                sb.append(" ");
                sb.append("ERROR");
                String message = sb.toString();
                // getClass() throws NullPointerException if the logger is null; print itself is
                // static and takes no logger instance.
                logger.getClass();
                Logger.print("Network_Log", message);
                this.continuation.resumeWith(null);
                break;
            }
            default: {
                volleyError.printStackTrace();
                Logger logger2 = owner.getApplication().getLogger();
                StringBuilder sb2 = new StringBuilder("file ");
                sb2.append(this.fileName);
                sb2.append("  -");
                sb2.append("dawnload");
                sb2.append(" ");
                sb2.append("ERROR");
                String message2 = sb2.toString();
                logger2.getClass();
                Logger.print("Network_Log", message2);
                this.continuation.resumeWith(null);
                break;
            }
        }
    }
}
