package app.game

import velravan.alexey.cinderella.GameApplicationSDK16
import java.util.concurrent.Callable

/**
 * Every texture is reloaded first, then refresh(timestamp) goes to each control. Each control must
 * be a ShaderProgram2, or the cast throws.
 */
class RefreshTask(val app: GameApplicationSDK16, val timestamp: Long) : Callable<Unit> {
	override fun call() {
		val textures = app.gameRenderer.spriteFactory.textures.values
		for (texture in textures) {
			texture.reload()
		}
		val controls = app.gameRenderer.programs
		// The size is read once, so controls added during the loop are not refreshed.
		val size = controls.size
		for (index in 0 until size) {
			(controls[index] as ShaderProgram2).refresh(timestamp)
		}
	}
}
