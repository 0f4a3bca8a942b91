/*
 * Groups the dress color slots: controls holds every DressColorElement in slot order and current
 * the selected one.
 */
package app.game

import app.board.PaintLevel
import java.util.ArrayList

class PaintPalette(val paintScreen: PaintLevel, paint: PaintLevel) : OptionButton(IntArray(1), "", paint) {
      var current: DressColorElement? = null
      val controls: ArrayList<DressColorElement> = ArrayList()

      init {
            size = 0.35f
      }

      val picture: SelectionButton = SelectionButton(paintScreen, this)

      val swatch: Control2 = Control2(this)
}
