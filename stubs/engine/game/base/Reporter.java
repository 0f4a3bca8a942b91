// Stand-in for the engine.game engine's error reporter, not the real service: reports go to the
// log under their tag.
package engine.game.base;

import android.util.Log;

public class Reporter {

    public void report(String tag, String text) {
        Log.e(tag, text);
    }
}
