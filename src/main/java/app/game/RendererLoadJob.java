/*
 * Coroutine body that builds a LevelRenderer in one step without suspending and logs before and
 * after the build. It reaches the application through the stored renderer. It then passes that
 * application's getGameRenderer() result to LevelRenderer, not the stored renderer itself.
 */
package app.game;

import app.board.LevelRenderer;
import velravan.alexey.cinderella.GameApplicationSDK16;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine body that builds a LevelRenderer from the application renderer and returns it as the
 * result.
 */
public final class RendererLoadJob extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Used only to reach its application.
     */
    public final GameRenderer renderer;

    public RendererLoadJob(GameRenderer renderer, Continuation continuation) {
        super(2, continuation);
        this.renderer = renderer;
    }

    @Override
    public Continuation create(Object obj, Continuation continuation) {
        // Each run gets a fresh instance that shares the same renderer.
        return new RendererLoadJob(this.renderer, continuation);
    }

    @Override
    public Object invoke(Object o, Object o2) {
        return ((RendererLoadJob) create((CoroutineScope) o, (Continuation) o2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        GameApplicationSDK16 application = this.renderer.application;
        // The two log lines bracket the build, so the time the build takes can be read from the
        // log.
        System.out.println((Object) "MyApplication loadAll createRenderers start");

        LevelRenderer levelRenderer = new LevelRenderer(application.getGameRenderer());
        System.out.println((Object) "MyApplication loadAll createRenderers end");
        return levelRenderer;
    }
}
