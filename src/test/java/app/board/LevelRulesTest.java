package app.board;

import static org.junit.Assert.*;

import app.game.Mesh;
import app.game.MeshBuffers;
import app.game.ModelsByOneBatch;
import app.game.ShaderProgram;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import velravan.alexey.cinderella.GameApplicationSDK16;

/** The path rules the level jobs rest on, and slips mended in them. */
@RunWith(RobolectricTestRunner.class)
public class LevelRulesTest {
    private final GameApplicationSDK16 app = (GameApplicationSDK16) RuntimeEnvironment.getApplication();

    @Test
    public void pathFollowsTheLevelNumber() {
        int[][] lengths = {{0, 50}, {5, 200}, {6, 240}, {10, 400}, {11, 450}};
        for (int[] n : lengths) {
            Level level = new Level(n[0], app);
            assertEquals(n[1], level.length);
            int straight = 0;
            for (int i = 1; i < level.length; i++) {
                float[] a = level.points.get(i - 1).coords, b = level.points.get(i).coords;
                // One unit down x or y, or a turn: 4 units down the other axis; z is the step.
                boolean turn = LevelHost.alongX(level, i) != (i > 1 && LevelHost.alongX(level, i - 1));
                assertEquals(turn ? 4f : 1f, a[0] - b[0] + a[1] - b[1], 0f);
                assertTrue(a[0] == b[0] || a[1] == b[1]);
                assertEquals(i, b[2], 0f);
                straight = turn ? 0 : straight + 1;
                assertTrue(straight <= 21);
            }
            for (int k = 0; k < level.obstacles.size(); k++) {
                int step = level.obstacles.keyAt(k);
                assertTrue(step > 5 && step < level.length - 5);
                assertEquals(step + 3.5f, level.decorations.get(step)[2], 0f);
            }
            assertEquals(level.length - 1, level.trajectory.index);
            assertEquals(LevelHost.alongX(level, level.length - 1), level.trajectory.forward);
        }
    }

    /** Slips of the level's layers, programs and mesh buffers that must not come back. */
    @Test
    public void mendedSlipsStayMended() {
        LevelRenderer renderer = app.getLevelRenderer();
        renderer.show(new Level(0, app));
        for (ModelsByOneBatch layer : renderer.getLayers()) {
            if (layer instanceof SceneLayer && ((SceneLayer) layer).getKind() == 0) {
                // A trail is kept where the layer ticks it (nodeLists); a frame under 1 ms ticks it.
                layer.setMaxNodes(582);
                assertTrue(layer.getNodeLists().get(582) instanceof TrailingFlyingObject);
                layer.onTick(500_000L);
            }
        }
        ShaderProgram program = new ShaderProgram(app.getCache(), 0);
        assertTrue(program.getVertexSource().contains("gl_Position"));
        assertTrue(program.getFragmentSource().contains("gl_FragColor"));
        // A mesh without normals or texture coordinates binds none.
        MeshBuffers mesh = new MeshBuffers(new Mesh(new float[9], new float[0], new float[0]));
        mesh.onPress(program, 1);
        mesh.onDrag(program, 2);
    }
}
