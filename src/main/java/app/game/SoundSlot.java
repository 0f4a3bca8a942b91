/*
 * One sound loaded into the manager's shared SoundPool. It is registered in the manager's sounds
 * map by its pool id, so that the load listener can find it and flag it loaded.
 */
package app.game;

public final class SoundSlot {
    public final SoundPoolManager manager;
    public final int soundId;
    public boolean loaded;

    public SoundSlot(SoundPoolManager manager, int resId) {
        this.manager = manager;
        // The load call is synchronized on the pool, which all slots share.
        synchronized(manager.pool) {
            this.soundId = manager.pool.load(manager.context, resId, 1);
        }
        manager.sounds.put(soundId, this);
    }

    public void play(float volume, int priority) {
        // A play call made before the load completes is dropped without a sound.
        if (this.loaded) {
            this.manager.pool.play(this.soundId, volume, volume, priority, 0, 1.0f);
        }

    }

    // Plays at the default priority 1.
    public void play(float volume) {
        play(volume, 1);
    }

}
