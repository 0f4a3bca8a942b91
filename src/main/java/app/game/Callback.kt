package app.game

import app.board.PaintLevel
import com.zenvovel.ads.AdResponse
import com.zenvovel.ads.renderers.AdRendererView
import kotlin.coroutines.Continuation

/**
 * For types 0 to 3, p1 is the pressed state as a Boolean. Any other type forwards to the Zenvovel
 * renderer call with p1 as the continuation.
 */
class Callback(val type: Int, val first: Any?, val second : Any?) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when(type){
        // first is the button and second the colour shown when not pressed.
        0 -> {
            ((first as MenuButton2).nodes[0] as ButtonNode).applyColor(if((p1 as Boolean)) first.renderer.pressedColor else second as FloatArray)
            Unit
        }
        1 -> {
            ((first as ToggleButton).nodes[0] as ButtonNode).applyColor(if(p1 as Boolean) first.renderer.pressedColor else second as FloatArray)
            Unit
        }
        2 -> {
            val item = first as AnimatedItem
            val level = second as PaintLevel
            if((p1 as Boolean)){
                (item.nodes.first() as ButtonNode).applyColor(level.game.renderer.pressedColor)
            }
            else {
                // A released item shows mainColor while active and the level's inactiveColor
                // otherwise.
                if (item.isActive()) (item.nodes.first() as ButtonNode).applyColor(level.game.renderer.mainColor)
                else (item.nodes.first() as ButtonNode).applyColor(level.inactiveColor)
            }
            Unit
        }
        3 -> {
            val button = first as SelectionButton
            val level = second as PaintLevel
            if((p1 as Boolean)){
                (button.nodes.first() as ButtonNode).applyColor(level.game.renderer.pressedColor)
            }
            else {
                // A released button shows selectedColor only when its item is the level's selected
                // one.
                if (level.selectedItem == button.item) (button.nodes.first() as ButtonNode).applyColor(level.selectedColor)
                else (button.nodes.first() as ButtonNode).applyColor(level.game.renderer.mainColor)
            }
            Unit
        }
        else -> com.zenvovel.ads.renderers.b_2.b(first as AdRendererView, second as AdResponse, p1 as Continuation<Any?>)
    }
}
