package app.game;

import app.zenvovel.SdkState;
import velravan.alexey.cinderella.GameApplicationSDK16;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine that puts ad priorities and hosts back to defaults, then requests the ad settings
 * file.
 */
public final class SettingsInitJob extends SuspendLambda implements Function2 {
    public final AdManager adManager;
    public SettingsInitJob(AdManager adManager, Continuation completion) {
        super(2, completion);
        this.adManager = adManager;
    }
    @Override public Continuation create(Object value, Continuation completion) {
        return new SettingsInitJob(adManager, completion);
    }
    @Override public Object invoke(Object o1, Object o2) {
        return ((SettingsInitJob) create((CoroutineScope) o1, (Continuation) o2)).invokeSuspend(Unit.INSTANCE);
    }
    @Override public Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        android.support.v4.media.session.a_2.u(result);
        GameApplicationSDK16 gameApplication = adManager.app;
        // The SdkState instance is not kept.
        new SdkState(gameApplication.getPrefs());
        // The AppHolder comes from AppLoadJob run through Y3.C_2.s.
        AppHolder appHolder = (AppHolder) Y3.C_2.s(new AppLoadJob(gameApplication, null));
        GameApplicationSDK16 app = appHolder.app;
        app.getLogger().log("MySETTINGS", "set defoults ADPriority");
        AdManager prefs = app.getPrefs();
        // Clearing first makes 13, 12, 0, 3 the whole priority list, in that order.
        prefs.priorities.clear();
        prefs.priorities.add(13);
        prefs.priorities.add(12);
        prefs.priorities.add(0);
        prefs.priorities.add(3);
        // Hosts and mirrors each get the same entry, and neither list is cleared here.
        app.getAdSettings().hosts.add("adhost.example");
        app.getAdSettings().mirrors.add("adhost.example");
        GameApplicationSDK16.loadAdSettings(appHolder.app, "ad_settings.txt", new AdSettingsCallback(appHolder, 0), 8);
        return Unit.INSTANCE;
    }
}
