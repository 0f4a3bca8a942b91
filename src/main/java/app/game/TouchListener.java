package app.game;

import android.graphics.PointF;

/**
 * Receives a touch position, a PointF and a time in milliseconds.
 */
public interface TouchListener {
    void onTouch(float x, float y, PointF holder, long millis);
}
