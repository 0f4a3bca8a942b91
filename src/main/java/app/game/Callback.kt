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
            (first as MenuButton2).nodes[0].applyColor(if((p1 as Boolean)) first.renderer.pressedColor else second as FloatArray)
            Unit
        }
        1 -> {
            (first as ToggleButton).nodes[0].applyColor(if(p1 as Boolean) first.renderer.pressedColor else second as FloatArray)
            Unit
        }
        2 -> {
            val item = first as AnimatedItem
            val level = second as PaintLevel
            if((p1 as Boolean)){
                item.nodes.first().applyColor(level.controller.renderer.pressedColor)
            }
            else {
                // A released item shows the level's green while active and highlightColor
                // otherwise, as DressRenderer's frames do.
                if (item.isActive()) item.nodes.first().applyColor(level.greenColor)
                else item.nodes.first().applyColor(level.controller.renderer.highlightColor)
            }
            Unit
        }
        3 -> {
            val button = first as SelectionButton
            val level = second as PaintLevel
            if((p1 as Boolean)){
                button.nodes.first().applyColor(level.controller.renderer.pressedColor)
            }
            else {
                // A released button shows the level's green only when its option is the level's
                // active one, and highlightColor otherwise.
                if (level.activeOption == button.owner) button.nodes.first().applyColor(level.greenColor)
                else button.nodes.first().applyColor(level.controller.renderer.highlightColor)
            }
            Unit
        }
        else -> com.zenvovel.ads.renderers.b_2.b(first as AdRendererView, second as AdResponse, p1 as Continuation<Any?>)
    }
}
