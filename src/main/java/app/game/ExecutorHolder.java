package app.game;

import velravan.alexey.cinderella.GameApplicationSDK16;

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
        // With an unbounded queue, extra tasks wait in line and the pool stays at 4 threads.
        this.executor = new ThreadPoolExecutor(4, Math.max(4, Runtime.getRuntime().availableProcessors()), 3L, TimeUnit.SECONDS, new LinkedBlockingQueue(), new NamedThreadFactory(1));
    }

    public void launch(Runnable runnable) {
        Y3.G_2 job = Y3.C_2.c(app.ioScope, null, new RunnableJob(runnable, null), 3);
        // Every launched job is added to taskQueue, and this class never removes any.
        this.taskQueue.add(job);
    }

    public void launchBlocking(Runnable runnable) {
        Y3.C_2.p(app.ioScope, app.exceptionHandler, new RunnableBlockingJob(runnable, null), 2);
    }

}
