/*
 * Extends NodeColorShader with an eye position, a fade distance and a normal attribute.
 * bindAttributes looks up their locations after the superclass has looked up its own.
 * applyUniforms uploads the camera position and fogDistance, and bindMesh adds the normals after
 * super.bindMesh. Until bindAttributes runs, the three locations stay -1, which GLES ignores for
 * uniform uploads.
 */
package app.game

import android.opengl.GLES20

/**
 * Draws each node as texture times node color and fades its alpha out beyond a distance from the
 * eye held in fogDistance[0].
 */
open class PelenaProgram(
    myRenderer: GameRenderer,
    val fogDistance: FloatArray
) : NodeColorShader(myRenderer) {

    /**
     * rgb is scaled by the normal's x component, not by a light direction. Alpha is unchanged up
     * to pelenaDist and falls to 0 at 1.1 × pelenaDist. For example, with pelenaDist 100 and
     * distance 105 the factor is 1 - 5/10 = 0.5.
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
void main(){

  vec4 vertexPosition=aVertexCoord0;
vertexPosition=u_modelMatrix*vertexPosition;
 lowp vec3 normal=aNormal0;
 lowp vec4 vertexColor=u_NodeColor;
vertexColor.rgb*=normal.x;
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
     * Because this is final, subclasses cannot drop the normal binding. Normals are bound after
     * super.bindMesh has bound its attributes.
     */
    final override fun bindMesh(mesh: TouchItem) {
        super.bindMesh(mesh)

        mesh.bindNormals(this, normalLocation)
    }

    var eyePosLocation: Int = -1
    var pelenaDistLocation: Int = -1
    var normalLocation: Int = -1

    /**
     * Runs after the superclass uniforms. The camera must be a PaintCamera, otherwise the cast
     * throws.
     */
    final override fun applyUniforms(viewProjectionControl: PaintSetup) {
        super.applyUniforms(viewProjectionControl)
        val camera = viewProjectionControl.camera as PaintCamera
        GLES20.glUniform3fv(eyePosLocation, 1, camera.position.coords, 0)
        // The array is read on every call, so a new value written into fogDistance[0] applies from the
        // next frame.
        GLES20.glUniform1fv(pelenaDistLocation, 1, fogDistance, 0)
    }

    /**
     * current must be an IntArray holding the linked program at index 0, otherwise the casts
     * throw.
     */
    override fun bindAttributes() {
        super.bindAttributes()
        eyePosLocation = GLES20.glGetUniformLocation((current as IntArray).get(0), "u_eyePos")
        pelenaDistLocation = GLES20.glGetUniformLocation((current as IntArray).get(0), "pelenaDist")
        normalLocation = GLES20.glGetAttribLocation((current as IntArray).get(0), "aNormal0")
    }
}
