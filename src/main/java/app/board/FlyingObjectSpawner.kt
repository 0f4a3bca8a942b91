/*
 * Builds and drives one kind of FlyingObject, selected by type. The constructor loads the shared
 * texture and model: type 9 gets four sprite textures instead of one. getProgram picks the shader
 * the batch draws with. addAt receives a slot number and creates a node only when that slot lies
 * in the type's range and matches its residue, so each type spawns at a sparse, fixed set of
 * slots. onTick then advances every created node by the elapsed nanoseconds.
 */
package app.board

import app.game.Model3D
import app.game.ModelsByOneBatch
import app.game.ShaderProgram2
import app.game.Texture
import app.tables.TableLoader
import app.tables2.CodecTables
import velravan.alexey.cinderella.R

class FlyingObjectSpawner(val game: LevelRenderer, val type: Int)
    : ModelsByOneBatch(game) {

    /**
     * Types 1, 2, 5 and 8 use glow. Every other type, including ones not listed, uses nodeColorShader.
     */
    override fun getProgram(): ShaderProgram2? =
        when (type) {
            0 -> game.iskriEffect.nodeColorShader
            1 -> game.iskriEffect.glow
            2 -> game.iskriEffect.glow
            3 -> game.iskriEffect.nodeColorShader
            4 -> game.iskriEffect.nodeColorShader
            5 -> game.iskriEffect.glow
            6 -> game.iskriEffect.nodeColorShader
            7 -> game.iskriEffect.nodeColorShader
            8 -> game.iskriEffect?.glow
            else -> game.iskriEffect.nodeColorShader
        }

    /**
     * This is an Array<Texture> only for type 9. addAt casts on that basis.
     */
    val texture: Any   // Texture or Array<Texture>
    /**
     * One model instance is shared by every node this spawner creates, since addAt assigns the
     * same object to each.
     */
    val model: Model3D

    /**
     * Exactly one branch runs, so texture and model are each assigned once, as their val
     * declarations require.
     */
    init {
        val renderer = game.renderer
        when (type) {
            1 -> {
                texture = renderer.spriteFactory.createTexture(R.drawable.objects)
                // Type 1 builds a single model from twenty tables that mix TableLoader and
                // CodecTables sources. FlyingObject.update steps currentMesh through model.meshes,
                // wrapping at their count.
                val frames = listOf(
                    TableLoader(24),
                    CodecTables(5),
                    CodecTables(6),
                    CodecTables(7),
                    CodecTables(8),
                    CodecTables(9),
                    CodecTables(10),
                    CodecTables(11),
                    CodecTables(12),
                    CodecTables(13),
                    TableLoader(25),
                    TableLoader(26),
                    TableLoader(27),
                    TableLoader(28),
                    TableLoader(29),
                    CodecTables(0),
                    CodecTables(1),
                    CodecTables(2),
                    CodecTables(3),
                    CodecTables(4)
                )
                model = Model3D(renderer, frames)
            }
            2 -> {
                texture = renderer.spriteFactory.createTexture(R.drawable.objects)
                val tables = listOf(CodecTables(14))
                model = Model3D(renderer, tables)
            }
            3 -> {
                texture = renderer.spriteFactory.createTexture(R.drawable.objects)
                val tables = listOf(CodecTables(16))
                model = Model3D(renderer, tables)
            }
            4 -> {
                texture = renderer.spriteFactory.createTexture(R.drawable.objects)
                val tables = listOf(CodecTables(15))
                model = Model3D(renderer, tables)
            }
            5 -> {
                texture = renderer.spriteFactory.createTexture(R.drawable.particles)
                // Types 5 and 8 load their model from a raw resource rather than from tables.
                model = Model3D(renderer, R.raw.catapult)
            }
            6 -> {
                texture = renderer.spriteFactory.createTexture(R.drawable.particles)
                val tables = listOf(TableLoader(1))
                val model3D = Model3D(renderer, tables)
                // Back faces are switched on before the model is stored, so every type 6 node
                // shares this setting.
                model3D.showBackFaces = true
                model = model3D
            }
            7 -> {
                texture = renderer.spriteFactory.createTexture(R.drawable.objects)
                val tables = listOf(CodecTables(17))
                model = Model3D(renderer, tables)
            }
            8 -> {
                texture = renderer.spriteFactory.createTexture(R.drawable.particles)
                model = Model3D(renderer, R.raw.rabbit)
            }
            9 -> {
                // Type 9 draws on the plain sprite quad, and its look comes from one of these four
                // textures, chosen per node in addAt.
                texture = arrayOf(
                    renderer.spriteFactory.createTexture(R.drawable.dog_spit),
                    renderer.spriteFactory.createTexture(R.drawable.dog_spit2),
                    renderer.spriteFactory.createTexture(R.drawable.dog_spit3),
                    renderer.spriteFactory.createTexture(R.drawable.dog_spit4)
                )
                model = renderer.spriteQuad
            }
            else -> {
                // Type 0 and any type number outside 1 to 9 land here: particles texture, and a
                // model built from CodecTables(18) passed directly rather than in a list.
                texture = renderer.spriteFactory.createTexture(R.drawable.particles)
                val table = CodecTables(18)
                model = Model3D(renderer, table)
            }
        }
    }

    /**
     * Each branch accepts slot i only inside a range and at one residue. PoseAction later places
     * the node at height slot, so the accepted slots are also the heights the objects fly at.
     */
    override fun addAt(i: Int) {
        when (type) {
            0 -> {
                // Only slot 44 passes, because 3 lies below 21 and 85 lies above 59.
                if (i in 21..59 && i % 41 == 3) {
                    val node = FlyingObject(game, i, 0.0033333334f, 8.0f)
                    // Alpha starts at 0, so the node stays invisible until FlyingObject.update
                    // first computes the fade. That update returns early while the model is not
                    // loaded.
                    node.color[3] = 0f
                    node.texture = texture as Texture
                    node.model = model
                    addNode(i, node)
                }
            }
            1 -> {
                // Ten slots pass: 1059, 1155 and so on up to 1923.
                if (i in 1001..2000 && i % 96 == 3) {
                    val node = FlyingObject(game, i, 0.0033333334f, 4.0f)
                    node.color[3] = 0f
                    // Type 1 replaces the heading-based pose with PoseAction kind 1, which uses a
                    // fixed rotation.
                    node.updater = PoseAction(1, node)
                    node.texture = texture as Texture
                    node.model = model
                    addNode(i, node)
                }
            }
            2 -> {
                // There is no upper bound here, so the first slot is 2024 and then every 47th slot
                // after it.
                if (i > 2000 && i % 47 == 3) {
                    val node = FlyingObject(game, i, 0.0033333334f, 6.0f)
                    node.color[3] = 0f
                    node.texture = texture as Texture
                    node.model = model
                    addNode(i, node)
                }
            }
            3 -> {
                // The first slot is 318, since 279 lies below the range.
                if (i in 301..2000 && i % 39 == 6) {
                    val node = FlyingObject(game, i, 0.0033333334f, 6.0f)
                    node.color[3] = 0f
                    node.texture = texture as Texture
                    node.model = model
                    addNode(i, node)
                }
            }
            4 -> {
                // Six slots pass: 278, 317, 356, 395, 434 and 473.
                if (i in 251..500 && i % 39 == 5) {
                    val node = FlyingObject(game, i, 0.0033333334f, 6.0f)
                    node.color[3] = 0f
                    node.texture = texture as Texture
                    node.model = model
                    addNode(i, node)
                }
            }
            5 -> {
                // Two slots pass: 125 and 166.
                if (i in 101..200 && i % 41 == 2) {
                    val node = FlyingObject(game, i, 0.0033333334f, 5.0f)
                    node.color[3] = 0f
                    node.texture = texture as Texture
                    node.model = model
                    addNode(i, node)
                }
            }
            6 -> {
                // Seven slots pass, from 207 to 381. The moveSpeed here is a tenth of most other
                // types', so a crossing takes about 3000 steps instead of 300.
                if (i in 201..400 && i % 29 == 4) {
                    val node = FlyingObject(game, i, 0.00033333333f, 20.0f)
                    node.color[3] = 0f
                    node.texture = texture as Texture
                    node.model = model
                    addNode(i, node)
                }
            }
            7 -> {
                // The first slot is 514, then every 39th slot up to 982.
                if (i in 501..1000 && i % 39 == 7) {
                    val node = FlyingObject(game, i, 0.0033333334f, 7.0f)
                    node.color[3] = 0f
                    node.texture = texture as Texture
                    node.model = model
                    addNode(i, node)
                }
            }
            8 -> {
                // Two slots pass: 85 and 126.
                if (i in 71..150 && i % 41 == 3) {
                    val node = FlyingObject(game, i, 0.0033333334f, 5.0f)
                    node.color[3] = 0f
                    node.texture = texture as Texture
                    node.model = model
                    addNode(i, node)
                }
            }
            else -> {
                // Nine slots pass, from 54 to 190 in steps of 17.
                if (51 <= i && i < 201 && i % 17 == 3) {
                    val node = FlyingObject(game, i, 0.00033333333f, 10.0f)
                    node.color[3] = 0f
                    // For type 9 this is the four-texture array. Each node picks one at random, so
                    // nodes from the same spawner can look different.
                    val sprites = texture as Array<Texture>
                    val idx = game.random.nextInt(sprites.size)
                    node.texture = sprites[idx]
                    node.model = model
                    addNode(i, node)
                }
            }
        }
    }

    /**
     * addAt adds only FlyingObjects, which the cast relies on.
     */
    override fun onTick(ns: Long) {
        // Each stored node is updated once per tick in index order. That update moves the node,
        // sets its pose through its updater, and sets its alpha.
        val nodes = nodesBySlot
        for (index in 0 until nodes.size()) {
            (nodes.valueAt(index) as FlyingObject).update(ns)
        }
    }
}
