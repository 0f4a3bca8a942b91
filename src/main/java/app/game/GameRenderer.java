/*
 * Owns the GL resources the game shares and runs each frame on whichever GL thread calls it. A
 * frame runs the Runnables posted for that thread, then renders the thread's queued
 * FramebufferLayers off screen. It then clears the screen and has the SceneController draw the
 * scene. post(), aspectRatio() and the size getters may be called from other threads, which is why
 * the queues are concurrent and the size fields volatile.
 */
package app.game;

import android.opengl.GLES20;
import app.board.PaintLevel;
import app.graphics.ParticleSystemFactory;
import velravan.alexey.cinderella.GameApplicationSDK16;
import velravan.alexey.cinderella.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The one renderer: textures, programs and the sprite quad shared by the game's GL threads (the
 * activity's and the live wallpaper's Viewport). Each frame it runs the tasks posted to its
 * thread, draws the FramebufferLayers queued for that thread, then lets the SceneController switch,
 * update and draw the current scene.
 */
public final class GameRenderer {
    public final GameApplicationSDK16 application;
    /** Every program, so RefreshTask can drop them after a context loss. */
    public final List<ShaderProgram2> programs = new CopyOnWriteArrayList<>();
    /** The program in use on the drawing thread, null at the start of each pass. */
    public ShaderProgram2 activeProgram;
    public final ParticleSystemFactory spriteFactory;
    /** The unit quad (-0.5..0.5 in x and y, uv 0..1 with v = 0 at the top) sprites are drawn on. */
    public final Model3D spriteQuad;
    public final RenderSpeedControl_ByFPS_Steps renderSpeedControl = new RenderSpeedControl_ByFPS_Steps(45);
    /** The last Viewport made over this renderer. */
    public Viewport viewport;
    public final float[] pressedColor = {1f, 0.8f, 0.3f, 1f};
    public final float[] highlightColor = {1f, 1f, 1f, 0.8f};
    /** Label text height in pixels. */
    public final float fontSize = 32f;
    /** The plate and the frame of a menu button. */
    public final Texture firstButtonImage;
    public final Texture secondButtonImage;
    public final Expansion expansion = new Expansion();
    /** The screens a level shares: the paint screen once the scenes are built. */
    public final LevelData stage = new LevelData();
    private final ShaderProgram spriteProgram;
    private final AdState adState = new AdState();
    /**
     * One queue of tasks per thread id; a task runs only when that thread draws a frame.
     */
    private final ConcurrentHashMap<Long, ConcurrentLinkedQueue<Runnable>> posted = new ConcurrentHashMap<>();
    private volatile int width;
    private volatile int height;
    /**
     * Counts onDrawFrame calls on every GL thread; AdState.current() reads it.
     */
    private volatile long frames;

    public GameRenderer(GameApplicationSDK16 application) {
        this.application = application;
        this.spriteFactory = new ParticleSystemFactory(this);
        this.spriteProgram = new ShaderProgram(this, 3);
        this.spriteQuad = new Model3D(this);
        ArrayList<TouchItem> quad = new ArrayList<>();
        // Two triangles: (−0.5,−0.5)-(0.5,−0.5)-(0.5,0.5) and (−0.5,−0.5)-(0.5,0.5)-(−0.5,0.5).
        // Both wind counter-clockwise seen from +z, which GL's default front face keeps when
        // culling is on, and all normals point +z.
        quad.add(new MeshBuffers(new Mesh(
                new float[]{-0.5f, -0.5f, 0f, 0.5f, -0.5f, 0f, 0.5f, 0.5f, 0f, -0.5f, -0.5f, 0f, 0.5f, 0.5f, 0f, -0.5f, 0.5f, 0f},
                new float[]{0f, 0f, 1f, 0f, 0f, 1f, 0f, 0f, 1f, 0f, 0f, 1f, 0f, 0f, 1f, 0f, 0f, 1f},
                new float[]{0f, 1f, 1f, 1f, 1f, 0f, 0f, 1f, 1f, 0f, 0f, 0f})));
        spriteQuad.setMeshes(quad);
        spriteQuad.setLoaded(true);
        spriteQuad.convertMeshes();
        this.firstButtonImage = spriteFactory.createTexture(R.drawable.white);
        this.secondButtonImage = spriteFactory.createTexture(R.drawable.cover);
    }

    /** Starts loading the shared textures before the first frame needs them. */
    public final class Expansion {
        public void prepare() {
            for (Texture texture : spriteFactory.getTextures().values()) texture.isReady();
        }
    }

    /** The frame count when an ad was last missed (mark) and now (current()). */
    public final class AdState {
        public volatile long mark;

        public long current() {
            return frames;
        }
    }

    public final class LevelData {
        /** The paint (dress-up) screen, or null until the scenes are built. */
        public PaintLevel getPaintLevel() {
            // This is null until the scene job has completed, so it never waits for the scenes.
            return application.getSceneJob().isCompleted() ? sceneController().paintScreen : null;
        }
    }

    public AdState adState() {
        return adState;
    }

    /** The SceneController; the first call waits until the scenes are built. */
    public SceneController sceneController() {
        return application.getSceneController();
    }

    /** The current scene. */
    public Scene scene() {
        return sceneController().scene();
    }

    /** The texture factory the screens share. */
    public ParticleSystemFactory sharedResources() {
        return spriteFactory;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** Width over height; 0 before the surface has a size. */
    public float aspectRatio() {
        // A 1920 × 1080 surface gives about 1.78, and height 0 gives 0 instead of a division by
        // zero.
        return height == 0 ? 0f : (float) width / height;
    }

    /** Frames are drawn continuously, so there is nothing to mark for redrawing. */
    public void invalidate() {
    }

    /** Runs task on the GL thread threadId, at its next frame. */
    public void post(Runnable task, long threadId) {
        ConcurrentLinkedQueue<Runnable> queue = posted.get(threadId);
        if (queue == null) {
            // If two threads race here, putIfAbsent keeps one queue and the second get returns it,
            // so neither task lands in a discarded queue.
            posted.putIfAbsent(threadId, new ConcurrentLinkedQueue<>());
            queue = posted.get(threadId);
        }
        queue.add(task);
    }

    /** Draws the sprites with the sprite program, over whatever was drawn before. */
    public void drawSprites(ArrayList<ItemNode> nodes) {
        spriteProgram.drawNodes(nodes);
    }

    /** A new GL context on this thread: every GL name this thread held is gone. */
    public void onSurfaceCreated() {
        new RefreshTask(application, System.nanoTime()).call();
        activeProgram = null;
        // Alpha blending lets sprites fade. LEQUAL lets a sprite at the same depth as an earlier
        // one still pass. Back-face culling keeps the counter-clockwise sprite quad.
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        GLES20.glEnable(GLES20.GL_DEPTH_TEST);
        GLES20.glDepthFunc(GLES20.GL_LEQUAL);
        GLES20.glEnable(GLES20.GL_CULL_FACE);
    }

    public void onSurfaceChanged(int width, int height) {
        this.width = width;
        this.height = height;
        GLES20.glViewport(0, 0, width, height);
        try {
            // A failure while resizing the scenes is logged rather than thrown out of the GL
            // callback.
            sceneController().resize(width, height);
        } catch (Throwable e) {
            Logger.logError(application.getLogger(), e);
        }
    }

    public void onDrawFrame() {
        renderSpeedControl.onFrame(System.nanoTime());
        frames++;
        long threadId = Thread.currentThread().getId();
        ConcurrentLinkedQueue<Runnable> queue = posted.get(threadId);
        Runnable task;
        while (queue != null && (task = queue.poll()) != null) task.run();
        drawLayers(threadId);

        // Back to the screen after the off-screen layers, with the viewport restored to the full
        // surface.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glViewport(0, 0, width, height);
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        // The scene is bracketed as a pass of its own, so program state from the off-screen layers
        // does not carry into it, nor out of it into the next frame.
        endPass();
        try {
            // A failing scene frame is logged, and the frame still ends its pass.
            sceneController().frame();
        } catch (Throwable e) {
            Logger.logError(application.getLogger(), e);
        }
        endPass();
    }

    /** Uniforms go up again at the next program use, for the next pass's camera. */
    private void endPass() {
        if (activeProgram != null) activeProgram.disableAttribs(this);
    }

    /**
     * Draws this thread's queued FramebufferLayers into their framebuffers (made now if new). A
     * layer whose nodes are not all ready yet stays queued for the next frame.
     */
    private void drawLayers(long threadId) {
        // The factory's pool holds one list of pending layers per thread id. Other threads may add
        // to it, so it is copied under its lock and drawn from the copy.
        ArrayList<Object> list = spriteFactory.getPool().get(threadId);
        if (list == null) return;
        ArrayList<Object> layers;
        synchronized (list) {
            layers = new ArrayList<>(list);
        }
        for (Object item : layers) {
            FramebufferLayer layer = (FramebufferLayer) item;
            boolean done = false;
            try {
                int[] ids = layer.getIdStore().currentIds();
                // The layer draws into the framebuffer named by the second of its current ids.
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, ids[1]);
                GLES20.glViewport(0, 0, layer.getSizeW(), layer.getSizeH());
                // Cleared to the layer's background colour, or to its color when it has none.
                float[] c = layer.getBackgroundColor() != null ? layer.getBackgroundColor() : layer.getColor();
                GLES20.glClearColor(c[0], c[1], c[2], c[3]);
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
                // The layer's camera takes its own framebuffer's aspect; 512 × 256 gives 2.
                layer.getPaintSetup().setAspect((float) layer.getSizeW() / layer.getSizeH());
                endPass();
                // done stays false if prepareAll() returns false or anything throws, and the layer
                // is then drawn again next frame.
                done = layer.prepareAll();
                endPass();
            } catch (Throwable e) {
                Logger.logError(application.getLogger(), e);
            }
            // The screen framebuffer is rebound even after an error, so the next layer or the
            // screen pass never draws into this one.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            if (done) {
                synchronized (list) {
                    // Removed under the lock from the shared list, not from the copy.
                    list.remove(layer);
                }
            }
        }
    }
}
