/*
 * Packs unrelated one-argument callbacks into one class: kinds 1 to 4 emit GLSL fragments for spot
 * lights and wave terms, 15 and 16 update an ItemNode, 6 to 14 forward obj to static helpers, and
 * the rest return Unit or a null test. Each branch casts obj to the type it expects, so a wrong
 * type throws ClassCastException.
 */
package app.game;

import android.location.Location;
import android.opengl.Matrix;

// Single-argument function whose behaviour is selected by the index given at construction.
public final class ProviderFunction implements kotlin.jvm.functions.Function1<Object, Object> {
    /**
     * Kinds outside 0 to 16 take the default branch.
     */
    public final int kind;

    public ProviderFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                ((Boolean) obj).getClass();
                return kotlin.Unit.INSTANCE;

            case 1:
                // Shader uniform declarations for one spot light.
                int i = ((Integer) obj).intValue();
                // For i = 2 the result is " uniform lowp vec4 vertexSpotLight_RGBA2;\n uniform
                // vec4 vertexSpotLight_xyzDist2;\n", matching the names case 2 reads.
                StringBuilder sb = new StringBuilder();
                sb.append(" uniform lowp vec4 vertexSpotLight_RGBA").append(i);
                sb.append(";");
                sb.append("\n");
                sb.append(" uniform vec4 vertexSpotLight_xyzDist").append(i);
                sb.append(";");
                sb.append("\n");
                return sb.toString();

            case 2:
                // Shader line adding one spot light's distance-attenuated color.
                int i2 = ((Integer) obj).intValue();
                StringBuilder sb2 = new StringBuilder();
                sb2.append("vertexColor.rgb").append("+=").append("vertexSpotLight_RGBA").append(i2).append(".rgb");
                // The falloff is linear: at distance 5 from a light whose xyzDist.a is 10 the
                // factor is 0.5, at 10 or beyond max clamps it to 0, and RGBA.a scales the result.
                sb2.append("*(max(0.0,1.0 - ");
                sb2.append("length(").append("vertexSpotLight_xyzDist").append(i2).append(".xyz - ").append("vertexPosition.xyz").append(")");
                sb2.append("/").append("vertexSpotLight_xyzDist").append(i2).append(".a").append(")").append("*").append("vertexSpotLight_RGBA").append(i2).append(".a").append(");\n");
                String sb3 = sb2.toString();
                return sb3;

            case 3:
                // For 3 this declares drop_xy_power3, the uniform name case 4 reads.
                return " uniform  vec3 drop_xy_power" + ((Integer) obj).intValue() + ";\n";

            case 4:
                // The leading + lets results chain into one sum, such as
                // +wave(vPosition.xy,drop_xy_power0)+wave(vPosition.xy,drop_xy_power1).
                return "+wave(vPosition.xy,drop_xy_power" + ((Integer) obj).intValue() + ")";

            case 5:
                return Boolean.valueOf(obj == null);

            case 6:
                return com.zenvovel.ads.api.a_2.f((net.HttpClientConfig) obj);

            case 7:
                return com.zenvovel.ads.internal.extensions.k_2.g((Location) obj);

            case 8:
                return com.zenvovel.ads.internal.extensions.k_2.h((Location) obj);

            case 9:
                return com.zenvovel.ads.internal.extensions.k_2.j((Location) obj);

            case 10:
                return com.zenvovel.ads.internal.extensions.k_2.i((Location) obj);

            case 11:
                return com.zenvovel.ads.network.http.b_2.b((net.HttpClientConfig) obj);

            case 12:
                return com.zenvovel.ads.network.http.c_2.d((n4.N_2) obj);

            case 13:
                return com.zenvovel.ads.network.http.c_2.c((n4.N_2) obj);

            case 14:
                return com.zenvovel.ads.referrer.a_2.b((s0.a_2) obj);

            case 15:
                ItemNode node = (ItemNode) obj;
                // Each call advances progress by 0.01 and returns (1 - |p - 0.2|) * p * 2; p = 0.5
                // gives 0.7, and p = 0.2 gives 0.4.
                node.progress += 0.01f;
                float value = node.progress;
                return Float.valueOf((1.0f - Math.abs(value - 0.2f)) * value * 2.0f);

            case 16:
                ItemNode node2 = (ItemNode) obj;
                Vector3 position = node2.coords;
                float[] matrix = node2.modelMatrix;
                // With no position the matrix is left as it is.
                if (position != null) {
                    float[] coords = position.coords;
                    // Translates then scales the matrix in place by 6 percent, and moves the
                    // position 0.005 along -z; nothing resets the matrix here, so repeated calls
                    // compound on its current contents.
                    Matrix.translateM(matrix, 0, coords[0], coords[1], coords[2]);
                    Matrix.scaleM(matrix, 0, 1.06f, 1.06f, 1.06f);
                    position.add(new Vector3(0.0f, 0.0f, -0.005f));
                }
                return kotlin.Unit.INSTANCE;

            default:
                ((Boolean) obj).booleanValue();
                System.out.println((Object) "Wortis ConsentManager.requestIfRequired");
                return kotlin.Unit.INSTANCE;
        }
    }
}
