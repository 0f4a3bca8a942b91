package app.game

import android.opengl.GLES20

/**
 * Unlike PelenaProgram, this extends ShaderProgram2 directly and looks up and binds every location
 * itself.
 */
class AmbilightProgram(
    myRenderer: GameRenderer,
    lightVector: Vector3,
    val fogDistance: FloatArray
) : ShaderProgram2(myRenderer) {

    /**
     * The light vector is baked into the source at construction, so later changes to lightVector
     * have no effect. Normals are rotated with w = 0 and renormalized. For a unit light vector the
     * brightness is 1.7 - 0.7 * |L + n|. That gives 1.7 when n = -L, about 0.71 when n is
     * perpendicular and 0.3 when n = L.
     */
    val vertexShaderSource = """precision highp float;

            attribute  vec4 aVertexCoord0;
            attribute lowp vec3 aNormal0;
            attribute mediump vec2 aTextureCoord0;
 uniform  mat4 u_modelMatrix;
 uniform  mat4 u_VPM;
 uniform lowp vec4 u_NodeColor;
 uniform  vec3 u_eyePos;
 uniform  float pelenaDist;
 varying  vec2 v_TexCoordinate0;
 varying lowp vec4 vVertexColor;
 const lowp vec3 AmbilightVec3 = vec3(${lightVector.coords[0]},${lightVector.coords[1]},${lightVector.coords[2]});
void main(){

  vec4 vertexPosition=aVertexCoord0;
vertexPosition=u_modelMatrix*vertexPosition;
 lowp vec3 normal=aNormal0;
normal=(u_modelMatrix*vec4(normal,0.0)).xyz;
normal=normal/length(normal);
 lowp float ambilightPower=${1.7f} - length(AmbilightVec3+normal)*${1.4f/2};
 lowp vec4 vertexColor=u_NodeColor;
vertexColor.rgb*=ambilightPower;
vertexColor.a *= clamp(1.0 - (length(vertexPosition.xyz-u_eyePos.xyz)-pelenaDist)/(pelenaDist*0.1),0.0,1.0);
v_TexCoordinate0=aTextureCoord0;
vVertexColor=vertexColor;
gl_Position = u_VPM*vertexPosition;
}
"""

    val fragmentShaderSource = """#ifdef GL_FRAGMENT_PRECISION_HIGH
precision highp float;
#else
precision mediump float;
#endif

 uniform  sampler2D texture0;
 varying  vec2 v_TexCoordinate0;
 varying lowp vec4 vVertexColor;
void main(){

 mediump vec2 textureCoordinate0=v_TexCoordinate0;
  vec4 pixelColor=texture2D(texture0, textureCoordinate0);
pixelColor*=vVertexColor;
gl_FragColor = pixelColor;
}
"""

    override fun getFragmentSource(): String = fragmentShaderSource

    override fun getVertexSource(): String = vertexShaderSource

    /**
     * super is not called. Clearing lastMesh forces the first node of each pass to rebind its
     * vertex buffers, since other programs may have changed the attribute state in between.
     */
    override fun applyUniforms(viewProjectionControl: PaintSetup) {
        val camera = viewProjectionControl.camera as PaintCamera
        GLES20.glUniform3fv(eyePosLocation, 1, camera.position.coords, 0)
        GLES20.glUniform1fv(pelenaDistLocation, 1, fogDistance, 0)
        GLES20.glUniformMatrix4fv(vpmLocation, 1, false, viewProjectionControl.viewProjectionMatrix(), 0)
        lastMesh = null
    }

    var modelMatrixLocation = -1
    var vpmLocation = -1
    var nodeColorLocation = -1
    var eyePosLocation = -1
    var pelenaDistLocation = -1
    var textureLocation = -1
    var vertexCoordLocation = -1
    var normalLocation = -1
    var textureCoordLocation = -1

    /**
     * Returns null, which skips the node, when it has no texture, the texture has no handle, or
     * currentMesh is outside the model's meshes. Otherwise it returns the mesh's vertexCount.
     */
    override fun getVertexCount(node: ItemNode): Int? {
        val texture = node.texture ?: return null
        val textureId = texture.handle() ?: return null
        val mesh = node.model.meshes.getOrNull(node.currentMesh)
            ?: return null

        GLES20.glUniformMatrix4fv(modelMatrixLocation, 1, false, node.modelMatrix, 0)
        GLES20.glUniform4fv(nodeColorLocation, 1, node.color, 0)

        // The texture is always on unit 0, matching the sampler value set just below.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId)
        GLES20.glUniform1i(textureLocation, 0)

        // vertex buffers are rebound only when the mesh changes
        if (lastMesh!=mesh) {

                mesh.bindVertices(this, vertexCoordLocation)
                mesh.bindNormals(this, normalLocation)
                mesh.bindTexCoords(this, textureCoordLocation)

            lastMesh=mesh
        }
        return mesh.vertexCount
    }

    /**
     * Compared with equals against the next node's mesh.
     */
    var lastMesh: TouchItem? = null

    /**
     * With no super call, all nine locations must be looked up here.
     */
    override fun bindAttributes() {
        val program = current as IntArray?
        modelMatrixLocation = GLES20.glGetUniformLocation(program!!.get(0), "u_modelMatrix")
        vpmLocation = GLES20.glGetUniformLocation(program!!.get(0), "u_VPM")
        nodeColorLocation = GLES20.glGetUniformLocation(program!!.get(0), "u_NodeColor")
        eyePosLocation = GLES20.glGetUniformLocation(program!!.get(0), "u_eyePos")
        pelenaDistLocation = GLES20.glGetUniformLocation(program!!.get(0), "pelenaDist")
        textureLocation = GLES20.glGetUniformLocation(program!!.get(0), "texture0")
        vertexCoordLocation = GLES20.glGetAttribLocation(program!!.get(0), "aVertexCoord0")
        normalLocation = GLES20.glGetAttribLocation(program!!.get(0), "aNormal0")
        textureCoordLocation = GLES20.glGetAttribLocation(program!!.get(0), "aTextureCoord0")
    }
}
