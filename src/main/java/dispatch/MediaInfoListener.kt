/*
 * Handles MediaPlayer info events: kind 0 returns whatever L8.b returns. Any other kind calls
 * handlePlaybackError on its BitmapLoadTask when what is 805 or 804 with extra -1004, and always
 * returns true so the event counts as handled.
 */
package dispatch

import T0.BitmapLoadTask

import android.media.MediaPlayer

import com.inmobi.media.L8

class MediaInfoListener(val target: Any?, val kind: Int) : MediaPlayer.OnInfoListener {

    override fun onInfo(mediaPlayer: MediaPlayer, what: Int, extra: Int): Boolean {
        return when (kind) {
            0 -> L8.b(target as L8?, mediaPlayer, what, extra)
            else -> {
                val f = target as BitmapLoadTask
                if (what == 805 || what == 804) {
                    if (extra == -1004) {
                        f.handlePlaybackError()
                    }
                }
                true
            }
        }
    }
}
