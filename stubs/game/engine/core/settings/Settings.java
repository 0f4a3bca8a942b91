// Stand-in for the game.engine.core engine's settings store, not the real engine: the ints of the
// default shared preferences, 0 when absent.
package game.engine.core.settings;

import android.content.Context;

public class Settings {

    public static int getInt(String key, Context context) {
        return android.preference.PreferenceManager.getDefaultSharedPreferences(context).getInt(key, 0);
    }
}
