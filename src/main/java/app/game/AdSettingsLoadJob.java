package app.game;

import dispatch.DispatchRunnable;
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
    public final AppHolder holder;

    public AdSettingsLoadJob(AppHolder holder, Continuation continuation) {
        super(2, continuation);
        this.holder = holder;
    }

    @Override
    public Continuation create(Object obj, Continuation continuation) {
        return new AdSettingsLoadJob(this.holder, continuation);
    }

    @Override
    public Object invoke(Object o, Object o2) {
        return ((AdSettingsLoadJob) create((CoroutineScope) o, (Continuation) o2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        GameApplicationSDK16 gameApplication = this.holder.app;
        AdManager prefs = gameApplication.getAdManager();
        String str = (String) prefs.promo.getLoadedAppFile();
        // The load is skipped only when both names are non-null and equal.
        if (str != null) {
            String str2 = (String) prefs.promo.getAppToPromoteFile();
            if (str2 != null && str.equals(str2)) {
                System.out.println((Object) "MySETTINGS alredy loaded");
                return Unit.INSTANCE;
            }
        }

        // When appToPromoteFile is null nothing loads; "ads" requests "ads.jpg".
        String str2 = (String) prefs.promo.getAppToPromoteFile();
        if (str2 != null) {
            String str3 = str2 + ".jpg";
            String stringPlus = "MySETTINGS start  load " + str3;
            System.out.println((Object) stringPlus);
            // The stored callback must be a DispatchRunnable, or the cast throws
            // ClassCastException.
            gameApplication.loadAdSettings(str3, (DispatchRunnable) prefs.promo.getCallback());
        }
        return Unit.INSTANCE;
    }
}
