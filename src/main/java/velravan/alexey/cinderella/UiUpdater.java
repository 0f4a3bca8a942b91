/*
 * Only marks the game view for redrawing; invalidate does no drawing itself, which happens in a
 * later UI pass.
 */
package velravan.alexey.cinderella;

/**
 * Run on the UI thread by MainActivity.updateView: redraws the game view.
 */
public class UiUpdater implements Runnable {

    public final MainActivity activity;

    public UiUpdater(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.getGameView().invalidate();
    }
}
