// Stand-in for the engine.game engine's activity, not the real engine: only the members
// GameActivitySDK16 uses, with no behaviour beyond letting it run.
package engine.game.base;

import android.app.Activity;
import android.os.Bundle;

import engine.game.impl.GameController;

public abstract class BaseGameActivity extends Activity {

    private final GameView gameView = new GameView();
    private final Reporter reporter = new Reporter();
    public GameController gameController;
    public SceneHandler sceneHandler;

    /** Creates the subclass's game controller and scene handler. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gameController = createGameController();
        sceneHandler = createSceneHandler();
    }

    public abstract GameController createGameController();

    public abstract SceneHandler createSceneHandler();

    public void onStateChanged(int state) {
    }

    public void update() {
    }

    public GameView getGameView() {
        return gameView;
    }

    public Reporter getReporter() {
        return reporter;
    }
}
