/*
 * Coroutine body that returns a new SceneController as its result. The controller gets the stored
 * renderer and that renderer's application. Each run gets a fresh instance through create, and all
 * instances share the same renderer.
 */
package app.game;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine body that creates a SceneController and returns it as the result, without suspending.
 */
public final class ScreenStateJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final GameRenderer renderer;

    public ScreenStateJob(GameRenderer renderer, Continuation continuation) {
        super(2, continuation);
        this.renderer = renderer;
    }

    @Override
    public Continuation create(Object obj, Continuation continuation) {
        return new ScreenStateJob(this.renderer, continuation);
    }

    @Override
    public Object invoke(Object o, Object o2) {
        return ((ScreenStateJob) create((CoroutineScope) o, (Continuation) o2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        GameRenderer gameRenderer = this.renderer;
        // Both constructor arguments come from one renderer, so the controller's renderer and
        // application belong together.
        return new SceneController(gameRenderer, gameRenderer.application);
    }
}
