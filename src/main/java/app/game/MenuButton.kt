package app.game

import app.board.MenuScreen
import velravan.alexey.cinderella.R

class MenuButton(val owner: MenuScreen, renderer: GameRenderer, val type: Int) : Control(owner, renderer) {
      init {
            reset()
            // Type 1 loads one image and every other type the other.
            setTexture(renderer.spriteFactory.createTexture(if (type == 1) R.drawable.button_settings else R.drawable.button_paint), true)
            nodes.first().scale = 0.7f
      }

      override fun onClick() {
            // Type 0 opens the paint screen and every other type opens settings, each logged
            // first.
            when (type) {
                  0 -> {
                        val scene = owner.controller
                        scene.renderer.application.logger.logEvent("Button_click", "Paint")
                        scene.nextScreen = scene.sceneHandler
                  }
                  else -> {
                        val scene = owner.controller
                        scene.renderer.application.logger.logEvent("Button_click", "Settings")
                        scene.nextScreen = scene.settingsScreen
                  }
            }
      }

      override fun updateLayout() {
            val ratio = renderer.aspectRatio()
            val scene = owner.controller
            // x counts in half button widths, so type 0 sits one button to the right of the
            // others, e.g. width 0.2 gives x 0.3 versus 0.1.
            val i = if (type == 0) 3.0f else 1.0f
            // A ratio above 1 uses the landscape button size.
            if (ratio > 1.0f) {
                  x = i * scene.maxWidth / 2
                  y = scene.maxHeight / 2
                  this.width = scene.maxWidth
                  this.height = scene.maxHeight
            } else {
                  x = i * scene.minWidth / 2
                  y = scene.minHeight / 2
                  this.width = scene.minWidth
                  this.height = scene.minHeight
            }
            super.updateLayout()
      }
}
