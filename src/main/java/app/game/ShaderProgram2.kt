/*
 * Base for one GL shader program: subclasses give the sources, attribute binding, uniforms and
 * vertex counts, and this class compiles, links, tracks enabled attribute arrays and draws. The
 * renderer's activeProgram is shared state. activate switches programs only when another one is
 * active, disabling that one's attributes first, and onDraw always activates before drawing.
 * Program ids sit in the inherited store's per-thread cache, which refresh empties.
 */
package app.game

import android.opengl.GLES20

abstract class ShaderProgram2(val myRenderer: GameRenderer) : AbstractIndexedStore() {
	open var label: String? = null
	/**
	 * Holds each distinct index passed to enableAttrib, in order, for disableAttribs; attribCount
	 * is how many are in use.
	 */
	val enabledAttribs = IntArray(50)
	var attribCount = 0
	var drawMode = GLES20.GL_TRIANGLES

	init {
		// Each instance adds itself to the renderer's programs on construction.
		myRenderer.programs += this
	}

	abstract fun getVertexSource(): String
	abstract fun getFragmentSource(): String

	abstract fun bindAttributes()
	abstract fun applyUniforms(viewProjectionControl: PaintSetup)
	abstract fun getVertexCount(node: ItemNode): Int?
	override fun createIds() : IntArray {
		val vertexShader     = Defaults.loadShader(GLES20.GL_VERTEX_SHADER  , getVertexSource())
		val fragmentShader   = Defaults.loadShader(GLES20.GL_FRAGMENT_SHADER, getFragmentSource())
		val program: Int     = GLES20.glCreateProgram()
		var errMsg: String?  = null
		// glCreateProgram returns 0 on failure; both shaders are then deleted and the id 0 is
		// still stored and returned.
		if (program != 0) {
			GLES20.glAttachShader(program, vertexShader)
			GLES20.glAttachShader(program, fragmentShader)
			GLES20.glLinkProgram(program)
			// Attached shaders are only flagged for deletion and go with the program.
			GLES20.glDeleteShader(vertexShader)
			GLES20.glDeleteShader(fragmentShader)
			val linkStatus = IntArray(1)
			GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linkStatus, 0)
			if (linkStatus[0] == 0) {
				errMsg = "Error creating program:" + GLES20.glGetProgramInfoLog(program)
				println(errMsg)
				GLES20.glDeleteProgram(program)
			} else {
				errMsg = null
			}
			// A failed link deletes the program and throws, so current stays unset and
			// bindAttributes does not run.
			if (errMsg != null) {
				throw RuntimeException(errMsg)
			}
			// The new program is made current before bindAttributes runs.
			GLES20.glUseProgram(program)
		} else {
			GLES20.glDeleteShader(vertexShader)
			GLES20.glDeleteShader(fragmentShader)
		}
		current = intArrayOf(program)
		bindAttributes()
		return current as IntArray
	}

	fun enableAttrib(i: Int) {
		GLES20.glEnableVertexAttribArray(i)
		// The GL call runs every time, but an index already listed is not added again; enabling 0,
		// 1, 0 leaves attribCount 2.
		for (j: Int in 0 until attribCount) if (enabledAttribs[j] == i) return
		enabledAttribs[attribCount++] = i
	}

	fun disableAttribs(renderer: GameRenderer) {
		// Disables in reverse order of enabling, then clears activeProgram so the next activate on
		// any program, this one included, reapplies its uniforms.
		for (j: Int in attribCount - 1 downTo 0)
		GLES20.glDisableVertexAttribArray(enabledAttribs[j])
		attribCount = 0
		renderer.activeProgram = null
	}

	fun activate(viewProjectionControl: PaintSetup) {
		val previous = myRenderer.activeProgram
		// The program switch and applyUniforms run only when this program is not the active one.
		// Later calls with new uniforms are skipped while this stays active.
		if (previous !== this) {
			if (previous != null) previous.disableAttribs(myRenderer)
			GLES20.glUseProgram(currentIds()!![0])
			applyUniforms(viewProjectionControl)
			myRenderer.activeProgram = this
		}
	}

	fun onDraw(node: ItemNode, viewProjectionControl: PaintSetup): Boolean {
		activate(viewProjectionControl)
		val vertexCount = getVertexCount(node)
		return if (vertexCount != null) {
			// Face culling is set on every draw from the node's model.
			if (node.model.showBackFaces) {
				GLES20.glDisable(GLES20.GL_CULL_FACE)
			} else {
				GLES20.glEnable(GLES20.GL_CULL_FACE)
			}
			GLES20.glDrawArrays(drawMode, 0, vertexCount)
			true
		} else {
			// A null vertex count skips the draw and returns false, though the program has already
			// been activated.
			false
		}
	}

	/**
	 * Drops this thread's program after a context loss, so the next use builds it again.
	 */
	fun refresh(timestamp: Long) {
		@Suppress("UNCHECKED_CAST")
		(cache as HashMap<Long, IntArray>).remove(Thread.currentThread().id)
		cachedThreadId = null
		current = null
	}

	// The store's map members, over the per-thread cache.
	@Suppress("UNCHECKED_CAST")
	private val map get() = cache as HashMap<Any?, Any?>
	override fun clear() = map.clear()
	override fun indexOf(obj: Any?): Int = map.keys.indexOf(obj)
	override fun set(key: Any?, value: Any?) { map[key] = value }
	override fun removeAt(i: Int) { map.remove(map.keys.elementAt(i)) }
	override fun lastIndexOf(obj: Any?): Int = map.values.indexOf(obj)
	override fun size(): Int = map.size
	override fun getEntry(i: Int, keyOrValue: Int): Any? = map.entries.elementAt(i).let { if (keyOrValue == 0) it.key else it.value }
	override fun setValue(i: Int, obj: Any?): Any? = map.entries.elementAt(i).setValue(obj)
	override fun getMap(): MutableMap<Any?, Any?>? = map
}
