/*
 * Turns every touch on the game view into an updateView call; returning true consumes the event,
 * so the view keeps receiving the rest of the gesture.
 */
package velravan.alexey.cinderella;

import android.view.MotionEvent;
import android.view.View;

/**
 * MainActivity's game view touches; each one asks for the view to be updated.
 */
public class TouchListener implements View.OnTouchListener {

    public final MainActivity activity;

    public TouchListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        activity.updateView();
        return true;
    }
}
