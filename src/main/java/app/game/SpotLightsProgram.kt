package app.game

import android.opengl.GLES20

class SpotLightsProgram(
    myRenderer: GameRenderer,
    fogDistance: FloatArray,
    val lightCount:Int
) : PelenaProgram(myRenderer, fogDistance) {

    /**
     * Each light i adds RGBA.rgb * max(0, 1 - distance / xyzDist.a) * RGBA.a to the color. With
     * RGBA.a = 0 the light has no effect. With RGBA.a = 1 and a ratio of 0.5 half the light's rgb
     * is added.
     */
    val lightsVertexShaderSource = """precision highp float;

            attribute  vec4 aVertexCoord0;
            attribute lowp vec3 aNormal0;
            attribute mediump vec2 aTextureCoord0;
 uniform  mat4 u_modelMatrix;
 uniform  mat4 u_VPM;
 uniform lowp vec4 u_NodeColor;
""" +
            (0 until lightCount).joinToString("") { ProviderFunction(1).invoke(it) as String }+

            """ uniform  vec3 u_eyePos;
 uniform  float pelenaDist;
 varying  vec2 v_TexCoordinate0;
 varying lowp vec4 vVertexColor;
void main(){

  vec4 vertexPosition=aVertexCoord0;
vertexPosition=u_modelMatrix*vertexPosition;
 lowp vec3 normal=aNormal0;
 lowp vec4 vertexColor=u_NodeColor;
vertexColor.rgb*=normal.x;
""" + (0 until lightCount).joinToString("") {

ProviderFunction(2).invoke(it) as String
            }+
            """
vertexColor.a *= clamp(1.0 - (length(vertexPosition.xyz-u_eyePos.xyz)-pelenaDist)/(pelenaDist*0.1),0.0,1.0);
v_TexCoordinate0=aTextureCoord0;
vVertexColor=vertexColor;
gl_Position = u_VPM*vertexPosition;
}
"""






    val lightsFragmentShaderSource = """#ifdef GL_FRAGMENT_PRECISION_HIGH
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

    override fun getFragmentSource(): String = lightsFragmentShaderSource

    override fun getVertexSource(): String = lightsVertexShaderSource
    /**
     * All zero, so its RGBA alpha is 0 and an absent light leaves the color unchanged.
     */
    val defaultLight=FloatArray(8)
    /**
     * Sized by lightCount and filled in bindAttributes.
     */
    val colorLocations=IntArray(lightCount)
    val positionLocations=IntArray(lightCount)

    /**
     * Uniforms keep their values between draws. A node with fewer lights, or none, gets
     * defaultLight in the remaining slots so lights from the previous node do not carry over.
     */
    override fun getVertexCount(node: ItemNode): Int? {
        for (i in 0 until lightCount) {
            // each entry holds xyzDist in 0..3 and RGBA in 4..7
            val light: FloatArray =
                (node.spotLights?.getOrNull(i))
                ?: defaultLight
            GLES20.glUniform4fv(positionLocations[i], 1, light, 0)
            GLES20.glUniform4fv(colorLocations[i], 1, light, 4)
        }
        return super.getVertexCount(node)
    }

    override fun bindAttributes() {
        super.bindAttributes()
        for (i in 0 until lightCount) {
            colorLocations[i] =
                GLES20.glGetUniformLocation((current as IntArray).get(0), "vertexSpotLight_RGBA${i}")
            positionLocations[i] =
                GLES20.glGetUniformLocation((current as IntArray).get(0), "vertexSpotLight_xyzDist${i}")
        }
    }
}
