package app.game;

import com.android.volley.VolleyError;

/**
 * Logs a failed download and resumes the waiting continuation with null.
 */
public final class DownloadErrorListener implements u0.g_2 {
    public final int switching_field;
    public final Y3.l_2 continuation;
    public final MeshRenderer owner;
    public final String fileName;

    public DownloadErrorListener(MeshRenderer caller, String str, Y3.l_2 cancellableContinuation, int i) {
        this.switching_field = i;
        this.owner = caller;
        this.fileName = str;
        this.continuation = cancellableContinuation;
    }

    /**
     * Every switching_field value does the same thing. A failure reaches the caller as a null
     * result, not an exception. For "a.obj" the log line is "file a.obj  -dawnload ERROR".
     */
    @Override 
    public final void f(VolleyError volleyError) {
        switch (this.switching_field) {
            case 0: {
                volleyError.printStackTrace();
                Logger logger = owner.app.getLogger();
                StringBuilder sb = new StringBuilder("file ");
                sb.append(this.fileName);
                sb.append("  -");
                sb.append("dawnload");
                sb.append(" ");
                sb.append("ERROR");
                String message = sb.toString();
                logger.getClass();
                Logger.print("Network_Log", message);
                // Resuming is required, or the suspended caller would wait forever.
                this.continuation.resumeWith(null);
                break;
            }
            default: {
                volleyError.printStackTrace();
                Logger logger2 = owner.app.getLogger();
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
