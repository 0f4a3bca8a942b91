// Stand-in for the game.engine.core engine's settings store, not the real engine: every setting
// reads as 0.
package game.engine.core.settings;

import android.content.Context;

public class Settings {

    public static int getInt(String key, Context context) {
        return 0;
    }
}
