package app.board;

import app.game.Vector3;

public final class Trajectory {
    public final Level level;
    public int index;
    public boolean finished;
    public volatile boolean rising;
    public float speed;
    public float timeStep;
    public final Vector3 vector = new Vector3();

    public Trajectory(Level level) {
        this.level = level;
        // 6.6 / 60 = 0.11.
        float f = 6.6f / 60;
        this.timeStep = f;
        this.speed = 1.0f;
        int length = level.length;
        // Starts at the last point, index length - 1, so the level needs at least two points.
        // rising is true when the second-to-last point has the larger x.
        Vector3 vec = (Vector3) level.points.get(length - 2);
        if (vec != null) {
            Vector3 vec2 = (Vector3) level.points.get(length - 1);
            if (vec2 != null) {
                this.rising = vec.getX() > vec2.getX();
                this.vector.setX(vec2.getX());
                this.vector.setY(vec2.getY());
                this.vector.coords[2] = vec2.getZ();
            }
        }
        this.index = this.level.length - 1;
    }

    public final float getX() {
        return vector.coords[0];
    }

    public final float getY() {
        return vector.coords[1];
    }

    public final float getZ() {
        return vector.coords[2];
    }
}
