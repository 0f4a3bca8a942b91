// Stand-in for the game.engine.core engine's activity, not the real engine: only the members
// MainActivity uses, with no behaviour beyond letting it run.
package game.engine.core;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import game.engine.core.control.Controller;

public abstract class GameActivity extends Activity {

    private static final Audio audio = new Audio();

    public String analyticsId;
    public BaseGame game;
    private final AdManager adManager = new AdManager();
    private View gameView;

    public abstract void createGame(int type);

    public abstract Controller createController();

    public AdManager getAdManager() {
        return adManager;
    }

    public View getGameView() {
        return gameView;
    }

    public void showMessage(String message) {
    }

    public static Audio getAudio() {
        return audio;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gameView = new View(this);
        setContentView(gameView);
    }
}
