/*
 * Coroutine body that runs a given Runnable inline on the thread its coroutine is dispatched to,
 * then completes with Unit. ExecutorHolder.launchBlocking starts it with launch.
 */
package app.game;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class RunnableBlockingJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Runnable task;

    public RunnableBlockingJob(Runnable task, Continuation completion) {
        super(2, completion);
        this.task = task;
    }

    @Override
    public Continuation create(Object value, Continuation completion) {
        return new RunnableBlockingJob(task, completion);
    }

    @Override
    public Object invoke(Object o1, Object o2) {
        // create makes a fresh instance that shares the Runnable, so the task runs once for each
        // start.
        return ((RunnableBlockingJob) create((CoroutineScope) o1, (Continuation) o2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        // An exception from run is not caught here, so it fails the coroutine.
        task.run();
        return Unit.INSTANCE;
    }
}
