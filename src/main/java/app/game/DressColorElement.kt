/*
 * Builds one dress color slot in a PaintPalette: construction registers the slot in
 * palette.controls, makes it the current one, and either restores a saved color and position from
 * preferences or takes the given position and picks a color from the picture bitmap. setColor
 * writes normalized RGB into the caller's target array, and saveColor persists color and position
 * under keys built from colorKey. Layout lines the slots up right to left under the picture, and
 * drawing and touches only happen while the palette is the active option.
 */
package app.game

import android.graphics.Color
import java.util.concurrent.ExecutionException

class DressColorElement(val palette: PaintPalette, texture: Texture, target: FloatArray, initPosition: FloatArray) : Control(palette.paintScreen, palette.paintScreen.controller.renderer) {
      val colorKey = "dressColor"
      /**
       * Same array the caller passed in, so setColor changes are seen by its owner.
       */
      val targetColor: FloatArray = target
      /**
       * Single-element flag checked by onClick and draw.
       */
      val enabled: BooleanArray = booleanArrayOf(true)
      val position: FloatArray
      init {
            reset()
            setTexture(texture, true)
            palette.controls.add(this)
            // Each newly built slot becomes the selected one, so the last one constructed ends up
            // current.
            palette.current = this
            val storedColor: Int? = renderer.application.preferences.getIntOrNull("dressColor")

            if (storedColor != null) {
                  setColor(storedColor)
                  val preferences = renderer.application.preferences
                  var coordinate: String? = preferences.getString("dressColor_x")
                  // A missing coordinate falls back to 0.
                  val x = if (coordinate == null) 0.0f else coordinate.toFloat()
                  val yPreferences = renderer.application.preferences
                  coordinate = yPreferences.getString("dressColor_y")
                  val y = if (coordinate == null) 0.0f else coordinate.toFloat()
                  position = floatArrayOf(x, y)
            } else {
                  // The caller's array is kept as is.
                  position = initPosition
                  val picture = palette.picture
                  val x = initPosition[0]
                  val y = initPosition[1]
                  try {
                        // Picking happens only once the picture bitmap exists; pick failures are
                        // printed and construction continues.
                        val bitmap = picture.bitmap
                        if (bitmap != null) {
                              picture.pickColor(x, y, this, bitmap)
                        }
                  } catch (e: ExecutionException) {
                        e.printStackTrace()
                  } catch (e: InterruptedException) {
                        e.printStackTrace()
                  }
            }
      }

      override fun onClick() {
            if (enabled[0]) {
                  palette.current = this
                  palette.swatch.updateLayout()
            }
      }

      override fun draw() {
            // Drawn only while this palette is the open option and holds a color.
            if (palette.paintScreen.activeOption == palette && palette.controls.size > 0 && enabled[0]) {
                  super.draw()
            }
      }

      override fun updateLayout() {
            this.width = palette.picture.width / palette.controls.size.toFloat()
            // Height scales with the renderer's aspect ratio.
            this.height = palette.paintScreen.controller.renderer.aspectRatio() * width
            // Slots fill from the right edge leftward by index, e.g. 4 controls with picture width
            // 1 give width 0.25, index 0 at x 0.875, index 1 at 0.625.
            x = 1 - width / 2 - width * palette.controls.indexOf(this).toFloat()
            // Puts the slot's top edge on the picture's bottom edge, e.g. picture y 0, height 0.5,
            // slot height 0.2 gives y -0.35.
            y = palette.picture.y - palette.picture.height / 2 - this.height / 2
            // The current slot gets the selected color and the others the normal one.
            nodes[0].applyColor(if (palette.current === this) palette.style.selectedColor else palette.style.normalColor)
            super.updateLayout()
      }

      override fun handleTouch(x: Float, y: Float): Boolean {
            // Touches are ignored while another option is active.
            return if (palette.paintScreen.activeOption != palette) false else super.handleTouch(x, y)
      }

      fun setColor(color: Int) {
            // Channels go from 0..255 to 0..1, e.g. 255 gives 1.0 and 128 gives about 0.502; alpha
            // is left unchanged.
            this.targetColor[0] = Color.red(color) / 255.0f
            this.targetColor[1] = Color.green(color) / 255.0f
            this.targetColor[2] = Color.blue(color) / 255.0f
      }
      fun saveColor(color: Int, x: Float, y: Float) {
            renderer.application.preferences.put(color, "$colorKey")
            renderer.application.preferences.put(x, "${colorKey}_x")
            renderer.application.preferences.put(y, "${colorKey}_y")
            palette.paintScreen.controller.renderer.application.logger.log("Paint", "$colorKey color=$color x=$x  y=$y")
      }
}
