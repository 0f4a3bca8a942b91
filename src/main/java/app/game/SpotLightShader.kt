/*
 * Draws textured meshes lit by the node color scaled by the normal's x component, plus one spot
 * light, with alpha faded by distance from u_eyePos. getVertexCount uploads the light and the
 * color first. It uploads the model matrix, texture and mesh only when a drawable mesh exists, and
 * skips texture and mesh binds that match the last ones. bindAttributes adds the two spot light
 * uniform locations after the parent's lookups and must run before getVertexCount.
 */
package app.game

import android.opengl.GLES20

// Shader with spot light support

internal class SpotLightShader : PelenaProgram {

  /**
   * The spot light adds its rgb scaled by max(0, 1 - distance/radius) times its alpha. The fog
   * alpha falls from 1 to 0 between pelenaDist and 1.1 times it; for example, pelenaDist 100 at
   * distance 105 gives 0.5.
   */
  override fun getVertexSource(): String ="""precision highp float;

            attribute  vec4 aVertexCoord0;
            attribute lowp vec3 aNormal0;
            attribute mediump vec2 aTextureCoord0;
 uniform  mat4 u_modelMatrix;
 uniform  mat4 u_VPM;
 uniform lowp vec4 u_NodeColor;
 uniform lowp vec4 vertexSpotLight_RGBA0;
 uniform  vec4 vertexSpotLight_xyzDist0;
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
vertexColor.rgb+=vertexSpotLight_RGBA0.rgb*(max(0.0,1.0 - length(vertexSpotLight_xyzDist0.xyz - vertexPosition.xyz)/vertexSpotLight_xyzDist0.a)*vertexSpotLight_RGBA0.a);
 
vertexColor.a *= clamp(1.0 - (length(vertexPosition.xyz-u_eyePos.xyz)-pelenaDist)/(pelenaDist*0.1),0.0,1.0);
v_TexCoordinate0=aTextureCoord0;
vVertexColor=vertexColor;
gl_Position = u_VPM*vertexPosition;
}
"""

  override fun getFragmentSource(): String ="""#ifdef GL_FRAGMENT_PRECISION_HIGH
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

  /**
   * Spot light and color uniforms are uploaded even when this returns null. Null means no texture,
   * no texture id, or no mesh at currentMesh.
   */
  final override fun getVertexCount(node: ItemNode): Int? {
    val spotLights = node.spotLights
    // the first spot light of the node, or the default one
    var spotLight = spotLights?.firstOrNull()
    if(spotLight==null)
      spotLight = Defaults.spotLight
    // One array feeds both uniforms: floats 0 to 3 are position and radius, and floats 4 to 7 are
    // color and strength, so each spot light array needs at least eight values.
    GLES20.glUniform4fv(spotXyzDistLocation,1, spotLight,0)
    GLES20.glUniform4fv(spotRgbaLocation,1, spotLight,4)
    val color = node.color
    if(color!==nodeColorCache){
      GLES20.glUniform4fv(nodeColorLocation,1,color,0)
      nodeColorCache = node.color
    }
    val texture = node.texture
    if(texture!=null){
      val textureId = texture.handle()
      if(textureId!=null){
        val mesh = node.model.meshes.getOrNull(node.currentMesh)
        if(mesh!=null){
          GLES20.glUniformMatrix4fv(modelMatrixLocation,1,false,node.modelMatrix,0)
          if(cachedTexture!=textureId){
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId)
            cachedTexture = textureId
          }
          // Compared by identity with the last bound mesh, so consecutive nodes that share a mesh
          // skip bindMesh.
          if(currentState!==mesh){
            bindMesh(mesh)
          }
          return mesh.vertexCount
        }
      }
    }
    return null
  }


  final override fun bindAttributes() {
    super.bindAttributes()
    spotRgbaLocation = GLES20.glGetUniformLocation((current as IntArray?)!![0], "vertexSpotLight_RGBA0");
    spotXyzDistLocation = GLES20.glGetUniformLocation((current as IntArray?)!![0], "vertexSpotLight_xyzDist0");
    // These pointers use offset 0 and stride 0 with sizes 3, 3 and 2, against whatever buffer is
    // bound when this runs.
    GLES20.glVertexAttribPointer(textureLocation, 3, GLES20.GL_FLOAT, false, 0, 0)
    GLES20.glVertexAttribPointer(normalLocation, 3, GLES20.GL_FLOAT, false, 0, 0)
    GLES20.glVertexAttribPointer(maskLocation, 2, GLES20.GL_FLOAT, false, 0, 0)
  }



  var spotRgbaLocation: Int = -1
  var spotXyzDistLocation: Int = -1


  constructor(myRenderer: GameRenderer,fogDistance:FloatArray) : super(myRenderer,fogDistance) {

  }
}
