/*
 * Runs as a Kotlin coroutine body that starts the ad SDK at most once per SdkState. invoke builds
 * a fresh instance through create and runs invokeSuspend directly. invokeSuspend checks and sets
 * the shared started flag, marks the AdManager's Application as child-directed with a G content
 * rating, and then calls ZenvovelSdk.initialize with the state's app key and an InitCallback.
 */
package app.zenvovel;

import android.app.Application;

import app.dispatch.InitCallback;

import app.game.AdManager;

import kotlin.Unit;

import kotlin.ResultKt;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.zenvovel.ads.AdContentRating;
import com.zenvovel.ads.AdSettings;
import com.zenvovel.ads.ZenvovelSdk;

public final class InitZenvovelSdk extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {

    @NotNull
    public final SdkState state;

    public InitZenvovelSdk(@NotNull SdkState state, @Nullable Continuation<Object> continuation) {
        // The arity of 2 matches Function2's scope and continuation parameters.
        super(2, continuation);
        this.state = state;
    }

    @NotNull
    @Override
    public Continuation create(@Nullable Object value, @NotNull Continuation<?> continuation) {
        // The scope argument is ignored, and the new instance shares the same state object.
        return new InitZenvovelSdk(state, (Continuation<Object>) continuation);
    }

    @Nullable
    @Override
    public Object invoke(@Nullable CoroutineScope coroutineScope, @Nullable Continuation<? super Unit> continuation) {
        return ((InitZenvovelSdk) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    @Nullable
    public Object invokeSuspend(@NotNull Object value) {
        Object result = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows at once if the coroutine was resumed with a failed Result.
        ResultKt.throwOnFailure(value);
        AdManager adManager = state.getAdManager();

        // Initialise the SDK only once
        if (state.started) {
            return Unit.INSTANCE;
        }
        // The flag is set before any SDK call, so a later run returns early even if initialize
        // throws.
        state.started = true;
        System.out.println((Object) "Wortis init start");
        AdSettings.setChildDirected(adManager.app, true);
        Application application = adManager.app;
        AdContentRating adContentRating = AdContentRating.G;
        AdSettings.setMaxAdContentRating(application, adContentRating);
        String appKey = state.appKey;
        InitCallback onInitializationFinished = new InitCallback(state, 23);
        ZenvovelSdk.initialize(application, appKey, onInitializationFinished);
        // Both paths return Unit without suspending.
        return Unit.INSTANCE;
    }
}
