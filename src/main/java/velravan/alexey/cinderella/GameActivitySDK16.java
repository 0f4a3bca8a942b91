/*
 * Game screen activity that hands the base activity a plain GameController and a scene handler
 * built on the game view's renderer, and starts an ANR watchdog while the activity is created.
 * Stalls are turned into a stack-trace string and sent through the activity's reporter under the
 * tag "ANR". The state-change and update overrides only pass through to the base class.
 */
package velravan.alexey.cinderella;

import android.os.Bundle;

import java.io.PrintWriter;
import java.io.StringWriter;

import com.github.anrwatchdog.ANRError;
import com.github.anrwatchdog.ANRWatchDog;

import engine.game.impl.GameController;
import engine.game.impl.RendererSceneHandler;
import engine.game.base.BaseGameActivity;
import engine.game.base.SceneHandler;

public final class GameActivitySDK16 extends BaseGameActivity {


    @Override
    public GameController createGameController() {
        return new GameController();
    }

    @Override
    public void onStateChanged(int state) {
        super.onStateChanged(state);
    }

    @Override
    public void update() {
        super.update();
    }


    @Override
    public SceneHandler createSceneHandler() {
        return new RendererSceneHandler(getGameView().getMyRenderer());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Reports the stack trace whenever the app stops responding
        ANRWatchDog watchdog = new ANRWatchDog();
        watchdog.setANRListener(new ANRWatchDog.ANRListener() {
            @Override
            public final void onAppNotResponding(ANRError error) {
                StringWriter writer = new StringWriter();
                // Renders the error's stack trace into the in-memory writer, so the full trace can
                // be reported as one string.
                error.printStackTrace(new PrintWriter(writer));
                String trace = writer.toString();
                GameActivitySDK16.this.getReporter().report("ANR", trace);
            }
        });
        watchdog.start();
        // The watchdog is started before the base activity sets up, so a stall during that setup
        // is reported too.
        super.onCreate(savedInstanceState);

    }
}
