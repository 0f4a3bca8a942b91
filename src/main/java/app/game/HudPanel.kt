/*
 * Draws one element of GameContext's menu, chosen by type: 1 is a text button that switches
 * frames, 2 a yellow caption, 3 the menu picture, and any other value the controller's texture. A
 * type 0 panel also keeps a SceneContextTask running, started from draw in the controller's scope
 * and stored in owner.job, which a type 1 click cancels before asking for a redraw. Type 0 sits
 * near the top of the screen; the other types are placed relative to owner.frame.
 */
package app.game

import kotlinx.coroutines.async
import velravan.alexey.cinderella.R

class HudPanel(val owner: GameContext, val type: Int) : Control(owner.menu, owner.menu.controller.renderer) {

      init {
            val menu = owner.menu
            when (type) {
                  1 -> {
                        reset()
                        val factory = menu.controller.renderer.spriteFactory
                        val text = menu.controller.renderer.application.getString(R.string.frame_switch)
                        setTexture(factory.createTextTexture(text), true)
                        // Text shrunk to 90% of its slot.
                        nodes.first().scale = 0.9f
                  }
                  2 -> {
                        val factory = menu.controller.renderer.spriteFactory
                        val text = menu.controller.renderer.application.getString(R.string.frame_caption)
                        setTexture(factory.createTextTexture(text), true)
                        // Opaque yellow in RGBA.
                        nodes.first().color = floatArrayOf(1.0f, 1.0f, 0.0f, 1.0f)
                  }
                  3 -> setTexture(menu.controller.renderer.spriteFactory.createTexture(R.drawable.menu_picture))
                  else -> setTexture(menu.controller.texture)
            }
      }

      override fun onClick() {
            if (type == 1) {
                  // Toggles between frame 0 and 1, e.g. 1 becomes 0.
                  owner.frameIndex = (owner.frameIndex + 1) % 2
                  // Once cancellation finishes the job reports completed, so the next type 0 draw
                  // starts a fresh task.
                  owner.job?.cancel()
                  owner.menu.controller.renderer.invalidate()
            }
      }

      override fun draw() {
            if (type == 0) {
                  val job = owner.job
                  // A task starts only when none exists or the last one has completed, so drawing
                  // each frame does not launch one per frame.
                  if (job == null || job.isCompleted) {
                        val menu = owner.menu
                        // The Deferred is kept so later draws can see whether it has finished.
                        owner.job = menu.controller.scope.async { SceneContextTask(owner, menu).run() }
                  }
                  super.draw()
            } else {
                  super.draw()
            }
      }

      override fun updateLayout() {
            if (type == 0) {
                  // Landscape gets a half-width panel; portrait spans the full width.
                  if (owner.menu.controller.renderer.aspectRatio() > 1.0f) {
                        this.width = 0.5f
                        this.height = 0.5f
                        x = 0.5f
                        // Sits lower as owner.offset grows from 0, e.g. offset 0 gives y 0.75 and
                        // offset 1 gives 1.175.
                        y = 0.5f * 0.85f * owner.offset + (1 - 0.5f / 2)
                  } else {
                        this.width = 1.0f
                        this.height = 0.5f
                        x = 0.5f
                        y = 0.5f * 0.85f * owner.offset + (1 - 0.5f / 2)
                  }
            } else {
                  val frame = owner.frame
                  when (type) {
                        1 -> {
                              this.width = frame.width * 0.6f
                              this.height = frame.height * 0.12f
                              x = frame.x
                              // Bottom button: 60% of the frame width, centered 0.43 frame heights
                              // below the frame center.
                              y = frame.y - frame.height * 0.43f
                        }
                        2 -> {
                              this.width = frame.width * 0.3f
                              this.height = frame.height * 0.12f
                              // Caption shifted left by a fifth of the frame width and 0.3 heights
                              // down.
                              x = frame.x - frame.width * 0.2f
                              y = frame.y - frame.height * 0.3f
                        }
                        else -> {
                              x = frame.x
                              // Takes 95% by 70% of the frame and is raised a tenth of its height.
                              y = 0.1f * frame.height + frame.y
                              this.width = frame.width * 0.95f
                              this.height = frame.height * 0.7f
                        }
                  }
            }
            super.updateLayout()
      }
}
