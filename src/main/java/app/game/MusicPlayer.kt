package app.game

import android.media.MediaPlayer
import android.net.Uri
import app.playback.PlaybackSource
import dispatch.MediaCompletionListener
import velravan.alexey.cinderella.GameApplicationSDK16
import java.io.PrintWriter
import java.io.StringWriter

/**
 * Keeps the music volume as a 0..1 fraction and stores it as an integer percent under
 * "musicVolumeInteger".
 */
class MusicPlayer(val app: GameApplicationSDK16) {
    var player: MediaPlayer? = null
    var volume = 0.2f
        private set
    // The playlist; MusicDownloader fills it from the file server.
    val playlist = PlaybackSource(app, ArrayList<Uri>())
    // The playing or paused track; null while there is no music.
    var track: Uri? = null
    // away: the activity is paused; trackPaused: pause() stopped a playing track.
    private var away = false
    private var trackPaused = false

    init {
        // The integer key holds a percent, so 35 becomes 0.35.
        val savedVolumePercent = app.preferences.getIntOrNull("musicVolumeInteger")
        if (savedVolumePercent != null) {
            volume = savedVolumePercent.toFloat() / 100
        } else {
            try {
                // Falls back to the older string key. A non-numeric string throws here and goes to
                // the catch below.
                val oldVolume = app.preferences.getString("musicVolume")?.toFloat() ?: 0f
                if (oldVolume > 0) {
                    // setVolume also writes the integer key, so later launches read that key
                    // instead.
                    setVolume(oldVolume)
                } else {
                    setVolume(0.1f)
                }
            } catch (e : Throwable) {
                val logger = app.logger
                val builder = StringBuilder("Exception in  \n")
                val version = try {
                    "Version:  " + app.packageManager.getPackageInfo(app.packageName, 0).versionName
                } catch (e1: Exception) {
                    e1.printStackTrace()
                    null
                }
                if (version != null) {
                    builder.append("appVersion:" + version + "\n")
                }
                val writer = StringWriter()
                e.printStackTrace(PrintWriter(writer))
                // keep the trace from the first "Caused by" on, or the whole trace if there is none
                val start = maxOf(0, writer.toString().indexOf("Caused by"))
                val message = builder.append(writer.toString().substring(start)).toString()
                logger.log("TTT error " + message)
            }
        }
    }


    fun setVolume(volumeValue: Float) {
        volume = volumeValue

        // toInt truncates, so 0.105 is stored as 10.
        app.preferences.put((volume * 100).toInt(), "musicVolumeInteger")

        player?.setVolume(volume, volume)
    }

    /**
     * Goes on with a paused track; otherwise, unless a track is playing, plays the track after the
     * current one (the first after the last).
     */
    @Synchronized
    fun playNext() {
        away = false
        val current = player
        if (current != null && trackPaused) {
            trackPaused = false
            current.start()
            return
        }
        if (current != null && current.isPlaying) return
        val uris = playlist.uris
        if (uris.isEmpty()) return
        val next = uris[(uris.indexOf(track) + 1) % uris.size]
        stopMusic()
        player = MediaPlayer.create(app, next)?.apply {
            setVolume(volume, volume)
            // At the track's end the next one plays.
            setOnCompletionListener(MediaCompletionListener(this@MusicPlayer, 1))
            start()
        }
        track = next
    }

    @Synchronized
    fun pause() {
        away = true
        val current = player
        if (current != null && current.isPlaying) {
            current.pause()
            trackPaused = true
        }
    }

    /**
     * Downloads the server's music into the playlist; then plays, when nothing has played yet and
     * the activity is in front.
     */
    suspend fun downloadMusic() {
        MusicDownloader(playlist).run()
        if (track == null && !away && app.activity != null) playNext()
    }

    fun stopMusic() {
        val currentPlayer = player ?: return
        try {
            // stop() can throw IllegalStateException when the player is in a state that does not
            // allow it.
            currentPlayer.stop()
            player?.release()
            player = null
        } catch (e: IllegalStateException) {
            e.printStackTrace()
            currentPlayer.release()
            player = null
        }
    }
}
