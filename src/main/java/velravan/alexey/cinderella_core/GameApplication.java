/*
 * Application subclass that keeps static, process-wide references to the application context and a
 * main activity.
 */
package velravan.alexey.cinderella_core;

import android.app.Application;
import android.content.Context;

import velravan.alexey.cinderella.MainActivity;

public final class GameApplication extends Application {

    public static MainActivity mainActivity;
    public static Context context;

    public static final MainActivity getMainActivity() {
        return mainActivity;
    }

    public static final Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        // The context is stored before the base onCreate runs, so getContext returns it from then
        // on.
        context = getApplicationContext();
        super.onCreate();
    }
}
