package app.game

import velravan.alexey.cinderella.R
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class SliderControl(val host: SettingsScreen) : StackedMenuItem(host, host.controller.renderer, host.controller.renderer.spriteFactory.createTexture(R.drawable.slider_background)) {
  var position: Float? = null
  val track: ModeWidget
  val fill: ModeWidget

  init {
    ModeWidget(this, 2)
    track = ModeWidget(this, 1)
    fill = ModeWidget(this, 0)
    host.controls.add(this)
  }

  override fun draw() {}

  override fun updateLayout() {
    // A zero height hides the handles and stops their layout.
    if (host.controller.renderer.application.musicPlayer?.track == null) height = 0f else super.updateLayout()
  }

  override fun handleTouch(x: Float, y: Float): Boolean {
    var inside = super.handleTouch(x, y)
    // Touches count only within twice the handle height of the track vertically.
    if (inside && abs(y - track.y) < (track.height * 2)) {
      // 0.5 + (x - endX) / width, clamped to [0, volumeFraction]. With endX 0.5, width 0.4 and a
      // touch at 0.6, the result is 0.75 before the cap.
      fill.owner.position = min(fill.owner.host.systemVolume.volumeFraction, max(0f, 0.5f + (x - fill.owner.track.x) / fill.owner.track.width))
      fill.owner.host.apply {
        when {
          // When the system volume is 0, the music volume is forced to 0.
          systemVolume.volumeFraction > 0f -> controller.renderer.application.requireMusicPlayer().setVolume(fill.owner.position!!)
          else -> controller.renderer.application.requireMusicPlayer().setVolume(0f)
        }
      }

      fill.updateLayout()
    }
    return inside
  }
}
