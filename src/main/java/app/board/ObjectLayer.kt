package app.board

import app.game.ItemNode
import app.game.ModelsByOneBatch
import app.game.ShaderProgram2
import app.game.Vector3
import drawing.GameOverDrawer
import kotlin.math.sin

class ObjectLayer(val owner: GameOverDrawer) : ModelsByOneBatch(owner.levelRenderer) {

    companion object {
        @JvmStatic
        fun bobbingHeight(position: Vector3): Float =
            position.z + 3f + sin(System.currentTimeMillis() / 16 % 100 / 50f * Math.PI).toFloat() * 0.3f

        @JvmStatic
        fun applyBobbing(node: ItemNode) {
            node.coords?.let {
                node.setTransform(
                    it.x, it.y, bobbingHeight(it),
                    3f, 3f, 3f,
                    0f, it.y * 17 + System.currentTimeMillis() / 16 % 360
                )
            }
        }
    }

    override fun getProgram(): ShaderProgram2 =
        owner.levelRenderer.iskriEffect.ambilight

    override fun addAt(i: Int) {
        // Only slots with a bonus get a node. A light must hold at least 8 floats, and
        // entries 4 to 7 become the colour.
        if ((owner.levelRenderer.level as Level).bonuses[i] == null) return
        val bonus = (owner.levelRenderer.level as Level).bonuses[i] ?: return
        val light = (owner.levelRenderer.level as Level).bonusLights[i] ?: return
        val node = ItemNode(owner.model, owner.texture, FloatArray(16))
        nodesBySlot.put(i, node)
        node.color = light.copyOfRange(4, 8)
        // The node holds the bonus's own vector, not a copy.
        node.coords = bonus
        applyBobbing(node)
    }

    /**
     * A pending collectedBonus is consumed once. Its node leaves the drawer's layer and leaves one
     * particle behind in its colour.
     */
    override fun onStart() {
        val step: Int? = owner.levelRenderer.collectedBonus
        if (step != null) {
            val index = step.toInt()
            // This is cleared before the lookup, so a missing node still ends the request.
            owner.levelRenderer.collectedBonus = null
            val drawer = owner.levelRenderer.gameOverDrawer
            if (drawer != null) {
                val node = drawer.layer?.nodesBySlot?.get(index)
                if (node != null) {
                    drawer.layer?.nodesBySlot?.remove(index)
                    val position = node.coords
                    if (position != null && drawer.layer != null) {
                        // The particle starts at the bobbed height the node was shown at, not at
                        // the raw z.
                        val zHeight = bobbingHeight(position)
                        val particleSystem = owner.levelRenderer.particleSystem
                        if (particleSystem != null) {
                            // Spawn a particle in the removed node's colour at its position
                            val x = position.x
                            val y = position.y
                            val color = node.color
                            val models = particleSystem.models
                            val factory = particleSystem.factory
                            val particle = ItemNode(
                                models[factory.random.nextInt(models.size)],
                                factory.texture,
                                FloatArray(16)
                            )
                            particle.age = 0f
                            particle.coords = Vector3(x, y, zHeight)
                            particle.velocity = Vector3(particleSystem.startVelocity)
                            particle.color = color
                            particle.setTransform(x, y, zHeight, 0.2f, 0.2f, 0.2f, 0f, 0f)
                            particleSystem.particles.add(particle)
                        }
                    }
                }
            }
        }
        for (index in 0 until nodesBySlot.size()) {
            // This assumes no empty entries in nodesBySlot.
            applyBobbing(nodesBySlot.valueAt(index)!!)
        }
    }
}
