/*
 * Android game activity that, on creation, builds two ad providers on the ad manager, loads three
 * sounds, starts a game of type 0 and installs a touch listener. createGame keeps the current game
 * unless the requested type differs or the game has finished.
 */
package velravan.alexey.cinderella;

import velravan.alexey.cinderella.controllers.MenuController;
import game.engine.core.AdMobProvider;
import game.engine.core.GameActivity;
import game.engine.core.SignedAdProvider;
import game.engine.core.Sounds;
import game.engine.core.settings.Settings;

import android.os.Bundle;

import java.util.Objects;

public class MainActivity extends GameActivity {

    public MainActivity() {
        super();
        System.out.println("MainActivity");
        analyticsId = "YOUR_ANALYTICS_TRACKING_ID";
    }

    @Override
    public void createGame(int type) {
        System.out.println("MainActivity.createGame");
        // With no game yet, a different type, or a finished game, a fresh Game replaces it;
        // otherwise the running game continues.
        if (game == null || game.type != type || game.isFinished()) {
            game = new Game(type); //start new game
        }
    }

    @Override
    public game.engine.core.control.Controller createController() {
        return new MenuController(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        System.out.println("MainActivity.onCreate");
        // Both providers are built before super.onCreate; requireNonNull throws if getAdManager
        // returns null.
        new AdMobProvider(Objects.requireNonNull(getAdManager()), "YOUR_ADMOB_AD_UNIT_ID");
        new SignedAdProvider(Objects.requireNonNull(getAdManager()), "YOUR_APP_ID", "YOUR_APP_SIGNATURE");
        getAdManager().adInterval = 30000;
        super.onCreate(savedInstanceState);
        Sounds.win = Sounds.load(R.raw.win);
        Sounds.bonus = Sounds.load(R.raw.bonus);
        Sounds.bullet = Sounds.load(R.raw.bul);
        // Runs after super.onCreate and sound loading, so a game exists before touches arrive.
        createGame(0);
        showMessage("");
        controlType = Settings.getInt("controlType", this);
        getGameView().setOnTouchListener(new TouchListener(this));
    }

    public void onPause() {
        // Audio pauses before the superclass pause runs.
        GameActivity.getAudio().pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        System.out.println("MainActivity.onResume");
    }

    public void updateView() {
        // Posting to the UI thread lets callers on other threads request a view update.
        runOnUiThread(new UiUpdater(this));
    }

    /**
     * Stays 0 until onCreate reads the stored setting.
     */
    public int controlType = 0;

}
