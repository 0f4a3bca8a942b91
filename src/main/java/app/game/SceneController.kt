package app.game

import velravan.alexey.cinderella.GameApplicationSDK16
import velravan.alexey.cinderella.R
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * Builds every screen inside init. The val screens are assigned there, so their order of
 * construction is fixed by this block.
 */
class SceneController(
    val renderer: GameRenderer,
    val sdk: GameApplicationSDK16
) {

    val touchHandler: TouchHandler
    val inputHandler: ExitController
    val cameraHandler: FeedbackScene
    val modelHandler: AdsScene
    val sceneHandler: PaintLevel

    var nextScreen: Layer
    val texture:Texture
    lateinit var menu: MenuScreen
    val minWidth = 0.2f
    val minHeight = 0.09f
    val maxWidth = 0.12f
    val maxHeight = 0.15f
    /**
     * This initializer and mainScreen's run before init, so currentScreen, mainScreen and
     * nextScreen all start as the same SceneBase.
     */
    var currentScreen: SceneBase = SceneBase(this).apply {
        background = BackgroundHandler(this)
    }
    val menuScreen: LevelScene
    val settingsScreen: SettingsScreen
    var mainScreen: Layer = currentScreen

    init {
        // Equal to currentScreen, so no screen change is pending at start.
        nextScreen=currentScreen
        val renderer1=renderer
        val touchEvents = ConcurrentLinkedQueue<TouchEvent>()
        this.texture =
            ParticleSystemFactory.loadMaskedTexture(renderer.textureFactory, R.drawable.white, R.drawable.cover)
        menu = MenuScreen(this).apply {
            MenuBuilder(this, renderer).run {


                width = 500f
                height = 500f
                layout()


                (buttons[0] as ButtonNode).image = renderer.firstButtonImage
                (buttons[1] as ButtonNode).image = renderer.secondButtonImage

                setTitle(
                        ParticleSystemFactory.createTextTexture(
                                renderer.textureFactory,
                                renderer.sdk.getString(R.string.BY),
                                renderer.fontSize * 2,
                                60
                        ), true
                )
                println("interface3D.myRenderer.fontSize=${renderer.fontSize}")

                (buttons.last() as ButtonNode).scale = 0.8f

                // Both handlers take the menu under construction, not the builder.
                clickHandler = B3.j_2(this@apply, 1)
                ModelHandler(this@apply, renderer, 1)


                this@apply.cameraControl = CameraHandler(this@apply, renderer1)
            }





            // This loader uses task id 3, and the one for menuScreen below uses 4.
            val loader = ScreenLoader(this, renderer, (renderer as SceneRenderer).sharedResources())
            loader.active = true
            loader.task = LoopTask(3, loader, this)
            ArrayList<ScreenLoader>().add(loader)
        }
        // menu is already assigned when these constructors run.
        touchHandler = TouchHandler(this)
        inputHandler = ExitController(this)
        cameraHandler = FeedbackScene(this)
        modelHandler = AdsScene(this)
        sceneHandler = PaintLevel(this)
        settingsScreen = SettingsScreen(this)
        val mainMenu = menu
        // A second ModelHandler is attached to the same menu, this time with 0 instead of 1.
        ModelHandler(mainMenu, mainMenu.controller.renderer, 0)


        // Taking the min with Integer.MAX_VALUE returns available unchanged.
        val girlsAvailable = Math.min(Integer.MAX_VALUE, sdk.girls().available)

        val girls = renderer.sdk.girls()
        // current is set to at most girls.available.
        girls.current = Math.min(girls.available, girlsAvailable)

        // Built last, after girls.current has been set.
        menuScreen = LevelScene(this).apply {
            items = ArrayList()
            val buttonTexture = ParticleSystemFactory.loadTexture(renderer.textureFactory, R.drawable.icons, 62)
            LevelButton(this, renderer, buttonTexture)
            GirlSelectButton(this, renderer,buttonTexture)
            val loader = ScreenLoader(this, renderer, (renderer as SceneRenderer).sharedResources())
            loader.active = true
            loader.task = LoopTask(4, loader, this)
            loaders = ArrayList()
            loaders.add(loader)
        }
    }


}
