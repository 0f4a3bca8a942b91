/*
 * SoundPool callback that handles a finished load. It marks the sound's SoundSlot as loaded, plays
 * it once almost silently and logs it. A non-zero status is ignored.
 */
package app.game;

import android.media.SoundPool;

import java.util.HashMap;

public final class SoundLoadListener implements SoundPool.OnLoadCompleteListener {
    public final SoundPoolManager soundManager;
    public SoundLoadListener(SoundPoolManager soundManager) {
        this.soundManager = soundManager;
    }
    @Override public void onLoadComplete(SoundPool soundPool, int soundId, int status) {
        HashMap<Integer, SoundSlot> soundsMap = soundManager.sounds;
        // Status 0 means success; any other status leaves the slot untouched.
        if (status == 0) {
            SoundSlot sound = soundsMap.get(soundId);
            if (sound != null) {
                sound.loaded = true;
            }
            // The slot is read again after loaded is set, so play passes its loaded check.
            SoundSlot soundAgain = soundsMap.get(soundId);
            if (soundAgain != null) {
                // The sound plays once at volume 0.001 and the default priority 1.
                soundAgain.play(0.001f);
            }
            String message = "SoundPoolManager sound:" + soundId + " ready";
            System.out.println((Object) message);
        }
    }
}
