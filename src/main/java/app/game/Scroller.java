package app.game;

import java.util.ArrayList;

public abstract class Scroller {

    public float scale = 1.0f;

    public float size = 1024;

    public final ArrayList positions;

    public final ArrayList uvs;

    public Scroller() {
        this.positions = new ArrayList();
        this.uvs = new ArrayList();
        // reset() runs before any subclass field initialisers have run.
        reset();
    }

    /**
     * Fills positions with xyz values (three vertices per triangle) and uvs with matching texcoords.
     */
    public abstract void reset();

    /**
     * A placeholder shape: a square of half size h in the xy plane, folded along x = 0 so that its
     * left and right edges stand bend above it along z; uvs span the square, v = 0 at the top.
     * Positions are in world units, so scale is set to the full 30000.
     */
    public final void addFoldedQuad(float h, float bend) {
        positions.clear();
        uvs.clear();
        scale = 30000f;
        float[][] p = {{-h, -h, bend}, {0, -h, 0}, {0, h, 0}, {-h, -h, bend}, {0, h, 0}, {-h, h, bend},
                {0, -h, 0}, {h, -h, bend}, {h, h, bend}, {0, -h, 0}, {h, h, bend}, {0, h, 0}};
        for (float[] v : p) {
            positions.add(v[0]);
            positions.add(v[1]);
            positions.add(v[2]);
            uvs.add((v[0] + h) / (2 * h));
            uvs.add((h - v[1]) / (2 * h));
        }
    }
}
