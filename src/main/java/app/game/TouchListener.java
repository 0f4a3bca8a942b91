package app.game;

import android.graphics.PointF;

/**
 * Receives a swipe step, its centre and its time in milliseconds.
 */
public interface TouchListener {
    void onTouch(float dx, float dy, PointF center, long millis);
}
