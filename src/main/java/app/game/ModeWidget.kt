package app.game

class ModeWidget(val owner: SliderControl, val mode: Int) : Control(owner.host, owner.host.screenContext.renderer) {
  init {
    when (mode) {
      2 -> {
        val renderer = owner.host.screenContext.renderer
        val string = renderer.application.getString(2131492957)
        placeSprite(H1.u_2.G(renderer.spriteFactory, string, 0, 62), true)
      }
      1 -> placeSprite(H1.u_2.F(owner.host.screenContext.renderer.spriteFactory, 2131099742, 62), false)
      else -> {
        addSprite(H1.u_2.F(owner.host.screenContext.renderer.spriteFactory, 2131099742, 62))
        (layers[0] as SpriteLayer).uvRect = floatArrayOf(0.0f, 1.0f, 0.0f, 1.0f)
        owner.position = owner.host.screenContext.renderer.application.requireMusicPlayer().volume
      }
    }
  }

  override fun drawIfVisible() {
    // SliderControl sets its height to 0 when there is no track, which hides every part.
    if (owner.height != 0f) super.drawIfVisible()
  }

  override fun applyLayout() {
    when (mode) {
      0 -> if (owner.height != 0f) {
        owner.position = owner.host.screenContext.renderer.application.requireMusicPlayer().volume
        val position = owner.position!!
        // The left edge stays fixed. With position 0.5 and endHandle width 0.4, width is 0.2 and x
        // is endHandle.x - 0.1, so the left side stays at endHandle.x - 0.2.
        width = position * owner.endHandle.width
        x = owner.endHandle.x - (1 - position) * (owner.endHandle.width * 0.5f)
        height = owner.height / 3
        y = owner.y
        super.applyLayout()
      }
      1 -> if (owner.height != 0f) {
        width = owner.host.panel.width * 0.45f
        x = owner.host.panel.width * 0.2f + 0.5f
        height = owner.height / 3
        y = owner.y
        super.applyLayout()
      }
      else -> if (owner.height != 0f) {
        width = owner.host.panel.width * 0.3f
        height = owner.height
        y = owner.y
        x = 0.5f - owner.host.panel.width * 0.25f
        super.applyLayout()
      }
    }
  }
}
