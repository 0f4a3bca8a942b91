/*
 * Extends the textured shader with a u_NodeColor uniform that the fragment stage multiplies into
 * each texture sample. bindAttributes finds the uniform's location after the parent's lookups, and
 * applyUniforms clears the color cache. getVertexCount uploads the color before handing the node
 * to the parent.
 */
package app.game

import android.opengl.GLES20

/**
 * Texture shader whose pixels are tinted by the node's color.
 * The color uniform is only uploaded when the node's color array changes.
 */
open class NodeColorShader(myRenderer: GameRenderer) : TextureShader(myRenderer) {

  override fun bindAttributes() {
    super.bindAttributes()
    val program = current as IntArray?
    nodeColorLocation = GLES20.glGetUniformLocation(program!![0], "u_NodeColor");
  }

  override fun applyUniforms(viewProjectionControl: PaintSetup) {
    super.applyUniforms(viewProjectionControl)
    // Reset so that the first node drawn after each applyUniforms call uploads its color, even if
    // it holds the same array as the last node drawn before.
    nodeColorCache = null
  }

  override fun getVertexCount(node: ItemNode): Int? {
    val color = node.color
    // Compared by identity, not contents, so values changed inside the same array are not re-sent
    // until the cache is cleared.
    if(color!==nodeColorCache){
      GLES20.glUniform4fv(nodeColorLocation,1,color,0)
      nodeColorCache = node.color
    }
    return super.getVertexCount(node)
  }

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
 uniform lowp vec4 u_NodeColor;
 varying  vec2 v_TexCoordinate0;
void main(){

 mediump vec2 textureCoordinate0=v_TexCoordinate0;
  vec4 pixelColor=texture2D(texture0, textureCoordinate0);
pixelColor*=u_NodeColor;
gl_FragColor = pixelColor;
}
"""

  var nodeColorCache: FloatArray? = null

  var nodeColorLocation: Int = -1


}
