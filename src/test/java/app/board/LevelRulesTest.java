/*
 * Builds levels straight from a number, with no activity running, and checks the generated path:
 * step sizes, axis changes, z values, the longest straight run, bonus placement and where the
 * trajectory starts. Further tests pin rendering behaviour: scene layers made and ticked, shader
 * sources, mesh buffers without normals or texture coordinates, the entity shader binding normals,
 * and textures giving each thread its own GL names. All tests share the Robolectric application
 * and the renderers it holds.
 */
package app.board;

import static org.junit.Assert.*;

import app.game.AmbilightShader;
import app.game.ItemNode;
import app.game.Mesh;
import app.game.MeshBuffers;
import app.game.Model3D;
import app.game.ModelsByOneBatch;
import app.game.ShaderProgram;
import app.game.ShaderProgram2;
import app.game.Texture;
import app.game.TouchItem;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import velravan.alexey.cinderella.GameApplicationSDK16;

/** The path rules level play rests on, and faults in them that must not come back. */
@RunWith(RobolectricTestRunner.class)
public class LevelRulesTest {
    private final GameApplicationSDK16 app = (GameApplicationSDK16) RuntimeEnvironment.getApplication();

    @Test
    public void pathFollowsTheLevelNumber() {
        // Pairs of level number and expected path length, checked together with the geometry of
        // each level.
        int[][] lengths = {{0, 50}, {5, 200}, {6, 240}, {10, 400}, {11, 450}};
        for (int[] n : lengths) {
            Level level = new Level(n[0], app);
            assertEquals(n[1], level.length);
            int straight = 0;
            for (int i = 1; i < level.length; i++) {
                float[] a = level.points.get(i - 1).coords, b = level.points.get(i).coords;
                // One unit down x or y, or a turn: 4 units down the other axis; z is the step.
                boolean turn = LevelHost.alongX(level, i) != (i > 1 && LevelHost.alongX(level, i - 1));
                // Coordinates only fall and only one axis changes per step, so the drop in x plus
                // the drop in y is the step length: 1 straight, 4 at a turn.
                assertEquals(turn ? 4f : 1f, a[0] - b[0] + a[1] - b[1], 0f);
                assertTrue(a[0] == b[0] || a[1] == b[1]);
                assertEquals(i, b[2], 0f);
                straight = turn ? 0 : straight + 1;
                // straight counts steps since the last turn, so no run may pass 21 steps without
                // one.
                assertTrue(straight <= 21);
            }
            for (int k = 0; k < level.bonuses.size(); k++) {
                int step = level.bonuses.keyAt(k);
                // Bonuses keep more than 5 steps from either end of the path.
                assertTrue(step > 5 && step < level.length - 5);
                // Each bonus light sits 3.5 above its step's z, which equals the step index.
                assertEquals(step + 3.5f, level.bonusLights.get(step)[2], 0f);
            }
            // The trajectory starts at the last point, facing along that point's axis.
            assertEquals(level.length - 1, level.trajectory.index);
            assertEquals(LevelHost.alongX(level, level.length - 1), level.trajectory.forward);
        }
    }

    /** Faults of the level's layers, programs and mesh buffers that must not come back. */
    @Test
    public void layersProgramsAndBuffersStayFixed() {
        LevelRenderer renderer = app.getLevelRenderer();
        renderer.show(new Level(0, app));
        for (ModelsByOneBatch layer : renderer.getLayers()) {
            if (layer instanceof SceneLayer && ((SceneLayer) layer).getKind() == 0) {
                // A trail is kept where the layer ticks it (nodesBySlot); a frame under 1 ms ticks it.
                layer.addAt(582);
                assertTrue(layer.getNodesBySlot().get(582) instanceof TrailingFlyingObject);
                layer.onTick(500_000L);
            }
        }
        // Program 0 must expose both shader sources, each holding the GLSL output variable.
        ShaderProgram program = new ShaderProgram(app.getGameRenderer(), 0);
        assertTrue(program.getVertexSource().contains("gl_Position"));
        assertTrue(program.getFragmentSource().contains("gl_FragColor"));
        // A mesh without normals or texture coordinates binds none.
        MeshBuffers mesh = new MeshBuffers(new Mesh(new float[9], new float[0], new float[0]));
        mesh.bindNormals(program, 1);
        mesh.bindTexCoords(program, 2);
        // A layer that keeps textures in spriteSet gives the flyer of remainder two a model.
        SceneLayer layer = new SceneLayer(renderer, 2);
        layer.addAt(17);
        assertNotNull(layer.getNodesBySlot().get(17));
    }

    /** The line shader of the entity kind lights by the normal, so it binds the mesh's normals. */
    @Test
    public void entityShaderBindsTheNormals() {
        AmbilightShader shader = new AmbilightShader(app.getGameRenderer());
        shader.currentIds();
        // Starts at -2 so it differs from -1, the value GL uses for a missing attribute, and an
        // unbound normal is not mistaken for a match.
        int[] bound = {-2};
        Model3D model = new Model3D(app.getGameRenderer());
        model.getMeshes().add(new TouchItem() {
            @Override public int[] createIds() { return null; }
            @Override public void bindTexCoords(ShaderProgram2 prog, int index) {}
            @Override public void bindNormals(ShaderProgram2 prog, int index) { bound[0] = index; }
            @Override public void bindVertices(ShaderProgram2 prog, int index) {}
        });
        // Counting the node's vertices binds the mesh's attributes on the way. The normal index
        // the mesh received must be the shader's normal attribute.
        shader.getVertexCount(new ItemNode(model, null, new float[16]));
        assertEquals(shader.getNormalAttribute(), bound[0]);
    }

    /** Textures and programs keep one set of names per GL thread; the game and the wallpaper draw on two. */
    @Test
    public void eachThreadGetsItsOwnNames() throws Exception {
        Texture texture = new Texture(app.getGameRenderer().spriteFactory, 0, 0, 0, 0) {
            // create returns the calling thread's id, so each load shows whose name it handed
            // back.
            @Override public int[] create() { return new int[] {(int) Thread.currentThread().getId()}; }
        };
        AtomicInteger wrong = new AtomicInteger();
        Thread[] threads = new Thread[4];
        for (int t = 0; t < threads.length; t++) {
            threads[t] = new Thread(() -> {
                // Four threads each load 20000 times at once. Any name from another thread, or any
                // exception, is counted as wrong.
                for (int i = 0; i < 20000; i++) {
                    try {
                        if (texture.load()[0] != (int) Thread.currentThread().getId()) wrong.incrementAndGet();
                    } catch (RuntimeException e) {
                        wrong.incrementAndGet();
                    }
                }
            });
            threads[t].start();
        }
        for (Thread t : threads) t.join();
        assertEquals(0, wrong.get());
    }
}
