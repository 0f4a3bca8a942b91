/*
 * Produces a StatsManager for the stored SDK object as a suspend lambda. invoke rebinds a new
 * instance to the supplied continuation and executes it; invokeSuspend rethrows a failed input,
 * then returns the manager directly, with no suspension point.
 */
package app.game;

import app.board.StatsManager;
import velravan.alexey.cinderella.GameApplicationSDK16;

public final class StatsCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final GameApplicationSDK16 sdk;

    public StatsCoroutine(GameApplicationSDK16 sdk, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.sdk = sdk;
    }

    @Override 
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
        return new StatsCoroutine(this.sdk, completion);
    }

    @Override 
    public final Object invoke(Object obj, Object obj2) {
        // The casts require a CoroutineScope first and a Continuation second, else
        // ClassCastException.
        return ((StatsCoroutine) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override 
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        // Every run creates its own StatsManager.
        return new StatsManager(this.sdk);
    }
}
