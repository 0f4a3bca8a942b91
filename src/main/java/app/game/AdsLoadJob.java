/*
 * Coroutine body that logs and then fires off an AdSettingsLoadJob on the application's
 * single-thread scope, returning at once without waiting for that child. The same AppHolder is
 * handed on, so both jobs read the same application and AdManager.
 */
package app.game;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

/**
 * Coroutine that passes an AdSettingsLoadJob to BuildersKt.launch with the app's single-thread scope.
 */
public final class AdsLoadJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AppHolder holder;

    public AdsLoadJob(AppHolder holder, Continuation continuation) {
        super(2, continuation);
        this.holder = holder;
    }

    @Override
    public Continuation create(Object obj, Continuation continuation) {
        return new AdsLoadJob(holder, continuation);
    }

    @Override
    public Object invoke(Object o, Object o2) {
        return ((AdsLoadJob) create((CoroutineScope) o, (Continuation) o2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        // Anything thrown by the log line or by launch itself is caught and printed, so this body
        // still completes with Unit.
        try {
            System.out.println((Object) "MySETTINGS start load my ads");
            // launch only starts the child; work done inside AdSettingsLoadJob runs later on
            // singleThreadScope, outside this try block.
            BuildersKt.launch(holder.app.singleThreadScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AdSettingsLoadJob(holder, null));
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return Unit.INSTANCE;
    }
}
