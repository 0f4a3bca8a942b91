/*
 * Runs one startup step on the application, chosen by id: 0 restores the control type, 1 logs the
 * locale and sample sizes, 2 routes volume keys to music, 3 builds three sound slots, and any
 * other id adds two settings items. Inside app.apply, names resolve on the application.
 */
package app.game

import android.media.AudioManager
import android.os.Build
import velravan.alexey.cinderella.GameActivity
import velravan.alexey.cinderella.GameApplicationSDK16
import velravan.alexey.cinderella.R
import kotlinx.coroutines.runBlocking

class InitTask(val id: Int, val app: GameApplicationSDK16) : Runnable {

	override fun run() { app.apply { when(id) {
		0 -> {
			// A ClassCastException on reading gives null, and any other failure is logged and also
			// gives null.
			val controlType = try {
				val type = try {
					preferences.getString("controlType")
				} catch (e: ClassCastException){
					null
				}
				// Matching ignores case, and a name with no matching constant gives null.
				if(type == null) null else ControlType.values().find { type.equals(it.name, true) }
			} catch (e : Throwable){
				logger.logError(e)
				null
			}
			// Falls back to defaultControlType when nothing usable is stored.
			this.controlType = controlType ?: defaultControlType
		}
		1 -> {
			// From Android N the configuration holds a locale list, and the first entry is used.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				val locale = resources.configuration.locales[0]
				val language = locale.language
				logger.logDebug("Lang", language)
			} else {
				val language = resources.configuration.locale.language
				logger.logDebug("Lang", language)
			}
			logger.logDebug("inSampleBySize", inSampleBySize.toString())
			logger.logDebug("inSampleByMemory", inSampleByMemory.toString())
			logger.logDebug("defInSampleSize", defaultInSampleSize.toString())
		}
		2 -> {
			activity?.setVolumeControlStream(AudioManager.STREAM_MUSIC)
		}

		3 -> {

			try {
				// Each runBlocking holds this thread until its pool exists; a failure skips the
				// slots after it.
				GameActivity.gameSound = SoundSlot(runBlocking { createSoundPool() }, R.raw.falling_bubble)
				GameActivity.menuSound = SoundSlot(runBlocking { createSoundPool() }, R.raw.eastnop_compo_121118_03)
				GameActivity.gameOverSound = SoundSlot(runBlocking { createSoundPool() }, R.raw.gameover)
			} catch (e: Throwable){
				logger.logError(e)
			}
		}
		else -> {
			val settings = sceneController.settingsScreen
			PrivacyPolicyItem(settings)
			SetWallpaperButton(settings)
		}
	} } }

}
