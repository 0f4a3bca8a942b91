/*
 * Coroutine body that asks the application to load a promo image through loadAdSettings. It reads
 * the shared AdManager promo state through the AppHolder's application, and it finishes in one
 * pass without suspending. AdsLoadJob starts it with launch on the app's single-thread scope. When
 * the promo's loaded file already equals the file to promote, it only logs and returns.
 */
package app.game;

import velravan.alexey.cinderella.GameApplicationSDK16;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine that loads the file named by promo.appToPromoteFile plus ".jpg", unless it already
 * matches promo.loadedAppFile.
 */
public final class AdSettingsLoadJob extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Used only to reach the application, whose AdManager promo state is read on each run.
     */
    public final AppHolder holder;

    public AdSettingsLoadJob(AppHolder holder, Continuation continuation) {
        // Arity 2 matches Function2, whose arguments are the scope and the continuation passed to
        // invoke.
        super(2, continuation);
        this.holder = holder;
    }

    @Override
    public Continuation create(Object obj, Continuation continuation) {
        // The scope argument is ignored; the new instance shares this holder and is bound to the
        // given continuation.
        return new AdSettingsLoadJob(this.holder, continuation);
    }

    @Override
    public Object invoke(Object o, Object o2) {
        return ((AdSettingsLoadJob) create((CoroutineScope) o, (Continuation) o2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume value is rethrown here, before any promo state is read.
        kotlin.ResultKt.throwOnFailure(obj);
        GameApplicationSDK16 gameApplication = this.holder.app;
        AdManager adManager = gameApplication.getAdManager();
        String loadedFile = adManager.promo.getLoadedAppFile();
        // The load is skipped only when both names are non-null and equal; a null loaded file
        // always falls through to the load step.
        if (loadedFile != null) {
            String promotedFile = adManager.promo.getAppToPromoteFile();
            if (promotedFile != null && loadedFile.equals(promotedFile)) {
                System.out.println((Object) "MySETTINGS alredy loaded");
                return Unit.INSTANCE;
            }
        }

        // When appToPromoteFile is null nothing loads; "ads" requests "ads.jpg".
        String promotedFile = adManager.promo.getAppToPromoteFile();
        if (promotedFile != null) {
            String imageFile = promotedFile + ".jpg";
            String message = "MySETTINGS start  load " + imageFile;
            System.out.println((Object) message);
            // The promo's callback is handed to loadAdSettings together with the image name built
            // above.
            gameApplication.loadAdSettings(imageFile, adManager.promo.getCallback());
        }
        return Unit.INSTANCE;
    }
}
