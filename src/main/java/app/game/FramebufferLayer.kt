/*
 * Implements a texture backed by an offscreen GL framebuffer that node drawing renders into. Init
 * switches paintSetup to offscreen, cleared rendering; load only queues this layer into the
 * factory's per-thread pool, and create allocates the texture, framebuffer and optional depth
 * renderbuffer. Each handle call may queue the layer again depending on playMode and the
 * renderer's performance level. release deletes each thread's GL names on the thread that owns
 * them, and prepareAll draws every node with its own program or the default one.
 */
package app.game

import android.opengl.GLES20
import app.graphics.ParticleSystemFactory
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.FutureTask

open class FramebufferLayer(factory: ParticleSystemFactory, val nodes: List<ItemNode>, val shaderProgram: ShaderProgram2?, val backgroundColor: FloatArray?, minFilter: Int, magFilter: Int, val sizeW: Int, val sizeH: Int, wrapS: Int, wrapT: Int, val depth: Boolean, val paintSetup: PaintSetup) : Texture(factory, minFilter, magFilter, wrapS, wrapT) {
      val renderer: GameRenderer = factory.renderer
      val pending = true
      /**
       * Caches GL names per thread id; release reads this map to delete them.
       */
      override val idStore = CachedIntArrayProvider(this)
      var color: FloatArray = floatArrayOf(0.0f, 0.0f, 0.0f, 0.0f)
      init {
            paintSetup.offscreen = true
            (paintSetup.target as RenderTarget).enabled = true
            paintSetup.clear = true
      }
      val runnable: DispatchRunnable = DispatchRunnable(this, 1)
      // Asks for a redraw on the thread it runs on.
      var callback: () -> Unit = { queueForThread(Thread.currentThread().id) }
      var playMode = PlayMode.quality10fps

      /**
       * Returns no names; it only queues the layer for the current thread.
       */
      final override fun load(): IntArray? {
            this.queueForThread(Thread.currentThread().id)
            return null
      }

      final override fun create(): IntArray {
            // Slot 0 holds the texture, 1 the framebuffer and 2 the depth renderbuffer; -1 marks a
            // name never generated, which release checks.
            val ids = IntArray(3) { -1 }

            GLES20.glGenFramebuffers(1, ids, 1)
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, ids[1])

            GLES20.glGenTextures(1, ids, 0)
            val textureId = ids[0]
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId)
            // Null data allocates sizeW by sizeH storage without uploading pixels.
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, sizeW, sizeH, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null)
            width = sizeW
            height = sizeH
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, wrapS)
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, wrapT)
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, magFilter)
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, minFilter)
            // Attaches texture level 0 as the color target, so drawing while this framebuffer is
            // bound fills the texture.
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, textureId, 0)
            if (depth) {
                  GLES20.glGenRenderbuffers(1, ids, 2)
                  GLES20.glBindRenderbuffer(GLES20.GL_RENDERBUFFER, ids[2])
                  // 16-bit depth buffer the same size as the color texture.
                  GLES20.glRenderbufferStorage(GLES20.GL_RENDERBUFFER, GLES20.GL_DEPTH_COMPONENT16, sizeW, sizeH)
                  GLES20.glBindRenderbuffer(GLES20.GL_RENDERBUFFER, 0)
                  GLES20.glFramebufferRenderbuffer(GLES20.GL_FRAMEBUFFER, GLES20.GL_DEPTH_ATTACHMENT, GLES20.GL_RENDERBUFFER, ids[2])
            }
            // Unbinding sends later drawing back to the default framebuffer.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0)
            return ids
      }

      final override fun handle(): Int? {
            val level = renderer.renderSpeedControl.level
            // queue a redraw on this thread, always or with a chance that depends on the performance level
            when (playMode.ordinal) {
                  1 -> queueForThread(Thread.currentThread().id)
                  // Queues when a random value in 0..30 exceeds 30 minus int(20·level+10), e.g.
                  // level 0 gives a 1 in 3 chance and level 0.5 gives 2 in 3.
                  2 -> if (30 - (20 * level + 10).toInt() < Math.random() * 30) {
                        queueForThread(Thread.currentThread().id)
                  }
                  // Same test with a wider spread, e.g. level 0 gives about a 1 in 30 chance.
                  3 -> if (30 - (29 * level + 1).toInt() < Math.random() * 30) {
                        queueForThread(Thread.currentThread().id)
                  }
                  else -> {}
            }
            return super.handle()
      }

      override fun release() {
            val idStore = this.idStore
            // Map from owning thread id to the three GL names of that thread.
            val ids = idStore.cache as HashMap<Long?, IntArray?>
            val owner = idStore.texture
            for (threadId in ids.keys) {
                  val names = ids[threadId]!!
                  // GL objects of other threads are deleted on their own thread
                  if (threadId == null || Thread.currentThread().id != threadId) {
                        val task = FutureTask(Runnable2Task(names, threadId, 0))
                        // Names of no known thread cannot be deleted anywhere.
                        if (threadId != null) owner.factory.renderer.post(task, threadId)
                        continue
                  }
                  // The texture is deleted always; the other two names only when they were
                  // generated.
                  GLES20.glDeleteTextures(1, names, 0)
                  if (names[1] >= 0) {
                        GLES20.glDeleteFramebuffers(1, names, 1)
                  }
                  if (names[2] >= 0) {
                        GLES20.glDeleteRenderbuffers(1, names, 2)
                  }
            }
            // Every entry is dropped, including those handed to other threads, so no stale names
            // stay cached.
            ids.clear()
            idStore.cachedThreadId = null
            idStore.current = null
      }

      /**
       * Uses the node's own ShaderProgram2 attribute, else the layer's default; returns true only
       * if every node's onDraw returned true, and a node with no program counts as not drawn; the
       * loop still visits every node after a failure.
       */
      open fun prepareAll(): Boolean {
            var allDrawn: Boolean = true

            for (sprite in nodes) {
                  var program = sprite.getAttribute(ProgramType.Program) as? ShaderProgram2
                  if (program == null) {
                        program = shaderProgram
                  }
                  if (program != null && program.onDraw(sprite, paintSetup)) continue
                  allDrawn = false
            }
            return allDrawn
      }

      override fun toString(): String {
            val name = description
            if (name != null) {
                  return name
            }
            // Built once from the constructor values, with no separators, and cached in
            // description.
            val s = "$nodes$shaderProgram$backgroundColor$minFilter$magFilter$sizeW$sizeH$wrapS$wrapT"
            description = s
            return s
      }

      /**
       * Gets or creates this thread's list in the pool; adding happens under the list's lock, and
       * the contains check keeps the layer in it only once.
       */
      fun queueForThread(threadId: Long) {
            val pool = factory.pool
            var list = pool[threadId]
            if (list == null) {
                  list = ArrayList()
                  pool.put(threadId, list)
            }
            synchronized(list) {
                  if (!list.contains(this)) {
                        list.add(this)
                  }
            }
      }
}
