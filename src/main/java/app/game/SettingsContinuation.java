package app.game;

import java.util.Iterator;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Keeps the local state of AdManager.loadAds across suspensions.
 */
public final class SettingsContinuation extends ContinuationImpl {
    public AdManager owner;
    public AdsComponent current;
    public Iterator iterator;
    public AdsComponent next;
    public int label;
    public final AdManager adManager;
    public Object result;

    public SettingsContinuation(AdManager adManager, ContinuationImpl completion) {
        super(completion);
        this.adManager = adManager;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit of label marks this call as a resume before loadAds receives
        // it.
        this.label |= Integer.MIN_VALUE;
        return this.adManager.loadAds(this);
    }
}
