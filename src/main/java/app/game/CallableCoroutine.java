/*
 * Wraps a CallableTask as a two-argument suspend lambda: invoke builds a new instance tied to the
 * given continuation and runs invokeSuspend, which rethrows any failure carried in its input and
 * then returns the task's call() result directly, never suspending.
 */
package app.game;

public final class CallableCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final CallableTask callable;

    public CallableCoroutine(CallableTask callable, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.callable = callable;
    }

    @Override 
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
        return new CallableCoroutine(this.callable, completion);
    }

    @Override 
    public final Object invoke(Object obj, Object obj2) {
        // The casts throw ClassCastException unless the arguments are a CoroutineScope and a
        // Continuation.
        return ((CallableCoroutine) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override 
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        return this.callable.call();
    }
}
