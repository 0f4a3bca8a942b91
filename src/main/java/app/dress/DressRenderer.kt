package app.dress

import android.opengl.Matrix
import app.game.AnimatedItem
import app.game.DressColorElement
import app.game.FramebufferLayer
import app.game.GameRenderer
import app.game.ItemNode
import app.game.Model3D
import app.game.OptionButton
import app.game.PaintPalette
import app.game.PaintSetup
import app.game.PlayMode
import app.game.Projection
import app.game.SelectionButton
import app.game.SpriteSet
import app.game.Texture
import velravan.alexey.cinderella.R
import unnamed.RendererComponent

/**
 * Builds the dress-up screen from shared models and textures. The dress, hair and palette pickers
 * are added only when the stage has a paint level.
 */
internal class DressRenderer(private val myRenderer: GameRenderer) {
    var offset = 0f

    private val spriteSet = SpriteSet(myRenderer)

    /**
     * One-element arrays are shared by reference with each OptionButton, which keeps its chosen
     * index under the given key.
     */
    private val dressSelection = intArrayOf(0)

    private val hairSelection = intArrayOf(0)

    private val colorWhite = floatArrayOf(1f,1f,1f,1f)
    private val colorGreen = floatArrayOf(0f,1f,0f,0.8f)
    val colorRed = floatArrayOf(1f,0f,0f,0.8f)

    val hintTexture =
        myRenderer.spriteFactory.createTexture(R.drawable.dress_screen_hint)

    val titleTextTexture =
        myRenderer.spriteFactory.createTexture(R.drawable.dress_screen_text)

    val hat: Model3D
    val shoe: Model3D

    private val textures: Array<Texture>

    val component: RendererComponent

    val overlaySpriteSet: SpriteSet

    val maskAnimation: IntRange

    private val maskSprites: Array<ItemNode>

    init {
        val skirt1 = Model3D(myRenderer, R.raw.skirt1, 0.007f)
        val skirt2 = Model3D(myRenderer, R.raw.skirt2, 0.007f)
        val skirt4 = Model3D(myRenderer, R.raw.skirt4, 0.007f)
        val body = Model3D(myRenderer, R.raw.body, 0.007f)
        val grump = Model3D(myRenderer, R.raw.grump, 0.007f)
        hat = Model3D(myRenderer, R.raw.hat, 0.007f)
        shoe = Model3D(myRenderer, R.raw.shoe, 0.007f)
        val stepMother = Model3D(myRenderer, R.raw.stepmother, 0.007f)
        val stepSister = Model3D(myRenderer, R.raw.stepsister, 0.007f)

        textures = arrayOf(
            myRenderer.spriteFactory.loadMaskedTexture(2131099768, 2131099769),
            myRenderer.spriteFactory.loadMaskedTexture(2131099770, 2131099773),
            myRenderer.spriteFactory.loadMaskedTexture(2131099774, 2131099775),
            myRenderer.spriteFactory.loadMaskedTexture(2131099771, 2131099772),
            myRenderer.spriteFactory.loadMaskedTexture(2131099782, 2131099783),
            myRenderer.spriteFactory.loadMaskedTexture(2131099780, 2131099781),
            myRenderer.spriteFactory.loadMaskedTexture(2131099778, 2131099779),
            myRenderer.spriteFactory.loadMaskedTexture(2131099776, 2131099777),
            myRenderer.spriteFactory.loadMaskedTexture(2131099790, 2131099791),
            myRenderer.spriteFactory.loadMaskedTexture(2131099787, 2131099789),
            myRenderer.spriteFactory.loadMaskedTexture(2131099784, 2131099786)
        )

        component = RendererComponent(myRenderer)

        overlaySpriteSet = spriteSet

        // One matrix instance is shared by every mask sprite, so changing it moves all of them
        // together.
        val maskMatrix = FloatArray(16)

        maskAnimation = 0..4

        maskSprites = arrayOf(
            ItemNode(body, textures[0], maskMatrix),
            ItemNode(grump, textures[0], maskMatrix),
            ItemNode(stepMother, textures[0], maskMatrix),
            ItemNode(stepSister, textures[0], maskMatrix),
            ItemNode(skirt2, textures[0], maskMatrix),
            ItemNode(skirt4, textures[0], maskMatrix),
            ItemNode(skirt1, textures[0], maskMatrix)
        )

        // Everything below runs only when the stage has a paint level. Otherwise only the models
        // and textures are set up.
        myRenderer.stage.paintLevel?.let { paintLevel ->
            println("add Cinderella paint")
            val dressSetup = PaintSetup().apply {
                camera.apply {
                    position.set(0f, 0f, 10f)
                    up.set(0f, 1f, 0f)
                    lookAt.set(0f, 0.1f, 0f)
                }
                material.apply {
                    intensity = 1f
                    size = 20f
                    opacity = 0.3f
                    projection = Projection.Ortho
                }
            }

            // Same camera as the dress setup, but it looks higher (0.3 against 0.1) and uses a
            // lower opacity.
            val hairSetup = PaintSetup().apply {
                camera.apply {
                    position.set(0f, 0f, 10f)
                    up.set(0f, 1f, 0f)
                    lookAt.set(0f, 0.3f, 0f)
                }
                material.apply {
                    intensity = 1f
                    size = 20f
                    opacity = 0.1f
                    projection = Projection.Ortho
                }
            }

            val dressOption = OptionButton(dressSelection, "selectedDressId", paintLevel).apply {
                scale = 0.2f
                highlighted = true
                label = myRenderer.application.getString(R.string.not_selected)
            }
            // Render target size for the dress previews
            val size = 256 / myRenderer.application.defaultInSampleSize
            val dressMatrix = FloatArray(16)
            Matrix.setIdentityM(dressMatrix, 0)
            Matrix.rotateM(dressMatrix, 0, -90f, 1f, 0f, 0f)
            Matrix.scaleM(dressMatrix, 0, 1f, 1f, 1f)

            val dressCanvas = FramebufferLayer(
                myRenderer.spriteFactory,
                maskSprites.map {
                    // The default preview copies every mask model and uses the first texture.
                    ItemNode(it.model, textures[0], 0f, 0.2f, 0f, 1f, 1f, 1f, 0f)
                }.toCollection(ArrayList<ItemNode>()),
                spriteSet, floatArrayOf(1f, 1f, 1f, 0f), 9728, 9728, size, size,
                33071, 33071, true, dressSetup
            )
            dressCanvas.playMode = PlayMode.once
            (SelectionButton(paintLevel, dressCanvas, paintLevel, dressOption).nodes.last()).scale = 0.95f

            // 11 matches the size of the textures array; a larger bound would index past its end.
            for (index in 0 until 11) {
                val canvas = FramebufferLayer(
                    myRenderer.spriteFactory,
                    maskSprites.map {
                        ItemNode(it.model, textures[index], 0f, 0.2f, 0f, 1f, 1f, 1f, 0f)
                    }.toCollection(ArrayList<ItemNode>()),
                    spriteSet, floatArrayOf(1f, 1f, 1f, 0f), 9728, 9728, size, size,
                    33071, 33071, true, dressSetup
                )
                // The third argument grows with the square of index: 0, 10, 40, 90, and up to 1000
                // for index 10.
                val dressItem = AnimatedItem(paintLevel, canvas, index * 10 * index, paintLevel, dressOption)
                (dressItem.nodes.last()).scale = 0.95f
                // The frame is the pressed color while selected, green for the option's current
                // choice, and the highlight color otherwise.
                dressItem.pressListener = { selected ->
                    (dressItem.nodes.first()).color = if (selected as Boolean) {
                        myRenderer.pressedColor
                    } else if (dressOption.selectedIndex == index) {
                        colorGreen
                    } else {
                        myRenderer.highlightColor
                    }
                }
                canvas.playMode = PlayMode.once
            }
            // Called only after every dress item has been attached to the option.
            dressOption.activate()

            val hairOption = OptionButton(hairSelection, "selectedHairId", paintLevel).apply {
                scale = 0.2f
                highlighted = true
                label = myRenderer.application.getString(R.string.not_selected)
            }
            val hairMatrix = FloatArray(16)
            Matrix.setIdentityM(hairMatrix, 0)
            Matrix.rotateM(hairMatrix, 0, -90f, 1f, 0f, 0f)
            Matrix.scaleM(hairMatrix, 0, 1f, 1f, 1f)

            // Hair previews are always 256 by 256, whatever the defaultInSampleSize.
            val hairCanvas = FramebufferLayer(
                myRenderer.spriteFactory,
                // The hair previews add the hat model to the figure.
                maskSprites.map {
                    ItemNode(it.model, textures[0], 0f, 0.2f, 0f, 1f, 1f, 1f, 0f)
                }.plus(ItemNode(hat, textures[0], 0f, 0.2f, 0f, 1f, 1f, 1f, 0f)).toCollection(ArrayList<ItemNode>()),
                spriteSet, floatArrayOf(1f, 1f, 1f, 0f), 9728, 9728, 256, 256,
                33071, 33071, true, hairSetup
            )
            hairCanvas.playMode = PlayMode.once
            val hairButton = SelectionButton(paintLevel, hairCanvas, paintLevel, hairOption)
            (hairButton.nodes.last()).scale = 0.85f
            // Green here means hairOption is the paint level's active option, not that an item is
            // chosen.
            hairButton.pressListener = { selected ->
                (hairButton.nodes.first()).color = if (selected as Boolean) {
                    myRenderer.pressedColor
                } else if (paintLevel.activeOption == hairOption) {
                    colorGreen
                } else {
                    myRenderer.highlightColor
                }
            }

            // Covers every texture, so the number of hair items always follows the array size.
            for (index in textures.indices) {
                val canvas = FramebufferLayer(
                    myRenderer.spriteFactory,
                    maskSprites.map {
                        ItemNode(it.model, textures[index], 0f, 0.2f, 0f, 1f, 1f, 1f, 0f)
                    }.plus(ItemNode(hat, textures[index], 0f, 0.2f, 0f, 1f, 1f, 1f, 0f)).toCollection(ArrayList<ItemNode>()),
                    spriteSet, floatArrayOf(1f, 1f, 1f, 0f), 9728, 9728, 256, 256,
                    33071, 33071, true, hairSetup
                )
                val hairItem = AnimatedItem(paintLevel, canvas, index * 10 * index, paintLevel, hairOption)
                (hairItem.nodes.last()).scale = 0.85f
                hairItem.pressListener = { selected ->
                    (hairItem.nodes.first()).color = if (selected as Boolean) {
                        myRenderer.pressedColor
                    } else if (hairOption.selectedIndex == index) {
                        colorGreen
                    } else {
                        myRenderer.highlightColor
                    }
                }
                canvas.playMode = PlayMode.once
            }
            hairOption.activate()

            val palette = PaintPalette(paintLevel, paintLevel)
            palette.scale = 0.45f
            val paletteTexture = (palette.layout.nodes.last()).texture
            // If the palette selector's last item has no texture, no palette button or color
            // element is created.
            if (paletteTexture != null) {
                val paletteButton = SelectionButton(paintLevel, paletteTexture, paintLevel, palette)
                (paletteButton.nodes.last()).scale = 0.8f
                paletteButton.pressListener = { selected ->
                    (paletteButton.nodes.first()).color = if (selected as Boolean) {
                        myRenderer.pressedColor
                    } else if (paintLevel.activeOption == palette) {
                        colorGreen
                    } else {
                        myRenderer.highlightColor
                    }
                }
                DressColorElement(palette, paletteTexture, colorWhite, floatArrayOf(0.17f, 0.26f))
                // Selected last, once its handler and color element are in place.
                paletteButton.select()
            }
        }
    }
}
