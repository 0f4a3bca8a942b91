/*
 * Reacts to MediaPlayer completion according to kind: 0 forwards to L8.a, 1 queues an AdRunnable
 * of kind 28 on the app's task queue, and any other kind checks whether a BitmapLoadTask truly
 * reached its end.
 */
package dispatch

import T0.BitmapLoadTask
import T0.PlaybackListener

import android.media.MediaPlayer

import app.game.MusicPlayer
import app.ads.AdRunnable

import com.inmobi.media.L8

class MediaCompletionListener(
    val target: Any?, val kind: Int
) : MediaPlayer.OnCompletionListener {

    override fun onCompletion(mediaPlayer: MediaPlayer) {
        when (kind) {
            0 -> L8.a(target as L8?, mediaPlayer)
            1 -> {
                val player = target as MusicPlayer
                val app = player.app
                app.taskQueue.launch(AdRunnable(player, 28))
            }
            else -> {
                val f = target as BitmapLoadTask
                // only a completion within the last 5% of the duration counts as finished
                val tailMargin = mediaPlayer.duration * 0.05
                // With a 60000 ms duration the margin is 3000, so positions from 57000 on notify
                // the listener, if any, and earlier ones call handlePlaybackError.
                if (f.currentPosition >= mediaPlayer.duration - tailMargin) {
                    val listener: PlaybackListener? = f.listener
                    if (listener != null) {
                        listener.onPlaybackFinished()
                    }
                } else {
                    f.handlePlaybackError()
                }
            }
        }
    }
}
