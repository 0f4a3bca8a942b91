package app.game;

import java.util.ArrayList;

public abstract class Scroller {

    public float scale = 1.0f;

    public float size = 1024;

    public final ArrayList items;

    public final ArrayList pending;

    public Scroller() {
        this.items = new ArrayList();
        this.pending = new ArrayList();
        // reset() runs before any subclass field initialisers have run.
        reset();
    }

    /**
     * Fills items with xyz positions (three vertices per triangle) and pending with their uvs.
     */
    public abstract void reset();

    /**
     * A placeholder shape: a square of half size h in the xy plane, folded along x = 0 so that its
     * left and right edges stand bend above it along z; uvs span the square, v = 0 at the top.
     * Positions are in world units, so scale is set to the full 30000.
     */
    public final void addFoldedQuad(float h, float bend) {
        items.clear();
        pending.clear();
        scale = 30000f;
        float[][] p = {{-h, -h, bend}, {0, -h, 0}, {0, h, 0}, {-h, -h, bend}, {0, h, 0}, {-h, h, bend},
                {0, -h, 0}, {h, -h, bend}, {h, h, bend}, {0, -h, 0}, {h, h, bend}, {0, h, 0}};
        for (float[] v : p) {
            items.add(v[0]);
            items.add(v[1]);
            items.add(v[2]);
            pending.add((v[0] + h) / (2 * h));
            pending.add((h - v[1]) / (2 * h));
        }
    }
}
