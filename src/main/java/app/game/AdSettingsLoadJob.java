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
 * Coroutine that loads the file named by loader.loadedFile plus ".jpg", unless it already matches
 * requestedFile.
 */
public final class AdSettingsLoadJob extends SuspendLambda implements Function2 {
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
        android.support.v4.media.session.a_2.u(obj);
        GameApplicationSDK16 gameApplication = this.holder.app;
        AdManager prefs = gameApplication.getPrefs();
        String str = (String) prefs.loader.loadedFile;
        // The load is skipped only when both names are non-null and equal.
        if (str != null) {
            String str2 = (String) prefs.loader.requestedFile;
            if (str2 != null && str.equals(str2)) {
                System.out.println((Object) "MySETTINGS alredy loaded");
                return Unit.INSTANCE;
            }
        }

        // When loadedFile is null nothing loads; "ads" requests "ads.jpg".
        String str2 = (String) prefs.loader.loadedFile;
        if (str2 != null) {
            String str3 = str2 + ".jpg";
            String stringPlus = M.a_2.k("MySETTINGS start  load ", str3);
            System.out.println((Object) stringPlus);
            // The stored callback must be a DispatchRunnable, or the cast throws
            // ClassCastException.
            GameApplicationSDK16.loadAdSettings(gameApplication, str3, (DispatchRunnable) prefs.loader.callback, 12);
        }
        return Unit.INSTANCE;
    }
}
