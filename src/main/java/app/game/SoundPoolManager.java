/*
 * Holds one SoundPool that plays at most four streams at once on the music stream, along with the
 * context its sounds load from and a map of slots by sound id. The load listener is given this
 * manager so that it can reach sounds when a load finishes.
 */
package app.game;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

/**
 * One SoundPool, the context its sounds load from, and its slots by sound id.
 */
public final class SoundPoolManager {
    public final SoundPool pool;
    public final Context context;
    public final HashMap<Integer, SoundSlot> sounds = new HashMap<>();

    public SoundPoolManager(Context context) {
        this.context = context;
        this.pool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
        // Marks each slot loaded once its sound is ready.
        this.pool.setOnLoadCompleteListener(new SoundLoadListener(this));
    }
}
