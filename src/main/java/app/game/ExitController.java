package app.game;

import velravan.alexey.cinderella.GameActivity;

// Closes the app when back is handled within a second of onShown(); otherwise returns to the menu.
public final class ExitController extends Scene {
    public long lastPressTime;
    public long lastTime;
    public final LayerHandler secondaryHandler = new LayerHandler(this, 5);
    public final LayerHandler backHandler;

    public ExitController(SceneController this_menuScreen) {
        super(this_menuScreen);
        new LayerHandler(this, 4);
        this.backHandler = new LayerHandler(this, 3);
        new LayerHandler(this, 0);
        new LayerHandler(this, 1);
        new LayerHandler(this, 2);
    }

    /**
     * lastPressTime is set only by onShown(), so a later back press never closes the app. Both
     * branches switch to the menu first. With no activity, only that switch happens.
     */
    @Override 
    public final void onBack() {
        long l = System.currentTimeMillis() - this.lastPressTime;
        SceneController sceneController = this.controller;
        if (l < 1000) {
            sceneController.nextScreen = sceneController.getMenu();
            GameActivity a2 = sceneController.sdk.activity;
            if (a2 != null) {
                // Throws NullPointerException if there is no logger, before finish() is reached.
                a2.getMyApplication().getLogger().getClass();
                Logger.log("MainActivity closeApp()");
                a2.finish();
                return;
            }
            return;
        }
        sceneController.nextScreen = sceneController.getMenu();
    }

    @Override 
    public final void logScreenOpen() {
        this.controller.renderer.application.getLogger().getClass();
        Logger.print("TMP", "nextFragment= ExitApp");
    }

    /**
     * Starts the one-second window for onBack().
     */
    @Override 
    public final void onShown() {
        this.lastPressTime = System.currentTimeMillis();
    }
}
