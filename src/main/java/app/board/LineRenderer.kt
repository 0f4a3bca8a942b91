package app.board

import android.opengl.GLES20
import android.util.SparseArray
import app.game.AmbilightShader
import app.game.GameRenderer
import app.game.Model3D
import app.game.ItemNode
import app.game.ModelsByOneBatch
import app.game.PelenaProgram
import app.game.RenderSpeedControl_ByFPS_Steps
import app.game.ShaderProgram2
import app.game.TouchItem
import app.game.PaintSetup
import app.graphics.ParticleSystemFactory
import app.meshes.MeshBuilder
import velravan.alexey.cinderella.R

/**
 * Each line node lives in exactly one of four SparseArrays, chosen by its neighbour count and
 * keyed by line index: nodeLists holds none, then single, double and multi.
 */
class LineRenderer(gameRenderer: LevelRenderer) : ModelsByOneBatch(gameRenderer) {

    val owner = gameRenderer
    val lineColor = floatArrayOf(1.2f, 1.2f, 1.2f, 1f)
    val lineModel = Model3D(owner.renderer, MeshBuilder(25), 4f, gameRenderer.lightSource)
    val viewRenderer =  gameRenderer.iskriEffect.pelenaProgram
    val ambilightShader = AmbilightShader(gameRenderer.renderer)
    val singleNeighbourNodes =  SparseArray<ItemNode>()
    val doubleNeighbourNodes =  SparseArray<ItemNode>()
    val multiNeighbourNodes =  SparseArray<ItemNode>()
    val programs : Array<PelenaProgram?>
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
        val v = owner.iskriEffect
        // The order oneSpotLight, twoSpotLights, threeSpotLights matters because drawAll indexes this array with
        // speedStep clamped to 1 or 2.
        programs = arrayOf<PelenaProgram?>(v.oneSpotLight, v.twoSpotLights, v.threeSpotLights)
    }

    /**
     * The three extra groups are keyed by line index too, so they are emptied with the base list;
     * otherwise stale nodes would still be drawn.
     */
    override fun clear() {
        super.clear()
        singleNeighbourNodes.clear()
        doubleNeighbourNodes.clear()
        multiNeighbourNodes.clear()
    }

    /**
     * A speedStep above 1 switches to the oneSpotLight program.
     */
    override fun getProgram()  : ShaderProgram2? {
        val u = (owner.renderer as GameRenderer).renderSpeedControl as RenderSpeedControl_ByFPS_Steps
        if (u.speedStep > 1) {
             return owner.iskriEffect?.oneSpotLight
        } else {
            return owner.iskriEffect?.pelenaProgram
        }
    }

    override fun drawAll(vpc : PaintSetup) {
        val renderer = owner.renderer
        val u = (renderer as GameRenderer).renderSpeedControl as RenderSpeedControl_ByFPS_Steps
        val nodes = nodeLists
        // At speedStep 0 one shader, one texture and one mesh are bound once, and all four groups
        // are drawn with that mesh's vertex count. The return skips the per-group programs below.
        if (u.speedStep == 0) {
            // lowest speed step: every group is drawn in one ambilight pass
            val level = owner.level
            if (level != null) {
                // The texture cycles with the level number; with 8 textures, level 10 uses
                // textures[2].
                val textureId = textures[level.levelIndex % textures.size].handle()
                if (textureId != null) {
                    val q = textureId.toInt()
                    val mFrayedBindings = lineModel.meshes.firstOrNull() as TouchItem?
                    if (mFrayedBindings != null) {
                        val el = ambilightShader
                        el.activate(owner.viewProjection)
                        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
                        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, q)
                        mFrayedBindings.onRelease(el, el.textureLocation)
                        mFrayedBindings.onPress(el, el.normalAttribute)
                        mFrayedBindings.onDrag(el, el.maskLocation)
                        drawNodes(nodes, mFrayedBindings.pointerCount)
                        drawNodes(singleNeighbourNodes, mFrayedBindings.pointerCount)
                        drawNodes(doubleNeighbourNodes, mFrayedBindings.pointerCount)
                        drawNodes(multiNeighbourNodes, mFrayedBindings.pointerCount)
                        return
                    }
                }
            }
        } else {
            val viewProjection = owner.viewProjection
            val el = viewRenderer
            val thePelena = nodes
            // The first node's texture and first mesh are bound once and reused for every node in
            // this group. This holds because setMaxNodes gives every node lineModel and the same
            // per-level texture.
            if (thePelena.size() > 0) {
                val node = thePelena.valueAt(0) as ItemNode?
                if (node != null) {
                    val mValument = node.texture
                    if (mValument != null) {
                        val textureId = mValument.handle()
                        if (textureId != null) {
                            val q = textureId.toInt()
                            el.activate(viewProjection)
                            GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
                            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, q)
                            (node.model.meshes.firstOrNull() as TouchItem?)?.onRelease(el, el.textureLocation)
                            (node.model.meshes.firstOrNull() as TouchItem?)?.onPress(el, el.normalLocation)
                            (node.model.meshes.firstOrNull() as TouchItem?)?.onDrag(el, el.maskLocation)
                            val mFingernailPolish = (thePelena.valueAt(0) as ItemNode).model.meshes.firstOrNull() as TouchItem?
                            if (mFingernailPolish != null) {
                                val mShadowsVertexCount = mFingernailPolish.pointerCount
                                val range1 = (0 until thePelena.size()).reversed()
                                for (i1 in range1) {
                                    GLES20.glUniformMatrix4fv(
                                        el.modelMatrixLocation, 1, false,
                                        (thePelena.valueAt(i1) as ItemNode).modelMatrix, 0)
                                    GLES20.glDrawArrays(el.drawMode, 0, mShadowsVertexCount)
                                }
                            }
                        }
                    }
                }
            }

            if (singleNeighbourNodes.size() > 0) {
                val range = (0 until singleNeighbourNodes.size()).reversed()
                for (i2 in range) {
                    // Single-neighbour nodes always use oneSpotLight.
                    val p = programs[0]
                    p?.onDraw(singleNeighbourNodes.valueAt(i2), owner.viewProjection)
                }
            }
            if (doubleNeighbourNodes.size() > 0) {
                val control = (renderer as GameRenderer).renderSpeedControl as RenderSpeedControl_ByFPS_Steps
                // This branch runs only when speedStep is at least 1, so min(1, speedStep) always
                // picks twoSpotLights here.
                val p = programs[Math.min(1, control.speedStep)]
                val range = (0 until doubleNeighbourNodes.size()).reversed()
                for (i2 in range) {
                    p?.onDraw(doubleNeighbourNodes.valueAt(i2), owner.viewProjection)
                }
            }
            if (multiNeighbourNodes.size() > 0) {
                val control = (renderer as GameRenderer).renderSpeedControl as RenderSpeedControl_ByFPS_Steps
                // speedStep 1 picks twoSpotLights; 2 or more picks threeSpotLights.
                val p = programs[Math.min(2, control.speedStep)]
                val range = (0 until multiNeighbourNodes.size()).reversed()
                for (i2 in range) {
                    p?.onDraw(multiNeighbourNodes.valueAt(i2), owner.viewProjection)
                }
            }
        }
    }

    /**
     * The caller must already have the ambilight shader in use and the mesh attributes bound. Only
     * the model matrix is uploaded per node.
     */
    fun drawNodes(nodes: SparseArray<*>, vertexCount: Int) {
        val range = (0 until nodes.size()).reversed()
        for (index in range) {
            val el = ambilightShader
            GLES20.glUniformMatrix4fv(
                el.modelMatrixLocation, 1, false,
                (nodes.valueAt(index) as ItemNode).modelMatrix, 0)
            GLES20.glDrawArrays(el.drawMode, 0, vertexCount)
        }
    }

    override fun setMaxNodes(i: Int) {
        val level = owner.level
        // Out-of-range indices and missing lines are ignored.
        if (level != null && i >= 0 && i < level.length) {
            val line = level.points.get(i)
            if (line != null) {
                val max = level.levelIndex
                val texture = textures[max % textures.size]
                val mModelMatrix = FloatArray(16)
                val mPrism = lineModel
                val node = ItemNode(mPrism, texture, mModelMatrix)

                node.setTransform(line.x, line.y, line.z - 0.05f, 1f, 1f, 1f, 0f, 0f)

                node.color = lineColor
                val array = ArrayList<FloatArray>()
                // This scans 15 slots, from i-10 to i+4, keeping offsets only where both a
                // crossing and its offsets exist.
                for (offset in -10..4) {
                    val index = offset + i
                    val thePolygon = level.bonuses.get(index)
                    if(thePolygon != null ) {
                        val thePolygonIndex = level.bonusLights.get(index)
                        if(thePolygonIndex != null){
                            array.add(thePolygonIndex)
                        }
                    }
                }

                // The list is sorted by DistanceComparator(i) only when it has at least two
                // entries.
                if( array.size > 1 ) {
                    val compar = DistanceComparator(i)
                    array.sortWith(compar)
                }

                node.spotLights = array
                // nodes are grouped by how many neighbouring offsets they have
                when(array.size) {
                    // put replaces any node already stored under i in the same group.
                    0 -> { nodeLists.put(i, node) }
                    1 -> { singleNeighbourNodes.put(i, node) }
                    2 -> { doubleNeighbourNodes.put(i, node) }
                    else -> { multiNeighbourNodes.put(i, node) }
                }
                // With an anchor, the first transform is replaced: the node sits at the anchor,
                // lowered by sqrt(2)/2 ≈ 0.7071 and turned 45 degrees.
                val anchor = node.anchor
                if (anchor != null) {
                    val halfDiagonal = Math.sqrt(2.0).toFloat() / 2
                    node.setTransform(anchor.x, anchor.y, anchor.z - halfDiagonal, 1f, 1f, 1f, 0f, 45f)
                }
            }
        }
    }

    /**
     * Nodes keep their group after offsets are removed; the neighbour count is not re-evaluated
     * here.
     */
    override fun onStart() {
        val removedLine = owner.collectedLight
        if (removedLine != null) {
            // Consumed once, like ObjectLayer's collectedBonus.
            owner.collectedLight = null
            val lineId = removedLine.toInt()
            val lvl = owner.level
            if (lvl != null) {
                val offsets = lvl.bonusLights
                if (offsets != null) {
                    val originalOffsets = offsets.get(lineId)
                    if (originalOffsets != null) {
                        // drop the removed line's offsets from the nodes around it
                        for (next in -10..10) {
                            val thePolygonIndex = next + lineId
                            val thePolygon = nodeLists.get(thePolygonIndex) as ItemNode?
                            thePolygon?.spotLights?.remove(originalOffsets)
                            val theAmbientEntity = singleNeighbourNodes.get(thePolygonIndex)
                            theAmbientEntity?.spotLights?.remove(originalOffsets)
                            val theIntensityMap = doubleNeighbourNodes.get(thePolygonIndex)
                            theIntensityMap?.spotLights?.remove(originalOffsets)
                            val theCapsule = multiNeighbourNodes.get(thePolygonIndex)
                            theCapsule?.spotLights?.remove(originalOffsets)
                        }

                    }
                }
            }
        }
    }

    /**
     * A node sits in exactly one group, so the line is removed from all of them.
     */
    override fun removeAt(lineId: Int) {
        super.removeAt(lineId)
        println("removeLine ${lineId}")
        singleNeighbourNodes.remove(lineId)
        doubleNeighbourNodes.remove(lineId)
        multiNeighbourNodes.remove(lineId)
    }

}
