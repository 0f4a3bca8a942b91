package app.game;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine that passes an AdSettingsLoadJob to Y3.C_2.p with the app's single-thread scope.
 */
public final class AdsLoadJob extends SuspendLambda implements Function2 {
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
        android.support.v4.media.session.a_2.u(result);
        // Any throwable is printed and swallowed, so this job always completes with Unit.
        try {
            System.out.println((Object) "MySETTINGS start load my ads");
            Y3.C_2.p(holder.app.singleThreadScope, null, new AdSettingsLoadJob(holder, null), 3);
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return Unit.INSTANCE;
    }
}
