/*
 * Draws one part of a SliderControl, chosen by mode: 2 is the "music" text label, 1 is the track
 * bar and 0 is the fill bar. Size and position come from the owner's y and height and from the
 * panel width. Nothing is drawn or laid out while the owner's height is 0. The fill mode reads the
 * music player's volume into the owner's position at construction and again on each layout.
 */
package app.game

import velravan.alexey.cinderella.R

class ModeWidget(val owner: SliderControl, val mode: Int) : Control(owner.host, owner.host.controller.renderer) {
  init {
    when (mode) {
      2 -> {
        val renderer = owner.host.controller.renderer
        val text = renderer.application.getString(R.string.music)
        setTexture(renderer.spriteFactory.createTextTexture(text), true)
      }
      1 -> setTexture(owner.host.controller.renderer.spriteFactory.createTexture(R.drawable.slider_bar), false)
      else -> {
        setTexture(owner.host.controller.renderer.spriteFactory.createTexture(R.drawable.slider_bar))
        nodes[0].uvRect = floatArrayOf(0.0f, 1.0f, 0.0f, 1.0f)
        owner.position = owner.host.controller.renderer.application.requireMusicPlayer().volume
      }
    }
  }

  override fun draw() {
    // SliderControl sets its height to 0 when no music track exists, which hides all three parts.
    if (owner.height != 0f) super.draw()
  }

  override fun updateLayout() {
    when (mode) {
      0 -> if (owner.height != 0f) {
        owner.position = owner.host.controller.renderer.application.requireMusicPlayer().volume
        val position = owner.position!!
        // The left edge stays fixed. With position 0.5 and track width 0.4, width is 0.2 and x
        // is track.x - 0.1, so the left side stays at track.x - 0.2.
        width = position * owner.track.width
        x = owner.track.x - (1 - position) * (owner.track.width * 0.5f)
        height = owner.height / 3
        y = owner.y
        super.updateLayout()
      }
      1 -> if (owner.height != 0f) {
        width = owner.host.panel.width * 0.45f
        // With a panel width of 0.8, the track is 0.36 wide and its x is 0.66.
        x = owner.host.panel.width * 0.2f + 0.5f
        height = owner.height / 3
        y = owner.y
        super.updateLayout()
      }
      else -> if (owner.height != 0f) {
        width = owner.host.panel.width * 0.3f
        height = owner.height
        y = owner.y
        // The label branch also covers mode 2. With a panel width of 0.8, it is 0.24 wide and its
        // x is 0.3.
        x = 0.5f - owner.host.panel.width * 0.25f
        super.updateLayout()
      }
    }
  }
}
