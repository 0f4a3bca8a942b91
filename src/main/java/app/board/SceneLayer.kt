/*
 * Holds one layer of moving scene objects whose assets depend on kind: kind 1 loads a flying-items
 * texture, two models and a table-built sprite model, while every other kind loads trail assets.
 * addAt decides for each index whether an object appears and which model it carries, getProgram
 * picks the shader by kind, and onTick advances every stored node with the frame time.
 */
package app.board

import android.opengl.Matrix
import app.game.Model3D
import app.game.ModelsByOneBatch
import app.game.ShaderProgram2
import app.game.Texture
import app.graphics.ParticleSystemFactory
import app.tables.TableLoader
import velravan.alexey.cinderella.R

class SceneLayer(levelRenderer: LevelRenderer, val kind: Int) : ModelsByOneBatch(levelRenderer){

    val owner = levelRenderer
    val texture : Texture
    val primaryBatch :Model3D
    val secondaryBatch : Model3D
    /**
     * Holds a Model3D for kind 1 and an array of two textures for every other kind, so any reader
     * has to check its type.
     */
    val spriteSet : Any
    init {
        val gameRenderer = levelRenderer.renderer
        // Any kind but 1, including 0, takes the trail branch below.
        when(kind){
            1 -> {
                texture = gameRenderer.spriteFactory.createTexture(R.drawable.flying_items)
                primaryBatch = Model3D(gameRenderer, R.raw.flying_primary)
                secondaryBatch = Model3D(gameRenderer, R.raw.flying_secondary)
                val frames = listOf(
                    TableLoader(2),
                    TableLoader(13),
                    TableLoader(14),
                    TableLoader(15),
                    TableLoader(16),
                    TableLoader(17),
                    TableLoader(18),
                    TableLoader(19),
                    TableLoader(20),
                    TableLoader(21),
                    TableLoader(3),
                    TableLoader(4),
                    TableLoader(5),
                    TableLoader(6),
                    TableLoader(7),
                    TableLoader(8),
                    TableLoader(9),
                    TableLoader(10),
                    TableLoader(11),
                    TableLoader(12))
                spriteSet = Model3D(gameRenderer, frames)
            }
            else -> {
                texture = gameRenderer.spriteFactory.createTexture(R.drawable.trail_head)
                spriteSet = arrayOf(
                    gameRenderer.spriteFactory.createTexture(R.drawable.trail_spark1),
                    gameRenderer.spriteFactory.createTexture(R.drawable.trail_spark2))
                val primaryTables = listOf(TableLoader(23))
                primaryBatch = Model3D(gameRenderer, primaryTables)
                val secondaryTables = listOf(TableLoader(22))
                secondaryBatch = Model3D(gameRenderer, secondaryTables)
                val scaleMatrix = FloatArray(16)
                // Back faces of the secondary model are shown only for kinds other than 1.
                secondaryBatch.showBackFaces = true
                Matrix.setIdentityM(scaleMatrix, 0)
                Matrix.scaleM(scaleMatrix, 0, 1.03102f, 1.03102f, 1f)
            }
        }
    }

    /**
     * Only kind 0 (trails) uses the glow program; kind 1 and every other kind use nodeColorShader.
     */
    override fun getProgram(): ShaderProgram2 {
        when(kind){
            0 -> return owner.iskriEffect.glow
            else -> return owner.iskriEffect.nodeColorShader
        }
    }

    override fun addAt(i: Int) {
        when(kind){
            0 -> {
                // Trails start past index 500 and then recur every 96 indices: 582 is the first,
                // then 678, 774 and so on.
                if (i > 500 && i % 96 == 6) {
                    val trail = TrailingFlyingObject(this, i)
                    trail.texture = texture
                    trail.model = primaryBatch
                    addNode(i, trail)
                }
            }
            else ->{
                // Flyers appear only at 3, 10, 17 and every 7th index up to 94, fourteen in all.
                if (i > 2 && i < 100 && i % 7 == 3) {
                    // the remainder picks which model the flying object carries
                    val node = when (i % 3) {
                        0 -> {
                            // Remainder 0, as for index 3, gets the primary model with color[3]
                            // set to 0. Index 10 has remainder 1 and gets the secondary model with
                            // 3f in place of 4f. Index 17 has remainder 2 and gets the sprite
                            // model.
                            val flyingObject = FlyingObject(owner, i, 1 / 300f, 4f)
                            flyingObject.color[3] = 0f
                            flyingObject.texture = texture
                            flyingObject.model = primaryBatch
                            flyingObject
                        }
                        1 -> {
                            val flyingObject = FlyingObject(owner, i, 1 / 300f, 3f)
                            flyingObject.texture = texture
                            flyingObject.model = secondaryBatch
                            flyingObject
                        }
                        else -> {
                            val flyingObject = FlyingObject(owner, i, 1 / 300f, 4f)
                            flyingObject.texture = texture
                            // This cast holds only where spriteSet is a Model3D, which is kind 1.
                            // Other kinds keep textures there, and their flyer carries the primary batch.
                            flyingObject.model = spriteSet as? Model3D ?: primaryBatch
                            flyingObject
                        }
                    }
                    // Each branch yields a node carrying the layer's texture, stored under its own
                    // index.
                    addNode(i, node)
                }
            }
        }
    }
    /**
     * Every kind advances its nodes: trails for kind 0, flyers otherwise. The cast expects every
     * stored node to be a FlyingObject, as addAt creates.
     */
    override fun onTick(time: Long) {
        when(kind) {
            else -> {
                val nodes = nodesBySlot
                val count = nodes.size()
                // Nodes are visited in ascending key order; any node that is not a FlyingObject
                // makes the cast throw.
                for (i in 0 until count) {
                    val node = nodes.valueAt(i) as FlyingObject
                    node.update(time)
                }
            }
        }
    }
}
