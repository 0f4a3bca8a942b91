/*
 * Offers two ways to run a Runnable on the application's ioScope. launch wraps the Runnable in a
 * RunnableJob, starts it with async and keeps the Deferred in taskQueue. launchBlocking wraps it
 * in a RunnableBlockingJob started with launch under the app's exceptionHandler. It also builds a
 * thread-pool executor that neither method uses.
 */
package app.game;

import velravan.alexey.cinderella.GameApplicationSDK16;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Deferred;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ExecutorHolder {
    public final GameApplicationSDK16 app;
    public final ConcurrentLinkedQueue taskQueue;
    public final ThreadPoolExecutor executor;

    public ExecutorHolder(GameApplicationSDK16 app) {
        this.app = app;
        this.taskQueue = new ConcurrentLinkedQueue();
        // The core size is 4 and the maximum is 4 or the processor count; idle threads above the
        // core size expire after 3 seconds. The work queue is unbounded and so never fills, and
        // the pool therefore stays at 4 threads.
        this.executor = new ThreadPoolExecutor(4, Math.max(4, Runtime.getRuntime().availableProcessors()), 3L, TimeUnit.SECONDS, new LinkedBlockingQueue(), new NamedThreadFactory(1));
    }

    public void launch(Runnable runnable) {
        Deferred job = BuildersKt.async(app.ioScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RunnableJob(runnable, null));
        // The Deferred is queued only after async returns, so its task may already be running or
        // finished by then.
        this.taskQueue.add(job);
    }

    public void launchBlocking(Runnable runnable) {
        // No handle is kept; a failure reaches app.exceptionHandler, which is passed as the
        // coroutine context.
        BuildersKt.launch(app.ioScope, app.exceptionHandler, CoroutineStart.DEFAULT, new RunnableBlockingJob(runnable, null));
    }

}
