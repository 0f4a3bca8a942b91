/*
 * Builds a LevelScreen from the stored SDK object inside a suspend lambda. Invoking it creates a
 * new instance tied to the supplied continuation and runs it immediately; invokeSuspend first
 * rethrows a failed input, then returns the screen with no suspension point.
 */
package app.game;

import velravan.alexey.cinderella.GameApplicationSDK16;

public final class LevelCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final GameApplicationSDK16 sdk;

    public LevelCoroutine(GameApplicationSDK16 sdk, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.sdk = sdk;
    }

    @Override 
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
        return new LevelCoroutine(this.sdk, completion);
    }

    @Override 
    public final Object invoke(Object obj, Object obj2) {
        // Casts throw ClassCastException unless given a CoroutineScope and a Continuation.
        return ((LevelCoroutine) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override 
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        return new LevelScreen(this.sdk);
    }
}
