/*
 * Draws textured meshes whose pixels are multiplied by a per-vertex color computed from the mesh
 * normals. Each constructor fixes variant and builds vertexShaderSource. The one-argument form
 * scales white by the normal's x component, and the light-vector form scales the node color by an
 * ambient factor. Both share one fragment source that multiplies the texture sample by that color.
 * bindAttributes must run before getVertexCount, because it fills normalAttribute, which
 * getVertexCount passes to the mesh before the parent binds the node.
 */
package app.game

import android.opengl.GLES20

/* Shader lit per vertex from the normal; the board variant also uses the node color and a fixed ambient light vector. */

class AmbilightShader : NodeColorShader {

  /**
   * Both branches return vertexShaderSource; what differs between variants is which constructor
   * filled it.
   */
  override fun getVertexSource(): String =   when(variant){
    BOARD -> vertexShaderSource
    else -> vertexShaderSource
  }
  override fun getFragmentSource(): String =when(variant){
    BOARD -> fragmentShaderSource
    else ->fragmentShaderSource
  }

  override fun applyUniforms(viewProjectionControl: PaintSetup) {
    when(variant){
      BOARD -> {
        super.applyUniforms(viewProjectionControl)
      }
      else -> {
        super.applyUniforms(viewProjectionControl)
      }
    }
  }
  /**
   * In BOARD mode a node with no mesh at currentMesh is skipped by returning null. Otherwise the
   * mesh binds its normals to normalAttribute before the parent binds the node.
   */
  final override fun getVertexCount(node: ItemNode): Int? {
    when(variant){
      BOARD ->{
        val mesh = node.model.meshes.getOrNull(node.currentMesh)
        if(mesh!=null){
          mesh.bindNormals(this, normalAttribute)
          return super.getVertexCount(node)
        }
        else return null
      }
      else -> {
        // Unlike BOARD, a missing mesh only skips the normals binding, and the parent still
        // decides the result.
        node.model.meshes.getOrNull(node.currentMesh)?.bindNormals(this, normalAttribute)
        return super.getVertexCount(node)
      }
    }

  }

  final override fun bindAttributes() {
    when(variant){
      BOARD ->{
        super.bindAttributes()
        // Element 0 of current is used as the program id; a null current throws a
        // NullPointerException here.
        normalAttribute = GLES20.glGetAttribLocation((current as IntArray?)!![0], "aNormal0");
      }
      else ->{
        super.bindAttributes()
        normalAttribute = GLES20.glGetAttribLocation((current as IntArray?)!![0], "aNormal0");
      }
    }
  }

  /**
   * Assigned once by whichever constructor runs; only the BOARD text declares u_NodeColor and the
   * light constant.
   */
  private val vertexShaderSource: String

  private val fragmentShaderSource = """#ifdef GL_FRAGMENT_PRECISION_HIGH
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

  val variant:Int
  var normalAttribute:Int = -1

  constructor(myRenderer: GameRenderer) : super(myRenderer) {
    variant= ENTITY
    vertexShaderSource =
    """precision highp float;

            attribute  vec4 aVertexCoord0;
            attribute lowp vec3 aNormal0;
            attribute mediump vec2 aTextureCoord0;
 uniform  mat4 u_modelMatrix;
 uniform  mat4 u_VPM;
 varying  vec2 v_TexCoordinate0;
 varying lowp vec4 vVertexColor;
void main(){

 lowp vec4 vertexColor=vec4(1.0);
vertexColor.rgb*=aNormal0.x;
v_TexCoordinate0=aTextureCoord0;
vVertexColor=vertexColor;
gl_Position = u_VPM*u_modelMatrix*aVertexCoord0;
}
"""
  }
  constructor(myRenderer: GameRenderer,lightVector:Vector3) : super(myRenderer) {
    variant= BOARD
    val coords = lightVector.coords
    // The light coordinates and 0.4f / 2 are written into the GLSL text, so ambilightPower = 1.2 -
    // 0.2 * length(light + normal). With a light vector of length 1, a normal pointing exactly
    // opposite gives 1.2 and one pointing the same way gives 0.8.
    vertexShaderSource =
          """precision highp float;

            attribute  vec4 aVertexCoord0;
            attribute lowp vec3 aNormal0;
            attribute mediump vec2 aTextureCoord0;
 uniform  mat4 u_modelMatrix;
 uniform  mat4 u_VPM;
 uniform lowp vec4 u_NodeColor;
 varying  vec2 v_TexCoordinate0;
 varying lowp vec4 vVertexColor;
 const lowp vec3 AmbilightVec3 = vec3(${coords[0]},${coords[1]},${coords[2]});
void main(){

  vec4 vertexPosition=aVertexCoord0;
vertexPosition=u_modelMatrix*vertexPosition;
 lowp vec3 normal=aNormal0;
normal=(u_modelMatrix*vec4(normal,0.0)).xyz;normal=normal/length(normal);
 lowp float ambilightPower=1.2 - length(AmbilightVec3+normal)*${0.4f / 2};
 lowp vec4 vertexColor=u_NodeColor;
vertexColor.rgb*=ambilightPower;
v_TexCoordinate0=aTextureCoord0;
vVertexColor=vertexColor;
gl_Position = u_VPM*vertexPosition;
}
"""
  }


  companion object{
    private const val BOARD=0
    private const val ENTITY=1
  }
}
