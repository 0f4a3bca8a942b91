/*
 * Moves, fades and draws the sparks held in particles. update() advances each spark by the frame's
 * elapsed nanoseconds and drops those a second old. drawAll() draws the rest with the iskriEffect
 * layer's node colour shader.
 */
package app.board

import app.game.ItemNode
import app.game.Model3D
import app.game.PaintSetup
import app.game.Texture
import app.game.Vector3
import velravan.alexey.cinderella.R
import java.util.Random
import kotlin.math.max

/**
 * The sparks left where bonuses are collected: each one flies off with startVelocity (units per
 * second) and fades out within a second.
 */
class ParticleSystem(val owner: LevelRenderer, val models: List<Model3D>) {
    class Factory(val random: Random, val texture: Texture)

    val factory = Factory(owner.random, owner.renderer.spriteFactory.createTexture(R.drawable.particles))
    val startVelocity = Vector3(0f, 0f, 3f)
    val particles = ArrayList<ItemNode>()

    fun update(ns: Long) {
        /**
         * At 16,666,667 ns a frame, dt is about 0.0167 s. A spark at age 0.75 draws with alpha
         * 0.25.
         */
        val dt = ns / 1e9f
        for (particle in particles) {
            particle.age += dt
            val coords = particle.coords!!
            coords.add(Vector3(particle.velocity).also { it.scale(dt) })
            particle.setTransform(coords.x, coords.y, coords.z, 0.2f, 0.2f, 0.2f, 0f, 0f)
            particle.color[3] = max(0f, 1f - particle.age)
        }
        /**
         * Sparks are removed after the loop, because removing while iterating the list would
         * throw.
         */
        particles.removeAll { it.age >= 1f }
    }

    fun drawAll(vpc: PaintSetup) {
        for (particle in particles) owner.iskriEffect.nodeColorShader.onDraw(particle, vpc)
    }
}
