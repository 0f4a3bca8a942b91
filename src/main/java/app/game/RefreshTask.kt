package app.game

import velravan.alexey.cinderella.GameApplicationSDK16
import java.util.concurrent.Callable

/**
 * Every texture is reloaded first, then refresh(timestamp) goes to each program.
 */
class RefreshTask(val app: GameApplicationSDK16, val timestamp: Long) : Callable<Unit> {
	override fun call() {
		val textures = app.gameRenderer.spriteFactory.textures.values
		for (texture in textures) {
			texture.reload()
		}
		val programs = app.gameRenderer.programs
		// The size is read once, so programs added during the loop are not refreshed.
		val size = programs.size
		for (index in 0 until size) {
			programs[index].refresh(timestamp)
		}
	}
}
