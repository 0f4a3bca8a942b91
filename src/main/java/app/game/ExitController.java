package app.game;

import velravan.alexey.cinderella.GameActivity;

// Closes the app when back is handled within a second of onShown(); otherwise returns to the menu.
public final class ExitController extends Scene {
    public long shownTime;
    public long lastTime;
    public final LayerHandler secondaryHandler = new LayerHandler(this, 5);
    public final LayerHandler backHandler;

    public ExitController(SceneController controller) {
        super(controller);
        new LayerHandler(this, 4);
        this.backHandler = new LayerHandler(this, 3);
        new LayerHandler(this, 0);
        new LayerHandler(this, 1);
        new LayerHandler(this, 2);
    }

    /**
     * shownTime is set only by onShown(), so a later back press never closes the app. Both
     * branches switch to the menu first. With no activity, only that switch happens.
     */
    @Override 
    public final void onBack() {
        long sinceShown = System.currentTimeMillis() - this.shownTime;
        if (sinceShown < 1000) {
            controller.nextScreen = controller.getMenu();
            GameActivity activity = controller.sdk.activity;
            if (activity != null) {
                // Throws NullPointerException if there is no logger, before finish() is reached.
                activity.getMyApplication().getLogger().getClass();
                Logger.log("MainActivity closeApp()");
                activity.finish();
                return;
            }
            return;
        }
        controller.nextScreen = controller.getMenu();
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
        this.shownTime = System.currentTimeMillis();
    }
}
