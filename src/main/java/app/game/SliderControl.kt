package app.game

import velravan.alexey.cinderella.R
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class SliderControl(val host: SettingsScreen) : StackedMenuItem(host, host.controller.renderer, host.controller.renderer.spriteFactory.createTexture(R.drawable.slider_background)) {
  var position: Float? = null
  val endHandle: ModeWidget
  val startHandle: ModeWidget

  init {
    ModeWidget(this, 2)
    endHandle = ModeWidget(this, 1)
    startHandle = ModeWidget(this, 0)
    host.controls.add(this)
  }

  override fun draw() {}

  override fun updateLayout() {
    // A zero height hides the handles and stops their layout.
    if (host.controller.renderer.application.musicPlayer?.track == null) height = 0f else super.updateLayout()
  }

  override fun handleTouch(f: Float, f2: Float): Boolean {
    var handleTouch = super.handleTouch(f, f2)
    // Touches count only within twice the handle height of the track vertically.
    if (handleTouch && abs(f2 - endHandle.y) < (endHandle.height * 2)) {
      // 0.5 + (f - endX) / width, clamped to [0, volumeFraction]. With endX 0.5, width 0.4 and a
      // touch at 0.6, the result is 0.75 before the cap.
      startHandle.owner.position = min(startHandle.owner.host.effectsControl.volumeFraction, max(0f, 0.5f + (f - startHandle.owner.endHandle.x) / startHandle.owner.endHandle.width))
      startHandle.owner.host.apply {
        when {
          // When the effects volume is 0, the music volume is forced to 0.
          effectsControl.volumeFraction > 0f -> controller.renderer.application.requireMusicPlayer().setVolume(startHandle.owner.position!!)
          else -> controller.renderer.application.requireMusicPlayer().setVolume(0f)
        }
      }

      startHandle.updateLayout()
    }
    return handleTouch
  }
}
