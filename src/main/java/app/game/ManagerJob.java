/*
 * Coroutine body that constructs a LevelProgress for the stored application and returns it as its
 * result, in one step without suspending.
 */
package app.game;

import velravan.alexey.cinderella.GameApplicationSDK16;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ManagerJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final GameApplicationSDK16 sdk;
    public ManagerJob(GameApplicationSDK16 sdk, Continuation completion) {
        super(2, completion);
        this.sdk = sdk;
    }
    @Override public Continuation create(Object value, Continuation completion) {
        // The value argument is ignored; the new instance shares the same application and is bound
        // to the given completion.
        return new ManagerJob(sdk, completion);
    }
    @Override public Object invoke(Object o1, Object o2) {
        return ((ManagerJob) create((CoroutineScope) o1, (Continuation) o2)).invokeSuspend(Unit.INSTANCE);
    }
    @Override public Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume value is rethrown here, before any object is built; otherwise the new
        // LevelProgress becomes the job's value.
        kotlin.ResultKt.throwOnFailure(result);
        return new LevelProgress(sdk);
    }
}
