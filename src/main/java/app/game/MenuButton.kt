package app.game

import app.board.MenuScreen

class MenuButton(val owner: MenuScreen, layer: Layer, val type: Int) : Control(owner, layer) {
      init {
            reset()
            // Type 1 loads one image and every other type the other.
            addTexture(layer.factory.loadTexture(if (type == 1) 2131099858 else 2131099845), true)
            (B3.l_2.j0(sprites) as TextureSprite).scale = 0.7f
      }

      override fun onClick() {
            // Type 0 opens the paint screen and every other type opens settings, each logged
            // first.
            when (type) {
                  0 -> {
                        val scene = owner.scene
                        scene.layer.app.getLogger().logEvent("Button_click", "Paint")
                        scene.currentScreen = scene.paintScreen
                  }
                  else -> {
                        val scene = owner.scene
                        scene.layer.app.getLogger().logEvent("Button_click", "Settings")
                        scene.currentScreen = scene.settings
                  }
            }
      }

      override fun updateLayout() {
            val ratio = layer.aspectRatio()
            val scene = owner.scene
            // x counts in half button widths, so type 0 sits one button to the right of the
            // others, e.g. width 0.2 gives x 0.3 versus 0.1.
            val i = if (type == 0) 3.0f else 1.0f
            // A ratio above 1 uses the landscape button size.
            if (ratio > 1.0f) {
                  x = i * scene.buttonWidthLandscape / 2
                  y = scene.buttonHeightLandscape / 2
                  this.width = scene.buttonWidthLandscape
                  this.height = scene.buttonHeightLandscape
            } else {
                  x = i * scene.buttonWidthPortrait / 2
                  y = scene.buttonHeightPortrait / 2
                  this.width = scene.buttonWidthPortrait
                  this.height = scene.buttonHeightPortrait
            }
            super.updateLayout()
      }
}
