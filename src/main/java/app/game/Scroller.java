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

    public abstract void reset();
}
