package app.game;

public final class SoundSlot {
    public final SoundPoolManager manager;
    public final int streamId;
    public boolean loaded;

    public SoundSlot(SoundPoolManager manager, int resId) {
        this.manager = manager;
        Object lock = manager.pool;
        synchronized(lock) {
            // load runs under the pool lock; the id it returns is the key in manager.sounds.
            this.streamId = manager.pool.load(manager.context, resId, 1);
        }
        manager.sounds.put(streamId, this);
    }

    public void play(float volumePct, int priority) {
        // A slot that has not finished loading plays nothing.
        if (this.loaded) {
            this.manager.pool.play(this.streamId, volumePct, volumePct, priority, 0, 1.0f);
        }

    }

    // Plays at the default priority 1.
    public void play(float volumePct) {
        play(volumePct, 1);
    }

}
