/*
 * Coroutine body that puts default ad state into an AdManager and then starts a new download of
 * ad_settings.txt. To reach the application it blocks the running thread on getAppHolder through
 * runBlocking. It then resets the priorities to a fixed order and appends one server to both hosts
 * and mirrors. Last, it passes a DispatchRunnable over that holder as the load callback.
 */
package app.game;

import app.zenvovel.SdkState;
import velravan.alexey.cinderella.GameApplicationSDK16;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

public final class SettingsInitJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AdManager adManager;
    public SettingsInitJob(AdManager adManager, Continuation completion) {
        super(2, completion);
        this.adManager = adManager;
    }
    @Override public Continuation create(Object value, Continuation completion) {
        return new SettingsInitJob(adManager, completion);
    }
    @Override public Object invoke(Object o1, Object o2) {
        return ((SettingsInitJob) create((CoroutineScope) o1, (Continuation) o2)).invokeSuspend(Unit.INSTANCE);
    }
    @Override public Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        GameApplicationSDK16 gameApplication = adManager.app;
        // The SdkState instance is created and not stored.
        new SdkState(adManager);
        // The AppHolder comes from getAppHolder run through runBlocking.
        AppHolder appHolder;
        try {
            // runBlocking holds this thread until getAppHolder finishes. An interrupt during the
            // wait is rethrown as a RuntimeException.
            appHolder = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> gameApplication.getAppHolder(gameApplication, cont));
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        GameApplicationSDK16 app = appHolder.app;
        app.getLogger().log("MySETTINGS", "set defoults ADPriority");
        // Because the list is cleared first, it ends as 13, 12, 0, 3 in that order, however often
        // this runs.
        adManager.priorities.clear();
        adManager.priorities.add(13);
        adManager.priorities.add(12);
        adManager.priorities.add(0);
        adManager.priorities.add(3);
        // Hosts and mirrors each get the same entry, and neither list is cleared here. The system
        // property app.fileServer (host[:port]) replaces the default server, for runs and tests.
        String host = System.getProperty("app.fileServer", "adhost.example");
        adManager.hosts.add(host);
        adManager.mirrors.add(host);
        // The settings file is always downloaded again.
        appHolder.app.loadAdSettings("ad_settings.txt", new DispatchRunnable(appHolder, 0), true);
        return Unit.INSTANCE;
    }
}
