/*
 * Continuation object for the suspending AdSettingsLoader.downloadFile. Its fields hold that
 * method's locals across suspensions, and resuming re-enters downloadFile with this object.
 */
package app.game;

import java.io.File;
import java.util.Iterator;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FileLoadContinuation extends ContinuationImpl {
    public AdManager manager;
    public File target;
    public String url;
    public Iterator iterator;
    public int label;
    public final AdSettingsLoader loader;
    public long startTime;
    public Object result;

    public FileLoadContinuation(AdSettingsLoader loader, ContinuationImpl completion) {
        super(completion);
        this.loader = loader;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks a re-entry; the null and zero arguments carry nothing, and the call's
        // state travels in this object.
        this.label |= Integer.MIN_VALUE;
        return this.loader.downloadFile(null, null, false, 0L, this);
    }
}
