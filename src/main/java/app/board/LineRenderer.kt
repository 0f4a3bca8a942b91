/*
 * Builds and draws a level's line pieces, one node per level point, each lit by the bonus lights
 * found near it. addAt places a node at its point, gives it the level's texture, collects nearby
 * lights and files it into a group by light count; onStart strips a collected light from the nodes
 * around it, and removeAt and clear drop nodes from every group. drawAll reads the renderer's
 * speedStep: at 0 a single ambilight pass draws all groups, otherwise the light-free group shares
 * one tile-program binding and each lit group is drawn node by node with a one-, two- or
 * three-light program.
 */
package app.board

import android.opengl.GLES20
import android.util.SparseArray
import app.game.AmbilightShader
import app.game.Model3D
import app.game.ItemNode
import app.game.ModelsByOneBatch
import app.game.PelenaProgram
import app.game.ShaderProgram2
import app.game.PaintSetup
import app.graphics.ParticleSystemFactory
import app.meshes.MeshBuilder
import velravan.alexey.cinderella.R

/**
 * Each line node lives in exactly one of four SparseArrays, chosen by its neighbour count and
 * keyed by line index: nodesBySlot holds none, then single, double and multi.
 */
class LineRenderer(levelRenderer: LevelRenderer) : ModelsByOneBatch(levelRenderer) {

    val owner = levelRenderer
    /**
     * The same array object is assigned to every node in addAt, so writing into one node's colour
     * changes all of them.
     */
    val lineColor = floatArrayOf(1.2f, 1.2f, 1.2f, 1f)
    /**
     * One model is shared by every node, and both drawAll paths take the vertex count of its first
     * mesh for each draw.
     */
    val lineModel = Model3D(owner.renderer, MeshBuilder(25), 4f, levelRenderer.lightSource)
    /**
     * Draws the group with no nearby lights when speedStep is above 0.
     */
    val tileProgram =  levelRenderer.iskriEffect.pelenaProgram
    /**
     * Draws every group when speedStep is 0.
     */
    val ambilightShader = AmbilightShader(levelRenderer.renderer)
    val singleNeighbourNodes =  SparseArray<ItemNode>()
    val doubleNeighbourNodes =  SparseArray<ItemNode>()
    val multiNeighbourNodes =  SparseArray<ItemNode>()
    val programs : Array<PelenaProgram?>
    /**
     * addAt and drawAll both pick by levelIndex modulo 8, so level 10 gets line_texture2 and all
     * nodes of a level share one texture.
     */
    val textures = arrayOf(
        owner.renderer.spriteFactory.createTexture(R.drawable.line_texture0),
        owner.renderer.spriteFactory.createTexture(R.drawable.line_texture1),
        owner.renderer.spriteFactory.createTexture(R.drawable.line_texture2),
        owner.renderer.spriteFactory.createTexture(R.drawable.line_texture3),
        owner.renderer.spriteFactory.createTexture(R.drawable.line_texture4),
        owner.renderer.spriteFactory.createTexture(R.drawable.line_texture5),
        owner.renderer.spriteFactory.createTexture(R.drawable.line_texture6),
        owner.renderer.spriteFactory.createTexture(R.drawable.line_texture7)
    )
    init {
        val effects = owner.iskriEffect
        // The order oneSpotLight, twoSpotLights, threeSpotLights matters because drawAll indexes this array with
        // speedStep clamped to 1 or 2.
        programs = arrayOf<PelenaProgram?>(effects.oneSpotLight, effects.twoSpotLights, effects.threeSpotLights)
    }

    override fun clear() {
        // Besides what the base class clears, each of the three light-count groups is emptied too.
        super.clear()
        singleNeighbourNodes.clear()
        doubleNeighbourNodes.clear()
        multiNeighbourNodes.clear()
    }

    /**
     * A speedStep above 1 switches to the oneSpotLight program.
     */
    override fun getProgram()  : ShaderProgram2? {
        val speedControl = owner.renderer.renderSpeedControl
        // A speedStep of 0 or 1 returns pelenaProgram, the same program that tileProgram holds.
        if (speedControl.speedStep > 1) {
             return owner.iskriEffect?.oneSpotLight
        } else {
            return owner.iskriEffect?.pelenaProgram
        }
    }

    override fun drawAll(vpc : PaintSetup) {
        val renderer = owner.renderer
        val speedControl = renderer.renderSpeedControl
        val nodes = nodesBySlot
        if (speedControl.speedStep == 0) {
            // lowest speed step: every group is drawn in one ambilight pass
            val level = owner.level
            // If the level, the texture handle or the first mesh is missing, nothing at all is
            // drawn this frame, because the else branch is not taken.
            if (level != null) {
                val textureId = textures[level.levelIndex % textures.size].handle()
                if (textureId != null) {
                    val handle = textureId.toInt()
                    val mesh = lineModel.meshes.firstOrNull()
                    if (mesh != null) {
                        // The shader, texture unit 0 and the mesh attributes are bound once here;
                        // drawNodes then changes only the model matrix for each node.
                        ambilightShader.activate(owner.viewProjection)
                        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
                        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, handle)
                        mesh.bindVertices(ambilightShader, ambilightShader.textureLocation)
                        mesh.bindNormals(ambilightShader, ambilightShader.normalAttribute)
                        mesh.bindTexCoords(ambilightShader, ambilightShader.maskLocation)
                        // Groups are drawn in a fixed order: light-free first, then one light, two
                        // lights, and three or more.
                        drawNodes(nodes, mesh.vertexCount)
                        drawNodes(singleNeighbourNodes, mesh.vertexCount)
                        drawNodes(doubleNeighbourNodes, mesh.vertexCount)
                        drawNodes(multiNeighbourNodes, mesh.vertexCount)
                        return
                    }
                }
            }
        } else {
            val viewProjection = owner.viewProjection
            // The first node's texture and first mesh are bound once and reused for every node in
            // this group. This holds because addAt gives every node lineModel and the same
            // per-level texture.
            if (nodes.size() > 0) {
                val node = nodes.valueAt(0)
                if (node != null) {
                    val texture = node.texture
                    if (texture != null) {
                        val textureId = texture.handle()
                        if (textureId != null) {
                            val handle = textureId.toInt()
                            tileProgram.activate(viewProjection)
                            GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
                            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, handle)
                            node.model.meshes.firstOrNull()?.bindVertices(tileProgram, tileProgram.textureLocation)
                            node.model.meshes.firstOrNull()?.bindNormals(tileProgram, tileProgram.normalLocation)
                            node.model.meshes.firstOrNull()?.bindTexCoords(tileProgram, tileProgram.maskLocation)
                            val firstMesh = nodes.valueAt(0).model.meshes.firstOrNull()
                            if (firstMesh != null) {
                                val vertexCount = firstMesh.vertexCount
                                // SparseArray keeps its keys sorted, so walking the positions in
                                // reverse draws from the highest line index down.
                                val range = (0 until nodes.size()).reversed()
                                for (i in range) {
                                    GLES20.glUniformMatrix4fv(
                                        tileProgram.modelMatrixLocation, 1, false,
                                        nodes.valueAt(i).modelMatrix, 0)
                                    GLES20.glDrawArrays(tileProgram.drawMode, 0, vertexCount)
                                }
                            }
                        }
                    }
                }
            }

            // Each lit node is handed whole to the program's onDraw, unlike the group above, which
            // only uploads a model matrix per node.
            if (singleNeighbourNodes.size() > 0) {
                val range = (0 until singleNeighbourNodes.size()).reversed()
                for (i in range) {
                    // Single-neighbour nodes always use oneSpotLight.
                    val program = programs[0]
                    program?.onDraw(singleNeighbourNodes.valueAt(i), owner.viewProjection)
                }
            }
            if (doubleNeighbourNodes.size() > 0) {
                val control = renderer.renderSpeedControl
                // This branch runs only when speedStep is at least 1, so min(1, speedStep) always
                // picks twoSpotLights here.
                val program = programs[Math.min(1, control.speedStep)]
                val range = (0 until doubleNeighbourNodes.size()).reversed()
                for (i in range) {
                    program?.onDraw(doubleNeighbourNodes.valueAt(i), owner.viewProjection)
                }
            }
            if (multiNeighbourNodes.size() > 0) {
                val control = renderer.renderSpeedControl
                // speedStep 1 picks twoSpotLights; 2 or more picks threeSpotLights.
                val program = programs[Math.min(2, control.speedStep)]
                val range = (0 until multiNeighbourNodes.size()).reversed()
                for (i in range) {
                    program?.onDraw(multiNeighbourNodes.valueAt(i), owner.viewProjection)
                }
            }
        }
    }

    /**
     * Expects ambilightShader to be active and the mesh attributes to be bound, as drawAll
     * arranges first. Every value must be an ItemNode or the cast throws, and nodes are drawn from
     * the last position to the first with one matrix upload and one glDrawArrays each.
     */
    fun drawNodes(nodes: SparseArray<*>, vertexCount: Int) {
        val range = (0 until nodes.size()).reversed()
        for (index in range) {
            GLES20.glUniformMatrix4fv(
                ambilightShader.modelMatrixLocation, 1, false,
                (nodes.valueAt(index) as ItemNode).modelMatrix, 0)
            GLES20.glDrawArrays(ambilightShader.drawMode, 0, vertexCount)
        }
    }

    override fun addAt(i: Int) {
        val level = owner.level
        // An index outside 0 until level.length, or a null point, adds nothing.
        if (level != null && i >= 0 && i < level.length) {
            val point = level.points.get(i)
            if (point != null) {
                val levelIndex = level.levelIndex
                val texture = textures[levelIndex % textures.size]
                val modelMatrix = FloatArray(16)
                val model = lineModel
                val node = ItemNode(model, texture, modelMatrix)

                // The node sits at its point, lowered by 0.05 in z, at unit scale.
                node.setTransform(point.x, point.y, point.z - 0.05f, 1f, 1f, 1f, 0f, 0f)

                node.color = lineColor
                val lights = ArrayList<FloatArray>()
                // This scans 15 slots, from i-10 to i+4, keeping lights only where both a
                // bonus and its light exist.
                for (offset in -10..4) {
                    // For i = 20 this reads indices 10 to 24; near the start, for i = 3, the
                    // indices begin at -7.
                    val index = offset + i
                    val bonus = level.bonuses.get(index)
                    if(bonus != null ) {
                        val light = level.bonusLights.get(index)
                        if(light != null){
                            lights.add(light)
                        }
                    }
                }

                // The lights are ordered by a DistanceComparator built from i; with 0 or 1 lights
                // no sort is done.
                if( lights.size > 1 ) {
                    val comparator = DistanceComparator(i)
                    lights.sortWith(comparator)
                }

                // The node keeps this very list, and onStart later removes entries from it in
                // place.
                node.spotLights = lights
                // nodes are grouped by how many neighbouring lights they have
                when(lights.size) {
                    // With three or more lights, for example five, the node goes to
                    // multiNeighbourNodes; put replaces any node already stored at i in that same
                    // group.
                    0 -> { nodesBySlot.put(i, node) }
                    1 -> { singleNeighbourNodes.put(i, node) }
                    2 -> { doubleNeighbourNodes.put(i, node) }
                    else -> { multiNeighbourNodes.put(i, node) }
                }
                val anchor = node.anchor
                // When the node has an anchor, the transform set above is overwritten: the node
                // moves to the anchor, lowered in z by √2/2 ≈ 0.707, with 45f as the last
                // argument.
                if (anchor != null) {
                    val halfDiagonal = Math.sqrt(2.0).toFloat() / 2
                    node.setTransform(anchor.x, anchor.y, anchor.z - halfDiagonal, 1f, 1f, 1f, 0f, 45f)
                }
            }
        }
    }

    /**
     * Nodes keep their group after lights are removed; the neighbour count is not re-evaluated
     * here.
     */
    override fun onStart() {
        val step = owner.collectedLight
        // The stored value is converted to an index into bonusLights; a null value leaves every
        // node unchanged.
        if (step != null) {
            // Consumed once, like ObjectLayer's collectedBonus.
            owner.collectedLight = null
            val lineId = step.toInt()
            val level = owner.level
            if (level != null) {
                val lights = level.bonusLights
                if (lights != null) {
                    val light = lights.get(lineId)
                    if (light != null) {
                        // drop the removed line's light from the nodes around it
                        for (next in -10..10) {
                            // For lineId 30 this visits indices 20 to 40, a wider window than
                            // addAt's i-10 to i+4.
                            val index = next + lineId
                            val node = nodesBySlot.get(index)
                            // remove compares FloatArrays by identity, so only the same array
                            // object that addAt took from bonusLights is dropped.
                            node?.spotLights?.remove(light)
                            val singleNode = singleNeighbourNodes.get(index)
                            singleNode?.spotLights?.remove(light)
                            val doubleNode = doubleNeighbourNodes.get(index)
                            doubleNode?.spotLights?.remove(light)
                            val multiNode = multiNeighbourNodes.get(index)
                            multiNode?.spotLights?.remove(light)
                        }

                    }
                }
            }
        }
    }

    override fun removeAt(lineId: Int) {
        // The node at lineId is dropped from the base store and from all three groups; removing a
        // key that a group lacks changes nothing.
        super.removeAt(lineId)
        // This prints to standard output on every removal.
        println("removeLine ${lineId}")
        singleNeighbourNodes.remove(lineId)
        doubleNeighbourNodes.remove(lineId)
        multiNeighbourNodes.remove(lineId)
    }

}
