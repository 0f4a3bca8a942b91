/*
 * A settings row for the system music-stream volume, built from title, track and fill VolumeSlider
 * children. A touch near the track sets the stream volume from the x position and relays out the
 * fill; refresh relays out only when the volume differs from volumeFraction, which the fill's
 * layout records.
 */
package app.game

import android.content.Context
import android.media.AudioManager
import velravan.alexey.cinderella.R
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class VolumeControl(val settingsScreen: SettingsScreen)
    : StackedMenuItem(settingsScreen, settingsScreen.controller.renderer,
        settingsScreen.controller.renderer.spriteFactory.createTexture(R.raw.item_background)) {

    @JvmField
    var volumeFraction = 0f
    private val title = VolumeSlider(this, 2)
    val track = VolumeSlider(this, 1)
    private val fill = VolumeSlider(this, 0)

    override fun draw() {}

    override fun refresh() {
        val audioManager = renderer.application.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        var volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        var maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)

        // The match is exact: volume 7 of 15 gives 0.4667, which equals the recorded fraction, so
        // nothing is redone.
        if (volume/maxVolume.toFloat() == volumeFraction)
            return

        updateLayout()
    }

    override fun updateLayout() {
        super.updateLayout()
        title.updateLayout()
        track.updateLayout()
        fill.updateLayout()
    }

    override fun handleTouch(x: Float, y: Float): Boolean {
        if (super.handleTouch(x, y)) {
            if (abs(y - track.y) < track.height * 2) {
                // track.x is the track's centre, so x there gives 0.5 and x half a width to the
                // left gives 0.
                var fraction = 0.5f + (x - track.x) / track.width
                fraction = min(1f, max(0f, fraction))

                val audioManager = fill.renderer.application.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                // The step is truncated: 0.5 of a maximum of 15 sets step 7.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (fraction * audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)).toInt(), 0)
                fill.updateLayout()
            }
            return true
        }
        return false
    }
}
