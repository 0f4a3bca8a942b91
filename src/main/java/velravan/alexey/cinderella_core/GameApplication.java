package velravan.alexey.cinderella_core;

import android.app.Application;
import android.content.Context;

import velravan.alexey.cinderella.MainActivity;

public final class GameApplication extends Application {

    public static MainActivity mainActivity;
    public static Context context;

    public static final MainActivity getMainActivity() {
        MainActivity activity = mainActivity;
        return activity;
    }

    /**
     * Returns null until onCreate has run.
     */
    public static final Context getContext() {
        Context current = context;
        return current;
    }

    @Override
    public void onCreate() {
        Context applicationContext = getApplicationContext();
        // Stores the application context rather than an activity, so this static field keeps no
        // screen alive.
        context = applicationContext;
        super.onCreate();
    }
}
