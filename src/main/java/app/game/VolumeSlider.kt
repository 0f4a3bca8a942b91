package app.game

import android.content.Context
import android.media.AudioManager
import velravan.alexey.cinderella.R

class VolumeSlider(private val parent: VolumeControl, private val mode: Int) : Control(parent.settingsScreen, parent.settingsScreen.controller.renderer) {
    init {
        // Modes: 0 is the system-volume fill bar, 1 is the volume bar track, and 2 is the title
        // label.
        when (mode) {
            // sysVolume
            0 -> {
                setTexture(parent.settingsScreen.controller.renderer.spriteFactory.createTexture(R.raw.line_256x16))
                nodes[0].color = floatArrayOf(0f, 1f, 0f, 1f)
            }
            1 -> {
                setTexture(parent.settingsScreen.controller.renderer.spriteFactory.createTexture(R.raw.line_256x16))
            }
            // title
            2 -> {
                val screenRenderer = parent.settingsScreen.controller.renderer
                setTexture(screenRenderer.spriteFactory.createTextTexture(
                        screenRenderer.application.getString(R.string.music_volume)), true)
            }
        }
    }

    override fun updateLayout() {
        when (mode) {
            0 -> { // sysVolume
                val audioManager = renderer.application.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                var volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
                var maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)

                // The float division avoids integer truncation, so 7 of 15 gives about 0.467.
                parent.volumeFraction = volume/maxVolume.toFloat()
                val track = parent.track
                width = track.width * parent.volumeFraction
                // x is the centre. Shifting by (1 - f) * width / 2 keeps the left edge level with
                // the volume track. With f = 0.5 and width 200, the width is 100 and the centre moves
                // 50 left.
                x = track.x - (1 - parent.volumeFraction) * (track.width * 0.5f)
                // Bars take a third of the row height and share the row's y.
                height = parent.height / 3
                y = parent.y
                super.updateLayout()

            }
            1 -> {
                width = parent.settingsScreen.panel.width * 0.45f
                x = 0.5f + parent.settingsScreen.panel.width * 0.2f
                height = parent.height / 3
                y = parent.y
                super.updateLayout()
            }
            2 -> { // title
                width = parent.settingsScreen.panel.width * 0.3f
                height = parent.height
                y = parent.y
                x = 0.5f - parent.settingsScreen.panel.width * 0.25f
                super.updateLayout()
            }
        }
    }
}
