/*
 * Runs the game in a full-screen activity. onCreate calls initialize, which nests a
 * GameSurfaceView inside two frame layouts, gives it a Viewport renderer at 45 fps, hides the
 * system bars, attaches touch handling and, on Android 13+, registers a back callback. Lifecycle
 * methods pause and resume the surface view, switch a game in progress to paused, and control
 * music through the shared application object. Key handlers pass every key event on to the default
 * Activity handling and log any error. onStart and onStop time each visible session for a debug
 * log.
 */
package velravan.alexey.cinderella

import compat.BackCallback
import compat.BackDispatch

import app.game.GameTouchHandler
import app.game.GameState
import app.game.GameSurfaceView
import app.game.Logger
import app.game.SoundSlot
import app.game.Viewport

import util.Adapters

import android.app.Activity
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.Window
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.view.WindowManager
import android.widget.FrameLayout

class GameActivity : Activity() {
	lateinit var myApplication: GameApplicationSDK16
	lateinit var mainFrame: FrameLayout
	lateinit var gameFrame: FrameLayout
	var glView: GameSurfaceView? = null
	var startTime: Long = 0
	fun initialize(savedInstanceState: Bundle?) {
		// initialize serves as onCreate's body, so the superclass onCreate runs here before any
		// other setup.
		super.onCreate(savedInstanceState)
		myApplication = application as GameApplicationSDK16
		// Registering this activity on the application lets code that holds the application reach
		// the current activity.
		myApplication.activity = this

		// The platform requires window features to be requested before setContentView, or it
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE)

		mainFrame = FrameLayout(this)
		setContentView(mainFrame)

		gameFrame = FrameLayout(this)
		mainFrame.addView(gameFrame)

		glView = GameSurfaceView(this)
		gameFrame.addView(glView)

		var fps = 45
		println("fps set to" + fps)
		glView?.setRenderer(Viewport(myApplication.gameRenderer, false, fps))

		run {
			// Android 11+ hides bars through WindowInsetsController, while older versions use the
			// FLAG_FULLSCREEN window flag.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
				val insetsController: WindowInsetsController? = getWindow().insetsController
				if (insetsController != null) {
					insetsController.hide(WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars());
					// A swipe from the edge shows the bars briefly, and they then hide again.
					insetsController.systemBarsBehavior =
						WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE;
				}
			} else {
				var window = getWindow()
				if (window != null)
					window.setFlags(
						WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN
					);
			}
		}
		// The touch listener sits on gameFrame, the surface view's parent, rather than on the view
		// itself.
		gameFrame.setOnTouchListener(Adapters.wrap(GameTouchHandler(myApplication, null)))
		// Volume keys then change media volume instead of ringer volume.
		setVolumeControlStream(AudioManager.STREAM_MUSIC)
		// Android 13+ delivers back navigation through the OnBackInvokedDispatcher
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			BackDispatch.register(
				getOnBackInvokedDispatcher(),
				BackCallback(this, 1)
			)
		}
	}

	public override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
		try {
			if (keyCode == KeyEvent.KEYCODE_VOLUME_UP ||
				keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
			) {
				return super.onKeyDown(keyCode, event)
			}
		} catch (ex: Throwable) {
			Logger.logError(myApplication.logger, ex)
		}
		return super.onKeyDown(keyCode, event)
	}

	public override fun onKeyLongPress(keyCode: Int, event: KeyEvent): Boolean {
		try {
			if (keyCode == KeyEvent.KEYCODE_VOLUME_UP ||
				keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
			) {
				return super.onKeyLongPress(keyCode, event)
			}
		} catch (e: Throwable) {
			Logger.logError(myApplication.logger, e)
		}
		return super.onKeyLongPress(keyCode, event)
	}

	public override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
		try {
			if (keyCode == KeyEvent.KEYCODE_VOLUME_UP ||
				keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
			) {
				return super.onKeyUp(keyCode, event)
			}
		} catch (e: Throwable) {
			Logger.logError(myApplication.logger, e)
		}
		return super.onKeyUp(keyCode, event)
	}

	override fun onBackPressed() {

		println("onBackPressed")

		// Ads are disposed before the scene's back listener runs. When no listener is set, back
		// does nothing more, because super.onBackPressed is never called and the activity is not
		// finished.
		myApplication.adManager.disposeAds()

		try {
			myApplication.gameRenderer.scene().backListener?.onBack()
		} catch (e: Throwable) {
			Logger.logError(myApplication.logger, e)
		}
	}

	public override fun onCreate(savedInstanceState: Bundle?) {
		initialize(savedInstanceState)
		setVolumeControlStream(AudioManager.STREAM_MUSIC)
	}

	public override fun onDestroy() {
		super.onDestroy()
	}

	public override fun onPause() {
		if (glView != null)
			glView!!.onPause()
		// Only a running game is switched to Pause, and every other state is left as it is.
		if (myApplication.game.state == GameState.Progress)
			myApplication.game.state = GameState.Pause
		myApplication.musicPlayer?.pause()

		super.onPause()
	}

	override fun onResume() {
		super.onResume()

		if (glView != null) glView!!.onResume()

		// On each resume, pauseGame runs before the next music track is started.
		myApplication.pauseGame()

		myApplication.playNextMusic()
	}

	public override fun onStart() {
		super.onStart()

		startTime = System.nanoTime()

	}

	public override fun onStop() {
		try {
			val stopTime = System.nanoTime()

			// The nanosecond difference divided by 10^9 gives whole seconds, truncated, so 2.7e9
			// ns is logged as "2".
			myApplication.logger.logDebug("gameTime_sec", ((stopTime - startTime) / 1000 / 1000 / 1000).toString())
		} catch (e: Throwable) {
			Logger.logError(myApplication.logger, e)
		}

		super.onStop()
	}

	companion object {
		/**
		 * Companion fields are shared by all instances of this activity.
		 */
		var gameSound: SoundSlot? = null
		var gameOverSound: SoundSlot? = null
		var menuSound: SoundSlot? = null
	}
}
