/*
 * Owns the game's subsystems and builds most of them lazily. build wraps each subsystem's body in
 * a lazy async job on ioScope, so nothing runs until runBackgroundInit, runDeferredInit or an
 * await starts it. The lazy properties adManager, httpClient, levelRenderer and sceneController
 * block their first reader with runBlocking until the matching work is done, then keep the result.
 * onCreate must set preferences and gameRenderer before anything reads the stage or starts the two
 * renderer jobs.
 */
package velravan.alexey.cinderella

import android.app.Application
import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Intent
import app.ads.AdRunnable
import app.board.BoardTouchListener
import app.board.Level
import app.board.LevelRenderer
import app.game.AdManager
import app.game.AppHolder
import app.game.AppInitTask
import app.game.BitmapCache
import app.game.ControlType
import app.game.DownloadJob
import app.game.ExecutorHolder
import app.game.GameRenderer
import app.game.GameState
import app.game.GameTouchHandler
import app.game.LoadLoopCoroutine
import app.game.Logger
import app.game.MeshRenderer
import app.game.MusicPlayer
import app.game.NamedThreadFactory
import app.game.Preferences
import app.game.SceneController
import app.game.SoundPoolManager
import app.game.Stage
import app.game.StartupTask
import app.game.awaitStorage
import app.game.awaitMusicPlayer
import app.game.awaitAdManager
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import java.util.concurrent.Executors

/**
 * The application: owns every subsystem and runs the start-up chain (AppInitTask).
 */
open class GameApplicationSDK16 : Application() {

    /** processorCount is the processor count capped at maxProcessorCount; levelCount levels keep stars. */
    class Config {
        @JvmField var maxProcessorCount: Int = 4
        @JvmField var processorCount: Int = Runtime.getRuntime().availableProcessors()
        @JvmField var levelCount: Int = 100
    }

    val logger: Logger = Logger
    lateinit var preferences: Preferences
    val config = Config()

    @JvmField
    val exceptionHandler = CoroutineExceptionHandler { _, e -> Logger.logError(logger, e) }
    @JvmField
    val ioScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    @JvmField
    val singleThreadScope: CoroutineScope = CoroutineScope(
        SupervisorJob() + Executors.newSingleThreadExecutor(NamedThreadFactory(0)).asCoroutineDispatcher()
    )

    lateinit var taskQueue: ExecutorHolder
    lateinit var gameRenderer: GameRenderer
    fun renderer(): GameRenderer = gameRenderer

    /** The running GameActivity, null while none is attached. */
    @JvmField
    var activity: GameActivity? = null

    /** inSample by screen size, inSample by memory, and the default inSampleSize. */
    var inSampleBySize: Int = 1
    var inSampleByMemory: Int = 1
    var defaultInSampleSize: Int = 1

    /** The control scheme stored under "controlType" (InitTask 0); defaultControlType is the default. */
    @JvmField
    var controlType: ControlType? = null
    var defaultControlType: ControlType = ControlType.buttons
    /** The settings screen's control scheme buttons, by label. */
    @JvmField
    val modeByLabel = HashMap<String, ControlType>().apply {
        // Every ControlType is stored under its enum name, so a lookup finds a type only when the
        // label equals that name.
        ControlType.values().forEach { put(it.name, it) }
    }

    /** The player's login for the rating request; none is ever set. */
    var login: String? = null

    /** Milliseconds between two interstitials. */
    var adInterval: Long = 30000L

    @JvmField
    var musicPlayer: MusicPlayer? = null

    /** The current level; a New one until the menu creates another. */
    lateinit var game: Level

    /** The level played next and the highest level open. */
    private val stage = lazy { Stage(preferences) }
    /**
     * The first call builds Stage, which reads preferences; onCreate sets them before calling
     * this.
     */
    fun getStage(): Stage = stage.value

    /** The girls that can be played and the chosen one. */
    private val girls = app.game.Girls()
    fun girls(): app.game.Girls = girls

    // The builders of the start-up chain. Each starts when run*Init starts it, or when its value
    // is first awaited (the awaiters: awaitStorage, awaitMusicPlayer, awaitAdManager,
    // StartupTask, LoadLoopCoroutine).
    val storageJob: Deferred<Any?> = build(app.game.ConfigJob(this, null))
    val musicPlayerJob: Deferred<Any?> = build(app.game.SdkStartCoroutine(this, null))
    val adManagerJob: Deferred<Any?> = build(app.game.SdkInitJob(this, null))
    val httpClientJob: Deferred<Any?> = build(app.game.MenuCoroutine(this, null))
    val progressJob: Deferred<Any?> = build(app.game.ManagerJob(this, null))
    val levelIdJob: Deferred<Any?> = build(app.game.ServiceJob(this, null))
    /**
     * runDeferredInit starts these six builders together.
     */
    val screenJobs: List<Deferred<Any?>> = listOf(
        build(app.game.HomeCoroutine(this, null)),
        build(app.game.NextScreenCoroutine(this, null)),
        build(app.game.LevelCoroutine(this, null)),
        build(app.game.SdkRouteCoroutine(this, null)),
        build(app.game.ShopCoroutine(this, null)),
        build(app.game.StatsCoroutine(this, null))
    )
    // These two need the renderer, so onCreate builds them.
    lateinit var levelRendererJob: Deferred<Any?>
    lateinit var sceneJob: Deferred<Any?>

    /**
     * Each body is a suspend lambda over CoroutineScope, and the cast lets async run it. With
     * CoroutineStart.LAZY nothing runs until start or await; the body then runs once, and later
     * awaits return the stored value.
     */
    @Suppress("UNCHECKED_CAST")
    private fun build(body: Any): Deferred<Any?> =
        ioScope.async(start = CoroutineStart.LAZY, block = body as suspend CoroutineScope.() -> Any?)

    /** The ad manager (SdkInitJob); the first reader waits until it is built. */
    val adManager: AdManager by lazy { runBlocking { awaitAdManager(this@GameApplicationSDK16) } as AdManager }

    /** The HTTP client (MenuCoroutine). */
    val httpClient: MeshRenderer by lazy { runBlocking { StartupTask(this@GameApplicationSDK16).run() } as MeshRenderer }

    /** The level scene controller (RendererLoadJob). */
    @Suppress("UNCHECKED_CAST")
    val levelRenderer: LevelRenderer by lazy {
        // Runs LoadLoopCoroutine to completion, blocking the calling thread; lazy keeps the cast
        // result.
        runBlocking(block = LoadLoopCoroutine(this, null) as suspend CoroutineScope.() -> Any?) as LevelRenderer
    }

    /** The wallpaper's touch listener, built on its first touch. */
    val touchListener: BoardTouchListener by lazy { GameTouchHandler(this, null) }

    /** The screens (ScreenStateJob). */
    val sceneController: SceneController by lazy { runBlocking { sceneJob.await() } as SceneController }

    /**
     * The first getStorage blocks until awaitStorage returns; later calls get the kept
     * BitmapCache.
     */
    private val storage = lazy { runBlocking { awaitStorage(this@GameApplicationSDK16) } as BitmapCache }
    fun getStorage(): BitmapCache = storage.value

    override fun onCreate() {
        super.onCreate()
        // Preferences come first because the Stage that createGame reads is built from them.
        preferences = Preferences(this)
        taskQueue = ExecutorHolder(this)
        // The renderer must exist before the two jobs below, which receive it as their argument.
        gameRenderer = GameRenderer(this)
        levelRendererJob = build(app.game.RendererLoadJob(gameRenderer, null))
        sceneJob = build(app.game.ScreenStateJob(gameRenderer, null))
        // game is lateinit, so a level is made here before anything reads game or level().
        createGame(getStage().level)
        // The start-up chain begins only after every lateinit field above is set.
        AppInitTask(this).run()
    }

    fun createGame(selection: Int): Level {
        // Each call replaces game, and this class stops holding the previous Level.
        game = Level(selection, this)
        return game
    }

    fun level(): Level = game

    /**
     * The player is awaited once, blocking the caller, then kept in musicPlayer; runBackgroundInit
     * may already have stored it.
     */
    fun requireMusicPlayer(): MusicPlayer =
        musicPlayer ?: (runBlocking { awaitMusicPlayer(this@GameApplicationSDK16) } as MusicPlayer).also { musicPlayer = it }

    fun playNextMusic() {
        requireMusicPlayer().playNext()
    }

    /** Only a running game is moved to Pause; other states are left as they are. */
    fun pauseGame() {
        if (game.state == GameState.Progress) game.state = GameState.Pause
    }

    suspend fun createSoundPool(): SoundPoolManager = SoundPoolManager(this)

    suspend fun getAppHolder(app: GameApplicationSDK16): AppHolder = AppHolder(app)

    /**
     * Downloads folder/fileName from the file servers into filesDir (an existing copy is kept
     * unless forceDownload), then runs onDone, also when the download failed.
     */
    @JvmOverloads
    // The ad files sit in the servers' "ads" folder (an empty folder would give the path "//name").
    fun loadAdSettings(fileName: String, onDone: Runnable?, forceDownload: Boolean = false, folder: String = "ads") {
        // The work runs on ioScope, so reading adManager blocks an IO thread, not the caller,
        // until the ad manager is built; a thrown failure goes to exceptionHandler.
        ioScope.launch(exceptionHandler) {
            val manager = adManager
            DownloadJob(folder, fileName, manager, manager.loader, forceDownload, onDone).invoke(this)
        }
    }

    /**
     * Opens the system's live wallpaper preview on Wallpaper. Where that screen is missing, the
     * activity shows "Sorry. Unavailable... :(" (AdRunnable's toast).
     */
    fun setWallpaper() {
        // The extra names Wallpaper as the component the system preview opens.
        val intent = Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER)
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, ComponentName(this, Wallpaper::class.java))
        val host = activity
        try {
            // With no activity attached, the application context starts the screen, and Android
            // requires FLAG_ACTIVITY_NEW_TASK for a start from outside an activity.
            if (host != null) host.startActivity(intent)
            else startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: Throwable) {
            Logger.logError(logger, e)
            // The message appears only when an activity is attached; otherwise the failure is only
            // logged.
            host?.runOnUiThread(AdRunnable(host, 29))
        }
    }
}

/** Starts the builders of the bitmaps, music, level and screens, and keeps the music player. */
suspend fun runBackgroundInit(app: GameApplicationSDK16) {
    // levelRendererJob and sceneJob are lateinit, so this must run after onCreate has built them.
    app.storageJob.start()
    app.musicPlayerJob.start()
    app.levelRendererJob.start()
    app.sceneJob.start()
    app.progressJob.start()
    app.levelIdJob.start()
    // Suspends until the music builder finishes, then stores the player so that requireMusicPlayer
    // need not wait.
    app.musicPlayer = awaitMusicPlayer(app) as MusicPlayer
}

/** Starts the builders of the services: ads, HTTP client and the rest. */
suspend fun runDeferredInit(app: GameApplicationSDK16) {
    // start on a job that an earlier await already started does nothing, so each builder's body
    // still runs only once.
    app.adManagerJob.start()
    app.httpClientJob.start()
    app.screenJobs.forEach { it.start() }
}

/** Hands back the touch listener that the wallpaper's touches go to. */
suspend fun touchRoutine(app: GameApplicationSDK16): BoardTouchListener? = app.touchListener
