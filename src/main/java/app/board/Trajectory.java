package app.board;

import app.game.GameState;
import app.game.Vector3;

/**
 * The girl walking the level's path, from its last point down to point 0. forward picks the axis
 * of her next step: x when true, y when false.
 */
public final class Trajectory {
    public final Level level;
    public int index;
    public boolean finished;
    public volatile boolean forward;
    public float speed;
    public float timeStep;
    public final Vector3 position = new Vector3();
    // How far she is from point index toward point index - 1, from 0 to 1.
    public float stepFraction;

    public Trajectory(Level level) {
        this.level = level;
        // 6.6 / 60 = 0.11.
        this.timeStep = 6.6f / 60;
        this.speed = 1.0f;
        int length = level.length;
        // Starts at the last point, index length - 1, so the level needs at least two points.
        // forward is true when the second-to-last point has the larger x.
        Vector3 next = level.points.get(length - 2);
        if (next != null) {
            Vector3 start = level.points.get(length - 1);
            if (start != null) {
                this.forward = next.getX() > start.getX();
                this.position.setX(start.getX());
                this.position.setY(start.getY());
                this.position.coords[2] = start.getZ();
            }
        }
        this.index = this.level.length - 1;
    }

    public final float getX() {
        return position.coords[0];
    }

    public final float getY() {
        return position.coords[1];
    }

    public final float getZ() {
        return position.coords[2];
    }

    public final float pathPosition() {
        return index - stepFraction;
    }

    /**
     * Walks timeStep * speed steps per 1/60 s (ns is the frame time in nanoseconds). A step along
     * the other axis than forward picks leaves the path and fails the level; reaching point 0
     * finishes it.
     */
    public final void update(long ns) {
        if (finished || level.state != GameState.Progress) {
            return;
        }
        stepFraction += timeStep * speed * ns / 16666667f;
        while (stepFraction >= 1f) {
            stepFraction -= 1f;
            index--;
            if (index <= 0) {
                index = 0;
                stepFraction = 0f;
                finished = true;
                break;
            }
            Vector3 from = level.points.get(index);
            Vector3 to = level.points.get(index - 1);
            if ((to.getX() != from.getX()) != forward) {
                level.state = GameState.Failed;
                break;
            }
        }
        Vector3 from = level.points.get(index);
        Vector3 to = level.points.get(Math.max(index - 1, 0));
        this.position.setX(from.getX() + (to.getX() - from.getX()) * stepFraction);
        this.position.setY(from.getY() + (to.getY() - from.getY()) * stepFraction);
        this.position.coords[2] = from.getZ() + (to.getZ() - from.getZ()) * stepFraction;
    }
}
