/*
 * Builds the bonus drawing set for one level renderer. The model uses CodecTables(16), whose fold
 * is 0.3 cos(1.6π), about 0.093. The objects texture comes from the shared texture cache, and an
 * ObjectLayer is given this drawer.
 */
package drawing

import app.board.LevelRenderer
import app.board.ObjectLayer
import app.game.Model3D
import app.game.ModelsByOneBatch
import app.tables2.CodecTables
import velravan.alexey.cinderella.R

/**
 * The level's bonuses: the model and texture they are drawn with, and their layer.
 */
class GameOverDrawer(val levelRenderer: LevelRenderer) {
    val model = Model3D(levelRenderer.renderer, listOf(CodecTables(16)))
    val texture = levelRenderer.renderer.spriteFactory.createTexture(R.drawable.objects)
    val layer: ModelsByOneBatch? = ObjectLayer(this)
}
