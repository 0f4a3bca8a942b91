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

    public static void play(SoundSlot slot, float volumePct, int streamIdParam, int flags) {
        // This value is SoundPool's priority argument: 1 when flag bit 2 is set, otherwise
        // streamIdParam.
        int streamId = (flags & 2) == 0 ? streamIdParam : 1;

        // A slot that has not finished loading plays nothing.
        if (slot.loaded) {
            slot.manager.pool.play(slot.streamId, volumePct, volumePct, streamId, 0, 1.0f);
        }

    }

}
