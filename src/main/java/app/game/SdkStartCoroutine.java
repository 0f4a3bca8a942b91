/*
 * Constructs a MusicPlayer for the stored SDK object within a suspend lambda. invoke binds a new
 * instance to the given continuation and runs it immediately; invokeSuspend rethrows a failed
 * input before returning the player, and it never suspends.
 */
package app.game;

import velravan.alexey.cinderella.GameApplicationSDK16;

public final class SdkStartCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final GameApplicationSDK16 sdk;

    public SdkStartCoroutine(GameApplicationSDK16 sdk, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.sdk = sdk;
    }

    @Override 
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
        return new SdkStartCoroutine(this.sdk, completion);
    }

    @Override 
    public final Object invoke(Object obj, Object obj2) {
        // Passing anything but a CoroutineScope and a Continuation throws ClassCastException.
        return ((SdkStartCoroutine) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override 
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        return new MusicPlayer(this.sdk);
    }
}
