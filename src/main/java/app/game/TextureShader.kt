/*
 * Draws a mesh with its texture sampled unchanged, placed by u_modelMatrix and u_VPM.
 * bindAttributes looks up u_VPM after the parent's work, and applyUniforms uploads the renderer's
 * view-projection matrix after the parent's uniforms. bindAttributes has to run first, because a
 * location of -1 makes the GL upload a silent no-op.
 */
package app.game

import android.opengl.GLES20

/**
 * Textured shader that applies the model matrix and the view-projection matrix.
 */
open class TextureShader(myRenderer: GameRenderer) : ShaderProgram(myRenderer, 2) {
  override fun getVertexSource(): String = """precision highp float;

            attribute  vec4 aVertexCoord0;
            attribute mediump vec2 aTextureCoord0;
 uniform  mat4 u_modelMatrix;
 uniform  mat4 u_VPM;
 varying  vec2 v_TexCoordinate0;
void main(){

  vec4 vertexPosition=aVertexCoord0;
vertexPosition=u_modelMatrix*vertexPosition;
v_TexCoordinate0=aTextureCoord0;
gl_Position = u_VPM*vertexPosition;
}
"""
  override fun getFragmentSource(): String = """#ifdef GL_FRAGMENT_PRECISION_HIGH
precision highp float;
#else
precision mediump float;
#endif

 uniform  sampler2D texture0;
 varying  vec2 v_TexCoordinate0;
void main(){

 mediump vec2 textureCoordinate0=v_TexCoordinate0;
  vec4 pixelColor=texture2D(texture0, textureCoordinate0);
gl_FragColor = pixelColor;
}
"""

  override fun applyUniforms(viewProjectionControl: PaintSetup) {
    super.applyUniforms(viewProjectionControl)
    GLES20.glUniformMatrix4fv(vpmLocation,1,false,viewProjectionControl.viewProjectionMatrix(),0)
  }

  public override fun bindAttributes() {
    super.bindAttributes()
    // Element 0 of current is used as the program id; a null current throws here.
    val program = current as IntArray?
    vpmLocation = GLES20.glGetUniformLocation(program!![0], "u_VPM")
  }

  internal var vpmLocation = -1
}
