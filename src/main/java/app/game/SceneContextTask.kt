/*
 * Eases offset toward frameIndex by a tenth of the gap times speed at each roughly 16 ms step,
 * then snaps onto it exactly.
 */
package app.game

import app.board.MenuScreen
import kotlinx.coroutines.delay
import kotlin.math.abs

/**
 * Slides the menu's frame panel toward owner.frameIndex, one step a frame, on the scene
 * controller's scope (the frame's thread), laying the menu out after each step.
 */
class SceneContextTask(val owner: GameContext, val menu: MenuScreen) {
    suspend fun run() {
        while (abs(owner.frameIndex - owner.offset) > 0.01f) {
            // From 0 toward 1 at speed 1, offset goes 0.1, 0.19, 0.271 and so on, until it is
            // within 0.01.
            owner.offset += (owner.frameIndex - owner.offset) * 0.1f * owner.speed
            menu.layout()
            delay(16)
        }
        owner.offset = owner.frameIndex.toFloat()
        menu.layout()
    }
}
