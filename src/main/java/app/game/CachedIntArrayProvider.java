package app.game;

public final class CachedIntArrayProvider extends IntArrayProvider {
    public final FramebufferLayer mode;

    public CachedIntArrayProvider(FramebufferLayer layer) {
        super();
        this.mode = layer;
    }

    /**
     * Each call delegates to the layer's createFramebuffer.
     */
    @Override
    public final int[] createArray() {
        return mode.createFramebuffer();
    }
}
