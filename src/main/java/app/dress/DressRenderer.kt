/*
 * Loads nine 3D models and eleven masked dress textures, then, when the stage has a paint level,
 * builds a dress-up selection screen on that level. For each dress texture, fresh copies of the
 * seven figure models are rendered into their own offscreen FramebufferLayer. Each layer is
 * wrapped in an AnimatedItem that belongs to one option group. The dress group uses the dress
 * camera; the hair group adds the hat model and uses the hair camera. A palette button comes last.
 * All layers share one SpriteSet, and each option group is activated only after all of its items
 * exist.
 */
package app.dress

import android.opengl.GLES20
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
 * All the work happens in init, and the class has no methods, so the whole screen exists as soon
 * as the object is constructed.
 */
internal class DressRenderer(private val renderer: GameRenderer) {
    var offset = 0f

    /**
     * This single SpriteSet is shared by every preview layer built below and is also exposed as
     * overlaySpriteSet.
     */
    private val spriteSet = SpriteSet(renderer)

    /**
     * This one-element array goes to the dress OptionButton with the key "selectedDressId", so
     * this class and the button hold the same int cell.
     */
    private val dressSelection = intArrayOf(0)

    /**
     * This is the same single-cell shape as dressSelection, but it is handed to the hair
     * OptionButton under "selectedHairId".
     */
    private val hairSelection = intArrayOf(0)

    private val colorWhite = floatArrayOf(1f,1f,1f,1f)
    /**
     * An unpressed item is tinted this green at 0.8 alpha when its own test in the press listeners
     * below passes.
     */
    private val colorGreen = floatArrayOf(0f,1f,0f,0.8f)
    val colorRed = floatArrayOf(1f,0f,0f,0.8f)

    val hintTexture =
        renderer.spriteFactory.createTexture(R.drawable.dress_screen_hint)

    val titleTextTexture =
        renderer.spriteFactory.createTexture(R.drawable.dress_screen_text)

    val hat: Model3D
    val shoe: Model3D

    /**
     * Holds eleven entries, and each one pairs dressN with dressN_mask. Both preview loops index
     * into this array, so index N always shows dressN.
     */
    private val textures: Array<Texture>

    val component: RendererComponent

    val overlaySpriteSet: SpriteSet

    /**
     * A fixed inclusive range of five values, 0 through 4.
     */
    val maskAnimation: IntRange

    /**
     * Holds seven nodes, one per figure model, and all of them start on textures[0]. The preview
     * layers copy only the models from these nodes, never the nodes themselves.
     */
    private val figureNodes: Array<ItemNode>

    init {
        // All nine models load with the same 0.007f argument. Of these, only hat and shoe are kept
        // as fields, and the hat is also added to the hair previews.
        val skirt1 = Model3D(renderer, R.raw.skirt1, 0.007f)
        val skirt2 = Model3D(renderer, R.raw.skirt2, 0.007f)
        val skirt4 = Model3D(renderer, R.raw.skirt4, 0.007f)
        val body = Model3D(renderer, R.raw.body, 0.007f)
        val grump = Model3D(renderer, R.raw.grump, 0.007f)
        hat = Model3D(renderer, R.raw.hat, 0.007f)
        shoe = Model3D(renderer, R.raw.shoe, 0.007f)
        val stepMother = Model3D(renderer, R.raw.stepmother, 0.007f)
        val stepSister = Model3D(renderer, R.raw.stepsister, 0.007f)

        textures = arrayOf(
            renderer.spriteFactory.loadMaskedTexture(R.drawable.dress0, R.drawable.dress0_mask),
            renderer.spriteFactory.loadMaskedTexture(R.drawable.dress1, R.drawable.dress1_mask),
            renderer.spriteFactory.loadMaskedTexture(R.drawable.dress2, R.drawable.dress2_mask),
            renderer.spriteFactory.loadMaskedTexture(R.drawable.dress3, R.drawable.dress3_mask),
            renderer.spriteFactory.loadMaskedTexture(R.drawable.dress4, R.drawable.dress4_mask),
            renderer.spriteFactory.loadMaskedTexture(R.drawable.dress5, R.drawable.dress5_mask),
            renderer.spriteFactory.loadMaskedTexture(R.drawable.dress6, R.drawable.dress6_mask),
            renderer.spriteFactory.loadMaskedTexture(R.drawable.dress7, R.drawable.dress7_mask),
            renderer.spriteFactory.loadMaskedTexture(R.drawable.dress8, R.drawable.dress8_mask),
            renderer.spriteFactory.loadMaskedTexture(R.drawable.dress9, R.drawable.dress9_mask),
            renderer.spriteFactory.loadMaskedTexture(R.drawable.dress10, R.drawable.dress10_mask)
        )

        component = RendererComponent(renderer)

        overlaySpriteSet = spriteSet

        // One matrix instance is shared by every figure node, so changing it moves all of them
        // together.
        val figureMatrix = FloatArray(16)

        maskAnimation = 0..4

        figureNodes = arrayOf(
            ItemNode(body, textures[0], figureMatrix),
            ItemNode(grump, textures[0], figureMatrix),
            ItemNode(stepMother, textures[0], figureMatrix),
            ItemNode(stepSister, textures[0], figureMatrix),
            ItemNode(skirt2, textures[0], figureMatrix),
            ItemNode(skirt4, textures[0], figureMatrix),
            ItemNode(skirt1, textures[0], figureMatrix)
        )

        // The entire selection UI is built only when paintLevel is non-null. When it is null, only
        // the models, textures, component and sprite sets are set up.
        renderer.stage.paintLevel?.let { paintLevel ->
            println("add Cinderella paint")
            // The camera sits 10 units out on +z, well inside the near 1 to far 20 range, and
            // looks just above the origin through an orthographic projection.
            val dressSetup = PaintSetup().apply {
                camera.apply {
                    position.set(0f, 0f, 10f)
                    up.set(0f, 1f, 0f)
                    lookAt.set(0f, 0.1f, 0f)
                }
                material.apply {
                    near = 1f
                    far = 20f
                    halfHeight = 0.3f
                    projection = Projection.Ortho
                }
            }

            // Same camera as the dress setup, but it looks higher (0.3 against 0.1) and uses a
            // lower halfHeight.
            val hairSetup = PaintSetup().apply {
                camera.apply {
                    position.set(0f, 0f, 10f)
                    up.set(0f, 1f, 0f)
                    lookAt.set(0f, 0.3f, 0f)
                }
                material.apply {
                    near = 1f
                    far = 20f
                    halfHeight = 0.1f
                    projection = Projection.Ortho
                }
            }

            // This option group collects the default button and the eleven dress items below. It
            // starts out highlighted and carries the not_selected label.
            val dressOption = OptionButton(dressSelection, "selectedDressId", paintLevel).apply {
                scale = 0.2f
                highlighted = true
                label = renderer.application.getString(R.string.not_selected)
            }
            // Render target size for the dress previews
            val size = 256 / renderer.application.defaultInSampleSize
            val dressMatrix = FloatArray(16)
            Matrix.setIdentityM(dressMatrix, 0)
            Matrix.rotateM(dressMatrix, 0, -90f, 1f, 0f, 0f)
            Matrix.scaleM(dressMatrix, 0, 1f, 1f, 1f)

            // This is the default dress button. Its size by size target uses nearest filtering,
            // edge clamping and the dress camera setup.
            val dressCanvas = FramebufferLayer(
                renderer.spriteFactory,
                figureNodes.map {
                    // The default preview copies every figure model and uses the first texture.
                    ItemNode(it.model, textures[0], 0f, 0.2f, 0f, 1f, 1f, 1f, 0f)
                }.toCollection(ArrayList<ItemNode>()),
                spriteSet, floatArrayOf(1f, 1f, 1f, 0f), GLES20.GL_NEAREST, GLES20.GL_NEAREST, size, size,
                GLES20.GL_CLAMP_TO_EDGE, GLES20.GL_CLAMP_TO_EDGE, true, dressSetup
            )
            dressCanvas.playMode = PlayMode.once
            (SelectionButton(paintLevel, dressCanvas, paintLevel, dressOption).nodes.last()).scale = 0.95f

            // The bound 11 equals the number of textures entries, so textures[index] stays in
            // range. The hair loop below uses textures.indices instead of a literal.
            for (index in 0 until 11) {
                val canvas = FramebufferLayer(
                    renderer.spriteFactory,
                    figureNodes.map {
                        // Each node here is new but reuses a figure model, so two previews differ
                        // only in which dress texture they carry.
                        ItemNode(it.model, textures[index], 0f, 0.2f, 0f, 1f, 1f, 1f, 0f)
                    }.toCollection(ArrayList<ItemNode>()),
                    spriteSet, floatArrayOf(1f, 1f, 1f, 0f), GLES20.GL_NEAREST, GLES20.GL_NEAREST, size, size,
                    GLES20.GL_CLAMP_TO_EDGE, GLES20.GL_CLAMP_TO_EDGE, true, dressSetup
                )
                // The third argument grows with the square of index: index 0 gives 0, index 3
                // gives 90, and index 10 gives 1000.
                val dressItem = AnimatedItem(paintLevel, canvas, index * 10 * index, paintLevel, dressOption)
                (dressItem.nodes.last()).scale = 0.95f
                // The argument is cast to Boolean, so any other value throws. True picks the
                // pressed colour. Otherwise the frame turns green only while
                // dressOption.selectedIndex equals this item's index, and falls back to the
                // highlight colour.
                dressItem.pressListener = { selected ->
                    (dressItem.nodes.first()).color = if (selected as Boolean) {
                        renderer.pressedColor
                    } else if (dressOption.selectedIndex == index) {
                        colorGreen
                    } else {
                        renderer.highlightColor
                    }
                }
                canvas.playMode = PlayMode.once
            }
            dressOption.activate()

            // This group is built the same way as dressOption, but it stores its choice under
            // "selectedHairId".
            val hairOption = OptionButton(hairSelection, "selectedHairId", paintLevel).apply {
                scale = 0.2f
                highlighted = true
                label = renderer.application.getString(R.string.not_selected)
            }
            val hairMatrix = FloatArray(16)
            Matrix.setIdentityM(hairMatrix, 0)
            Matrix.rotateM(hairMatrix, 0, -90f, 1f, 0f, 0f)
            Matrix.scaleM(hairMatrix, 0, 1f, 1f, 1f)

            // Hair previews are always 256 by 256, whatever the defaultInSampleSize.
            val hairCanvas = FramebufferLayer(
                renderer.spriteFactory,
                // The hair previews add the hat model to the figure.
                figureNodes.map {
                    ItemNode(it.model, textures[0], 0f, 0.2f, 0f, 1f, 1f, 1f, 0f)
                }.plus(ItemNode(hat, textures[0], 0f, 0.2f, 0f, 1f, 1f, 1f, 0f)).toCollection(ArrayList<ItemNode>()),
                spriteSet, floatArrayOf(1f, 1f, 1f, 0f), GLES20.GL_NEAREST, GLES20.GL_NEAREST, 256, 256,
                GLES20.GL_CLAMP_TO_EDGE, GLES20.GL_CLAMP_TO_EDGE, true, hairSetup
            )
            hairCanvas.playMode = PlayMode.once
            val hairButton = SelectionButton(paintLevel, hairCanvas, paintLevel, hairOption)
            (hairButton.nodes.last()).scale = 0.85f
            // Unlike the per-item listeners, this one turns green whenever paintLevel.activeOption
            // is hairOption, without checking any index.
            hairButton.pressListener = { selected ->
                (hairButton.nodes.first()).color = if (selected as Boolean) {
                    renderer.pressedColor
                } else if (paintLevel.activeOption == hairOption) {
                    colorGreen
                } else {
                    renderer.highlightColor
                }
            }

            for (index in textures.indices) {
                val canvas = FramebufferLayer(
                    renderer.spriteFactory,
                    figureNodes.map {
                        ItemNode(it.model, textures[index], 0f, 0.2f, 0f, 1f, 1f, 1f, 0f)
                    }.plus(ItemNode(hat, textures[index], 0f, 0.2f, 0f, 1f, 1f, 1f, 0f)).toCollection(ArrayList<ItemNode>()),
                    spriteSet, floatArrayOf(1f, 1f, 1f, 0f), GLES20.GL_NEAREST, GLES20.GL_NEAREST, 256, 256,
                    GLES20.GL_CLAMP_TO_EDGE, GLES20.GL_CLAMP_TO_EDGE, true, hairSetup
                )
                // This uses the same index-squared value as the dress items, so the dress and hair
                // items at one index get equal values.
                val hairItem = AnimatedItem(paintLevel, canvas, index * 10 * index, paintLevel, hairOption)
                (hairItem.nodes.last()).scale = 0.85f
                // Follows the same colour rule as the dress items, but compares against
                // hairOption.selectedIndex.
                hairItem.pressListener = { selected ->
                    (hairItem.nodes.first()).color = if (selected as Boolean) {
                        renderer.pressedColor
                    } else if (hairOption.selectedIndex == index) {
                        colorGreen
                    } else {
                        renderer.highlightColor
                    }
                }
                canvas.playMode = PlayMode.once
            }
            hairOption.activate()

            val palette = PaintPalette(paintLevel, paintLevel)
            palette.scale = 0.45f
            // The image of the palette's last picture node is reused as the button image. If that
            // texture is null, neither the palette button nor the DressColorElement is created.
            val paletteTexture = (palette.picture.nodes.last()).texture
            if (paletteTexture != null) {
                val paletteButton = SelectionButton(paintLevel, paletteTexture, paintLevel, palette)
                (paletteButton.nodes.last()).scale = 0.8f
                // Turns green while the palette is the paint level's active option, and otherwise
                // follows the same pressed and highlight rule as the other buttons.
                paletteButton.pressListener = { selected ->
                    (paletteButton.nodes.first()).color = if (selected as Boolean) {
                        renderer.pressedColor
                    } else if (paintLevel.activeOption == palette) {
                        colorGreen
                    } else {
                        renderer.highlightColor
                    }
                }
                DressColorElement(palette, paletteTexture, colorWhite, floatArrayOf(0.17f, 0.26f))
                paletteButton.select()
            }
        }
    }
}
