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
        // Status 0 is SoundPool success; any other status leaves the slot not loaded.
        if (status == 0) {
            SoundSlot sound = soundsMap.get(soundId);
            if (sound != null) {
                sound.loaded = true;
            }
            SoundSlot soundAgain = soundsMap.get(soundId);
            if (soundAgain != null) {
                // The sound plays once at volume 0.001; flags 14 has bit 2 set, so the priority is
                // 1.
                SoundSlot.play(soundAgain, 0.001f, 0, 14);
            }
            String message = com.ironsource.adapters.ironsource.a_2.h(soundId,"SoundPoolManager sound:"," ready");
            System.out.println((Object) message);
        }
    }
}
