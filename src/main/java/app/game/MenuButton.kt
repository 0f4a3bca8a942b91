/*
 * Draws one of two bottom menu buttons: type 1 opens settings and any other type opens the paint
 * screen. A click logs the event and sets controller.nextScreen, and layout sizes both buttons
 * from the controller's landscape or portrait button dimensions so they sit side by side at the
 * bottom left.
 */
package app.game

import app.board.MenuScreen
import velravan.alexey.cinderella.R

class MenuButton(val owner: MenuScreen, renderer: GameRenderer, val type: Int) : Control(owner, renderer) {
      init {
            reset()
            setTexture(renderer.spriteFactory.createTexture(if (type == 1) R.drawable.button_settings else R.drawable.button_paint), true)
            nodes.first().scale = 0.7f
      }

      override fun onClick() {
            when (type) {
                  0 -> {
                        val controller = owner.controller
                        controller.renderer.application.logger.logEvent("Button_click", "Paint")
                        controller.nextScreen = controller.paintScreen
                  }
                  else -> {
                        val controller = owner.controller
                        controller.renderer.application.logger.logEvent("Button_click", "Settings")
                        controller.nextScreen = controller.settingsScreen
                  }
            }
      }

      override fun updateLayout() {
            val ratio = renderer.aspectRatio()
            val controller = owner.controller
            // Center x in button widths: type 0 at 1.5, type 1 at 0.5, e.g. width 0.2 puts
            // settings at 0.1 and paint at 0.3, side by side.
            val halfWidths = if (type == 0) 3.0f else 1.0f
            if (ratio > 1.0f) {
                  x = halfWidths * controller.landscapeButtonWidth / 2
                  // Half a height up, so the bottom edge sits on 0.
                  y = controller.landscapeButtonHeight / 2
                  this.width = controller.landscapeButtonWidth
                  this.height = controller.landscapeButtonHeight
            } else {
                  x = halfWidths * controller.portraitButtonWidth / 2
                  y = controller.portraitButtonHeight / 2
                  this.width = controller.portraitButtonWidth
                  this.height = controller.portraitButtonHeight
            }
            super.updateLayout()
      }
}
