/*
 * Continuation object for AdSettingsLoader.listRemoteFiles that holds its locals across
 * suspensions. On resume it stores the result, sets the sign bit of label and calls
 * listRemoteFiles again with this object.
 */
package app.game;

import java.util.Iterator;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class TextLoadContinuation extends ContinuationImpl {
    public AdManager manager;
    public String directory;
    public Iterator iterator;
    public int label;
    public final AdSettingsLoader loader;
    public long startTime;
    public Object result;
    public String name;

    public TextLoadContinuation(AdSettingsLoader loader, ContinuationImpl completion) {
        super(completion);
        this.loader = loader;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // The null and zero arguments carry nothing; the call's state travels in this object.
        return this.loader.listRemoteFiles(null, null, 0L, this);
    }
}
