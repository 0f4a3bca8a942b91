package app.game

import app.board.GirlSelectButton
import app.board.LevelScene
import app.board.MenuScreen
import app.board.PaintLevel
import velravan.alexey.cinderella.GameApplicationSDK16
import velravan.alexey.cinderella.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asCoroutineDispatcher
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.Executor

/**
 * Builds every screen inside init. The val screens are assigned there, so their order of
 * construction is fixed by this block.
 */
class SceneController(
    @JvmField val renderer: GameRenderer,
    @JvmField val sdk: GameApplicationSDK16
) {

    val pauseScreen: TouchHandler
    val exitScreen: ExitController
    val feedbackScreen: FeedbackScene
    val adsScreen: AdsScene
    @JvmField val paintScreen: PaintLevel

    /** The screen to switch to; the renderer's frame switches when it differs from currentScreen. */
    @Volatile @JvmField var nextScreen: Scene
    val texture:Texture
    lateinit var menu: MenuScreen
    val portraitButtonWidth = 0.2f
    val portraitButtonHeight = 0.09f
    val landscapeButtonWidth = 0.12f
    val landscapeButtonHeight = 0.15f
    /**
     * This initializer and mainScreen's run before init, so currentScreen, mainScreen and
     * nextScreen all start as the same Scene.
     */
    @Volatile @JvmField var currentScreen: Scene = Scene(this).apply {
        background = BackgroundHandler(this)
    }
    @JvmField val levelScene: LevelScene
    val settingsScreen: SettingsScreen
    @JvmField var mainScreen: Scene = currentScreen
    /** Touches (and scope's tasks) waiting for the frame, which runs them on the thread that owns the scenes. */
    @JvmField val touchEvents: ConcurrentLinkedQueue<TouchEvent>
    /** Coroutines of the scenes, run by the frame between touches and update. */
    @JvmField val scope = CoroutineScope(Executor { touchEvents.add(TouchEvent(it)) }.asCoroutineDispatcher())
    @Volatile private var width = 0f
    @Volatile private var height = 0f
    @Volatile private var sizeChanged = false

    init {
        // Equal to currentScreen, so no screen change is pending at start.
        nextScreen=currentScreen
        touchEvents = ConcurrentLinkedQueue<TouchEvent>()
        this.texture =
            renderer.spriteFactory.loadMaskedTexture(R.drawable.white, R.drawable.cover)
        menu = MenuScreen(this).apply {
            MenuBuilder(this, renderer).run {


                width = 500f
                height = 500f
                updateLayout()


                nodes[0].texture = renderer.firstButtonImage
                nodes[1].texture = renderer.secondButtonImage

                setTexture(
                        renderer.spriteFactory.createTextTexture(
                                renderer.application.getString(R.string.BY),
                                renderer.fontSize * 2
                        ), true
                )
                println("interface3D.myRenderer.fontSize=${renderer.fontSize}")

                nodes.last().scale = 0.8f

                // Both handlers take the menu under construction, not the builder.
                clickHandler = {
                    val app = this@apply.controller.sdk
                    app.createGame(app.getStage().level)
                    this@apply.controller.nextScreen = this@apply.controller.levelScene
                }
                MenuButton(this@apply, renderer, 1)


                this@apply.cameraControl = CameraHandler(this@apply, renderer)
            }





            // This loader uses task id 3, and the one for levelScene below uses 4.
            val loader = ScreenLoader(this, renderer, renderer.sharedResources())
            loader.active = true
            loader.task = LoopTask(3, loader, this)
            ArrayList<ScreenLoader>().add(loader)
        }
        // menu is already assigned when these constructors run.
        pauseScreen = TouchHandler(this)
        exitScreen = ExitController(this)
        feedbackScreen = FeedbackScene(this)
        adsScreen = AdsScene(this)
        paintScreen = PaintLevel(this)
        settingsScreen = SettingsScreen(this)
        val mainMenu = menu
        // A second MenuButton is attached to the same menu, this time with 0 instead of 1.
        MenuButton(mainMenu, mainMenu.controller.renderer, 0)


        // Taking the min with Integer.MAX_VALUE returns available unchanged.
        val girlsAvailable = Math.min(Integer.MAX_VALUE, sdk.girls().available)

        val girls = renderer.application.girls()
        // current is set to at most girls.available.
        girls.current = Math.min(girls.current, girlsAvailable)

        // Built last, after girls.current has been set.
        levelScene = LevelScene(this).apply {
            pendingItems = ArrayList()
            val buttonTexture = renderer.spriteFactory.createTexture(R.drawable.icons)
            LevelButton(this, renderer, buttonTexture)
            GirlSelectButton(this, renderer,buttonTexture)
            val loader = ScreenLoader(this, renderer, renderer.sharedResources())
            loader.active = true
            loader.task = LoopTask(4, loader, this)
            loaders = ArrayList()
            loaders.add(loader)
        }
    }

    /** The screen shown now. */
    fun scene(): Scene = currentScreen

    /** The surface size in pixels; the current screen lays out again on the next frame. */
    fun resize(width: Int, height: Int) {
        this.width = width.toFloat()
        this.height = height.toFloat()
        sizeChanged = true
    }

    /**
     * One frame, on the thread that draws: runs the waiting touches, switches to a pending
     * screen (leave hooks of the old one, entry hooks of the new one), then updates and draws the
     * current screen. The first screen hands over to the menu on the first frame.
     */
    fun frame() {
        while (true) {
            val event = touchEvents.poll() ?: break
            event.task.run()
        }
        if (currentScreen === mainScreen && nextScreen === mainScreen) nextScreen = menu
        val next = nextScreen
        val current = currentScreen
        if (next !== current) {
            current.pauseScreen()
            current.stopScreen()
            current.reportSettings()
            currentScreen = next
            next.reset()
            next.onShown()
            next.checkLevelState()
            next.logScreenOpen()
            sizeChanged = true
        }
        if (sizeChanged) {
            sizeChanged = false
            currentScreen.resize(width, height)
        }
        currentScreen.update()
        currentScreen.draw()
    }
}
