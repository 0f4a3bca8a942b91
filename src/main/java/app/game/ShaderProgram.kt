/*
 * Builds and drives GLES2 shader programs whose mode number picks the shader sources and the
 * meaning of every location field. Mode 0 blends a base texture with a mask texture, modes 1 and 2
 * draw a single texture, and mode 3 draws sprite quads tinted per node. bindAttributes fills the
 * four location fields and cachedTexture with handles looked up in the linked program.
 * applyUniforms sets samplers and clears caches, and getVertexCount then binds one node's matrix,
 * textures and mesh and returns its vertex count. currentState and cachedTexture also cache the
 * last bound mesh and texture, so repeated binds are skipped until applyUniforms clears them.
 */
package app.game

import android.opengl.GLES20

open class ShaderProgram private constructor(
    myRenderer: GameRenderer,
    val mode: Int,
    val vertexShader: String,
    val fragmentShader: String
) : ShaderProgram2(myRenderer) {
    /**
     * These four fields hold different uniform or attribute handles in each mode; they stay -1
     * until bindAttributes runs, and bindAttributes shows which name each one gets in each mode.
     */
    var modelMatrixLocation = -1
    var textureLocation = -1
    var maskLocation = -1
    var attribLocation = -1
    /**
     * In mode 3 this holds the PaintSetup that drawNodes activates, and it survives applyUniforms,
     * which has no mode-3 branch; in other modes it is the last bound mesh, with null meaning
     * none.
     */
    var currentState: Any? = if (mode == 3) PaintSetup() else null
    /**
     * In modes 1 and 2 this is the last bound texture handle, with -1 meaning none; in mode 0 and
     * in mode 3, bindAttributes overwrites it with a location instead.
     */
    var cachedTexture = -1
    /**
     * Picks both sources from the companion by mode: modes 2 and 3 each have their own pair, and
     * any other mode gets the masked-texture pair.
     */
    constructor(myRenderer: GameRenderer, mode: Int) : this(
        myRenderer,
        mode,
        vertexSourceFor(mode),
        fragmentSourceFor(mode)
    )
    /**
     * Always mode 1: texture coordinates are the transformed xy divided by textureScale, so they
     * follow world position rather than the mesh. For example, textureScale 64 inserts the text
     * 64.0, a valid GLSL float, and x from 0 to 128 gives coordinates 0 to 2.
     */
    constructor(myRenderer: GameRenderer, textureScale: Float) :
            this(
                myRenderer,
                1,
                vertexShader = "precision highp float;\n\n" +
                        " attribute  vec4 aVertexCoord0;\n" +
                        " uniform  mat4 u_modelMatrix;\n" +
                        " uniform  mat4 u_VPM;\n" +
                        " varying  vec2 v_TexCoordinate0;\n" +
                        "void main(){\n\n" +
                        "  vec4 vertexPosition=aVertexCoord0;\n" +
                        "vertexPosition=u_modelMatrix*vertexPosition;\n" +
                        "v_TexCoordinate0=vertexPosition.xy/" + textureScale + ";\n" +
                        "gl_Position = u_VPM*vertexPosition;\n" +
                        "}\n",
                fragmentShader = "#ifdef GL_FRAGMENT_PRECISION_HIGH\n" +
                        "precision highp float;\n" +
                        "#else\n" +
                        "precision mediump float;\n" +
                        "#endif\n\n" +
                        " uniform  sampler2D texture0;\n" +
                        " varying  vec2 v_TexCoordinate0;\n" +
                        "void main(){\n\n" +
                        " mediump vec2 textureCoordinate0=v_TexCoordinate0;\n" +
                        "  vec4 pixelColor=texture2D(texture0, textureCoordinate0);\n" +
                        "gl_FragColor = pixelColor;\n" +
                        "}\n"
            )

    /**
     * Every branch returns the same field, so the source is fixed at construction and the mode
     * does not change it here.
     */
    override fun getFragmentSource(): String =
        when (mode) {
            0 -> fragmentShader
            1 -> fragmentShader
            2 -> fragmentShader
            else -> fragmentShader
        }

    override fun getVertexSource(): String =
        when (mode) {
            0 -> vertexShader
            1 -> vertexShader
            2 -> vertexShader
            else -> vertexShader
        }

    /**
     * Reads the program handle from element 0 of current, which must be an IntArray; a name absent
     * from the linked program gives -1, and GL ignores uniform writes to location -1.
     */
    override fun bindAttributes() {
        val programHandles = current
        when (mode) {
            // Mode 2: attribLocation is the texture0 sampler, and textureLocation and maskLocation
            // are the position and texture-coordinate attributes that bindMesh uses in that order.
            2 -> {
                modelMatrixLocation = GLES20.glGetUniformLocation((programHandles as IntArray)[0], "u_modelMatrix")
                attribLocation = GLES20.glGetUniformLocation((programHandles as IntArray)[0], "texture0")
                textureLocation = GLES20.glGetAttribLocation((programHandles as IntArray)[0], "aVertexCoord0")
                maskLocation = GLES20.glGetAttribLocation((programHandles as IntArray)[0], "aTextureCoord0")
            }
            // Mode 1: textureLocation is u_VPM and maskLocation is the texture0 sampler, both set
            // in applyUniforms; only a position attribute is looked up.
            1 -> {
                modelMatrixLocation = GLES20.glGetUniformLocation((programHandles as IntArray)[0], "u_modelMatrix")
                textureLocation = GLES20.glGetUniformLocation((programHandles as IntArray)[0], "u_VPM")
                maskLocation = GLES20.glGetUniformLocation((programHandles as IntArray)[0], "texture0")
                attribLocation = GLES20.glGetAttribLocation((programHandles as IntArray)[0], "aVertexCoord0")
            }
            // Mode 0 uses two samplers, texture0 and texture1, and cachedTexture receives the
            // aTextureCoord0 attribute rather than a texture handle.
            0 -> {
                modelMatrixLocation = GLES20.glGetUniformLocation((programHandles as IntArray)[0], "u_modelMatrix")
                textureLocation = GLES20.glGetUniformLocation((programHandles as IntArray)[0], "texture0")
                maskLocation = GLES20.glGetUniformLocation((programHandles as IntArray)[0], "texture1")
                attribLocation = GLES20.glGetAttribLocation((programHandles as IntArray)[0], "aVertexCoord0")
                cachedTexture = GLES20.glGetAttribLocation((programHandles as IntArray)[0], "aTextureCoord0")
            }
            else -> {
                modelMatrixLocation = GLES20.glGetUniformLocation((programHandles as IntArray)[0], "u_modelMatrix")
                textureLocation = GLES20.glGetUniformLocation((programHandles as IntArray)[0], "texture0")
                maskLocation = GLES20.glGetAttribLocation((programHandles as IntArray)[0], "aVertexCoord0")
                attribLocation = GLES20.glGetAttribLocation((programHandles as IntArray)[0], "aTextureCoord0")
                cachedTexture = GLES20.glGetUniformLocation((programHandles as IntArray)[0], "u_NodeColor")
            }
        }
    }

    /**
     * Clears currentState in modes 0 to 2, so the next getVertexCount binds its mesh again; any
     * mode with no branch here is left untouched.
     */
    override fun applyUniforms(viewProjectionControl: PaintSetup) {
        when (mode) {
            // Only mode 1 uploads a view-projection matrix; the other vertex sources set
            // gl_Position from u_modelMatrix alone.
            1 -> {
                GLES20.glUniform1i(maskLocation, 0)
                GLES20.glUniformMatrix4fv(textureLocation, 1, false, viewProjectionControl.viewProjectionMatrix(), 0)
                currentState = null
                // Clearing the texture cache makes the next getVertexCount bind its texture again.
                cachedTexture = -1
            }
            2 -> {
                GLES20.glUniform1i(attribLocation, 0)
                currentState = null
                cachedTexture = -1
            }
            0 -> {
                // Sampler texture0 reads unit 0 and the mask sampler texture1 reads unit 1;
                // cachedTexture is left alone because in this mode it is an attribute location.
                GLES20.glUniform1i(textureLocation, 0)
                GLES20.glUniform1i(maskLocation, 1)
                currentState = null
            }
        }
    }

    /**
     * Returns null, so that nothing is drawn, when the node has no texture handle or its
     * currentMesh index is out of range, and in mode 0 also when the first extra texture is
     * missing. Mode 3 and any other mode always return null.
     */
    override fun getVertexCount(node: ItemNode): Int? {
        when (mode) {
            0 -> {
                val textureId = node.texture?.handle() ?: return null
                val item = node.model.meshes.getOrNull(node.currentMesh) ?: return null
                // The mask texture is element 0 of the node's ExtraTextures attribute; a missing
                // attribute or a null element skips the node.
                val extraTextures = node.getAttribute(ProgramType.ExtraTextures) as? Array<Texture?> ?: return null
                val maskTextureId = extraTextures[0]?.handle() ?: return null
                GLES20.glUniformMatrix4fv(modelMatrixLocation, 1, false, node.modelMatrix, 0)
                // Both units are rebound on every call, because in this mode cachedTexture is not
                // a texture cache.
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId)
                GLES20.glActiveTexture(GLES20.GL_TEXTURE1)
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, maskTextureId)
                // The vertex and texture-coordinate buffers are bound only when the mesh differs
                // from the last one, so consecutive nodes that share a mesh skip the rebinding.
                if ((currentState as TouchItem?) != item) {
                    item.bindVertices(this, attribLocation)
                    item.bindTexCoords(this, cachedTexture)
                    currentState = item
                }
                return item.vertexCount
            }
            // Mode 1 binds only vertex positions, never a texture-coordinate attribute.
            1 -> {
                val textureId = node.texture?.handle() ?: return null
                val item = node.model.meshes.getOrNull(node.currentMesh) ?: return null
                GLES20.glUniformMatrix4fv(modelMatrixLocation, 1, false, node.modelMatrix, 0)
                // For example, three nodes sharing texture 7 bind it once: the first sets
                // cachedTexture to 7, and the other two skip the bind.
                if (cachedTexture != textureId) {
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId)
                    cachedTexture = textureId
                }
                if ((currentState as TouchItem?) != item) {
                    item.bindVertices(this, attribLocation)
                    currentState = item
                }
                return item.vertexCount
            }
            2 -> {
                val textureId = node.texture?.handle() ?: return null
                val item = node.model.meshes.getOrNull(node.currentMesh) ?: return null
                GLES20.glUniformMatrix4fv(modelMatrixLocation, 1, false, node.modelMatrix, 0)
                if (cachedTexture != textureId) {
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId)
                    cachedTexture = textureId
                }
                // Mode 2 compares meshes by identity, while modes 0 and 1 compare them with
                // equals.
                if ((currentState as TouchItem?) !== item) {
                    // bindMesh is open; an override must still set currentState, or the mesh is
                    // rebound for every node.
                    bindMesh(item)
                }
                return item.vertexCount
            }
        }
        return null
    }

    /**
     * Position goes to textureLocation and coordinates go to maskLocation, matching the names that
     * bindAttributes assigns in mode 2.
     */
    open fun bindMesh(mesh: TouchItem) {
        mesh.bindVertices(this, textureLocation)
        mesh.bindTexCoords(this, maskLocation)
        currentState = mesh
    }

    /**
     * Mode 3 pass: requires currentState to be a PaintSetup. Every node uses the geometry of the
     * spriteQuad's first item and is tinted by node.color. Depth test and culling are re-enabled
     * at the end even when there is no item.
     */
    fun drawNodes(nodes: ArrayList<ItemNode>) {
        if (nodes.isEmpty()) return
        activate(currentState as PaintSetup)
        // Depth testing and culling stay off for the whole pass, so quads are drawn in list order
        // whatever their depth or winding.
        GLES20.glDisable(GLES20.GL_DEPTH_TEST)
        GLES20.glDisable(GLES20.GL_CULL_FACE)
        // One shared quad: its buffers are bound once before the loop, and each node then changes
        // only its matrix, texture and color.
        val item = myRenderer.spriteQuad.meshes.firstOrNull()
        if (item != null) {
            GLES20.glUniform1i(textureLocation, 0)
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
            item.bindVertices(this, maskLocation)
            item.bindTexCoords(this, attribLocation)
            for (node in nodes) {
                // A failure in one node is logged, and the loop goes on with the next node.
                try {
                    val texture = node.texture
                    val textureId = texture?.handle() ?: continue
                    GLES20.glUniformMatrix4fv(modelMatrixLocation, 1, false, node.modelMatrix, 0)
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId)
                    // In this mode cachedTexture is the u_NodeColor location, and node.color is
                    // read as a single vec4 starting at offset 0.
                    GLES20.glUniform4fv(cachedTexture, 1, node.color, 0)
                    GLES20.glDrawArrays(drawMode, 0, item.vertexCount)
                } catch (t: Throwable) {
                    Logger.logError(myRenderer.application.logger, t)
                }
            }
        }

        GLES20.glEnable(GLES20.GL_CULL_FACE)
        GLES20.glEnable(GLES20.GL_DEPTH_TEST)
    }

    companion object {

        /**
         * Every vertex source sets gl_Position to u_modelMatrix times the position with no
         * view-projection, so node.modelMatrix has to map straight to clip space.
         */
        private fun vertexSourceFor(mode: Int): String = when (mode) {
            2 -> """precision highp float;

            attribute  vec4 aVertexCoord0;
            attribute mediump vec2 aTextureCoord0;
 uniform  mat4 u_modelMatrix;
 varying  vec2 v_TexCoordinate0;
void main(){

  vec4 vertexPosition=aVertexCoord0;
vertexPosition=u_modelMatrix*vertexPosition;
v_TexCoordinate0=aTextureCoord0;
gl_Position = vertexPosition;
}
"""

            3 -> """precision highp float;

 attribute  vec4 aVertexCoord0;
 attribute mediump vec2 aTextureCoord0;
 uniform  mat4 u_modelMatrix;
 varying  vec2 v_TexCoordinate0;
void main(){

v_TexCoordinate0=aTextureCoord0;
gl_Position = u_modelMatrix*aVertexCoord0;
}
"""

            else -> """
            precision highp float;

            attribute  vec4 aVertexCoord0;
            attribute mediump vec2 aTextureCoord0;
 uniform  mat4 u_modelMatrix;
 varying  vec2 v_TexCoordinate0;
void main(){

  vec4 vertexPosition=aVertexCoord0;
vertexPosition=u_modelMatrix*vertexPosition;
v_TexCoordinate0=aTextureCoord0;
gl_Position = vertexPosition;
}

        """
        }

        /**
         * Mode 2 outputs the texture0 sample unchanged, and mode 3 multiplies it by u_NodeColor.
         * Any other mode applies the mask: alpha is scaled by one minus the mask's red, and that
         * red is added to rgb. For example, mask red 0.5 on alpha 1 gives alpha 0.5 and raises rgb
         * by 0.5.
         */
        private fun fragmentSourceFor(mode: Int): String = when (mode) {
            2 -> """#ifdef GL_FRAGMENT_PRECISION_HIGH
precision highp float;
#else
precision mediump float;
#endif

 uniform  sampler2D texture0;
 varying  vec2 v_TexCoordinate0;
void main(){

  vec4 pixelColor=texture2D(texture0, v_TexCoordinate0);
gl_FragColor = pixelColor;
}
"""

            3 -> """#ifdef GL_FRAGMENT_PRECISION_HIGH
precision highp float;
#else
precision mediump float;
#endif

 uniform  sampler2D texture0;
 uniform lowp vec4 u_NodeColor;
 varying  vec2 v_TexCoordinate0;
void main(){

vec4 pixelColor=texture2D(texture0, v_TexCoordinate0);
pixelColor*=u_NodeColor;
gl_FragColor = pixelColor;
}
"""

            else -> """
precision mediump float;


 uniform  sampler2D texture0;
 uniform  sampler2D texture1;
 varying  vec2 v_TexCoordinate0;
void main(){

 lowp vec4 pixelColor=texture2D(texture0, v_TexCoordinate0);
 lowp vec4 maskPixel_1=texture2D(texture1, v_TexCoordinate0);
pixelColor.a=mix(pixelColor.a,0.0,maskPixel_1.r);
pixelColor.rgb+=maskPixel_1.r;
gl_FragColor = pixelColor;
}

            

        """
        }
    }
}
