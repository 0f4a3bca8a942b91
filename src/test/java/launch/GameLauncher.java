/*
 * Starts a game component under Robolectric and returns a Host that drives it. start picks an
 * ActivityHost for activities and a WallpaperHost for wallpaper services, and each one finds the
 * GLSurfaceView renderer by reflection. The shared Host code turns steps into frames, touches and
 * back presses. The file server must be up before the application is created, so it is set up in a
 * class-level hook and cleared afterwards. The start test reads its component, steps and frame
 * count from system properties and stops the host at the end.
 */
package launch;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Field;

import fileserver.FileServer;

/**
 * The host's part of a start, and no more: Robolectric stands in for the device. It starts the
 * component named by -Dcomponent (GameActivity, MainActivity, GameActivitySDK16, or Wallpaper)
 * through the manifest's application, calls the renderer's onSurfaceCreated / onSurfaceChanged /
 * onDrawFrame (GLSurfaceView's own thread does not run here), delivers the steps of -Dinput
 * (a number draws that many frames; tap:X,Y and swipe:X1,Y1,X2,Y2 take fractions of the view;
 * back presses the back key), then draws -Dframes more frames, letting the main looper run between
 * frames. The file server stand-in serves stubs/fileserver/files unless -Dapp.fileServer is given.
 */
@RunWith(RobolectricTestRunner.class)
public class GameLauncher {
    /**
     * Prefix added to component names given without a dot.
     */
    public static final String COMPONENT_PACKAGE = "velravan.alexey.cinderella.";

    /**
     * Set only when this class started the server itself, so stopServer leaves a server started
     * elsewhere in place.
     */
    private static FileServer server;

    /** Runs before Robolectric creates the application, which reads app.fileServer. */
    @BeforeClass
    public static void serveFiles() throws Exception {
        // A property already set by a caller is kept, and no server is started here.
        if (System.getProperty("app.fileServer") == null) {
            server = new FileServer(new File(FileServer.DEFAULT_FOLDER), 0);
            System.setProperty("app.fileServer", server.getHost());
        }
    }

    @AfterClass
    public static void stopServer() {
        if (server != null) {
            server.stop();
            System.clearProperty("app.fileServer");
            server = null;
        }
    }

    @Test
    public void start() throws Exception {
        // Robolectric's log goes to standard output so the game's log lines show in the run.
        ShadowLog.stream = System.out;
        Host host = start(System.getProperty("component", "GameActivity"));
        String input = System.getProperty("input", "").trim();
        // Steps are split on whitespace; an empty input gives no steps rather than one empty step.
        for (String step : input.isEmpty() ? new String[0] : input.split("\\s+")) {
            host.step(step);
        }
        // 100 frames when -Dframes is absent or not a number.
        host.frames(Integer.getInteger("frames", 100));
        host.stop();
    }

    /** Starts an activity (or the Wallpaper service) by its class name in the app's package. */
    public static Host start(String component) throws Exception {
        // A name containing a dot is taken as fully qualified; Wallpaper becomes the package
        // prefix plus Wallpaper.
        Class<?> type = Class.forName(component.contains(".") ? component : COMPONENT_PACKAGE + component);
        // Wallpaper services are not activities and need the engine set-up that WallpaperHost
        // does.
        if (android.service.wallpaper.WallpaperService.class.isAssignableFrom(type)) {
            return new WallpaperHost(type);
        }
        @SuppressWarnings("unchecked")
        ActivityController<? extends Activity> controller =
                Robolectric.buildActivity((Class<? extends Activity>) type).setup();
        return new ActivityHost(controller);
    }

    /** What the launcher drives: frames, touches and back presses. */
    public abstract static class Host {
        /**
         * Null when no GLSurfaceView was found; frames then only idle the looper.
         */
        protected GLSurfaceView.Renderer renderer;
        protected View view;
        /**
         * Set on the first frames call, so the surface callbacks run once and before any draw.
         */
        private boolean surfaceReady;
        public int framesDrawn;

        /**
         * Every step ends by idling the main looper, so work it posted has run before the next
         * step.
         */
        public void step(String step) {
            // A bare number such as 5 draws five frames.
            if (step.matches("\\d+")) {
                frames(Integer.parseInt(step));
            } else if (step.startsWith("tap:")) {
                float[] p = numbers(step.substring(4));
                touch(p[0], p[1], p[0], p[1]);
            } else if (step.startsWith("swipe:")) {
                float[] p = numbers(step.substring(6));
                touch(p[0], p[1], p[2], p[3]);
            } else if (step.equals("back")) {
                back();
            } else {
                throw new IllegalArgumentException("unknown step: " + step);
            }
            idle();
        }

        public void frames(int count) {
            if (renderer == null) {
                for (int i = 0; i < count; i++) idle();
                return;
            }
            if (!surfaceReady) {
                // Passed as null, since no GL context is made here.
                renderer.onSurfaceCreated(null, null);
                renderer.onSurfaceChanged(null, width(), height());
                surfaceReady = true;
            }
            for (int i = 0; i < count; i++) {
                renderer.onDrawFrame(null);
                // Counts only real draws, not the idles of a host without a renderer.
                framesDrawn++;
                idle();
            }
        }

        /** The view's size, or the display's where the view has not been laid out. */
        public int width() {
            return view.getWidth() > 0 ? view.getWidth() : view.getResources().getDisplayMetrics().widthPixels;
        }

        public int height() {
            return view.getHeight() > 0 ? view.getHeight() : view.getResources().getDisplayMetrics().heightPixels;
        }

        /** A touch from (x1, y1) to (x2, y2) in fractions of the view, in a few moves. */
        public void touch(float x1, float y1, float x2, float y2) {
            float w = width(), h = height();
            long down = SystemClock.uptimeMillis();
            deliver(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x1 * w, y1 * h, 0));
            long time = down;
            // Four moves at quarter steps 10 ms apart, then an up at the end point; from x 0.2 to
            // 0.6 the moves land at 0.3, 0.4, 0.5 and 0.6 of the width.
            for (int i = 1; i <= 4; i++) {
                SystemClock.sleep(10);
                time = SystemClock.uptimeMillis();
                float f = i / 4f;
                deliver(MotionEvent.obtain(down, time, MotionEvent.ACTION_MOVE,
                        (x1 + (x2 - x1) * f) * w, (y1 + (y2 - y1) * f) * h, 0));
            }
            // The up reuses the last move's time, so it is never earlier than that move.
            deliver(MotionEvent.obtain(down, time, MotionEvent.ACTION_UP, x2 * w, y2 * h, 0));
        }

        protected abstract void deliver(MotionEvent event);

        public abstract void back();

        public abstract void stop();

        public void idle() {
            // The 2 ms sleep moves the clock, so work posted with a short delay during the first
            // idle can run in the second.
            ShadowLooper.idleMainLooper();
            SystemClock.sleep(2);
            ShadowLooper.idleMainLooper();
        }

        private static float[] numbers(String text) {
            // Comma-separated floats; a malformed number throws NumberFormatException and fails
            // the step.
            String[] parts = text.split(",");
            float[] values = new float[parts.length];
            for (int i = 0; i < parts.length; i++) values[i] = Float.parseFloat(parts[i]);
            return values;
        }
    }

    static GLSurfaceView.Renderer rendererOf(GLSurfaceView view) throws Exception {
        // Reads GLSurfaceView's private renderer field, which holds the renderer given to
        // setRenderer.
        Field field = GLSurfaceView.class.getDeclaredField("mRenderer");
        field.setAccessible(true);
        return (GLSurfaceView.Renderer) field.get(view);
    }

    /** Finds the first GLSurfaceView under a view, if any. */
    static GLSurfaceView findSurface(View root) {
        // Depth-first, so the first GLSurfaceView in child order wins.
        if (root instanceof GLSurfaceView) return (GLSurfaceView) root;
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                GLSurfaceView found = findSurface(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    public static class ActivityHost extends Host {
        public final ActivityController<? extends Activity> controller;
        public final Activity activity;

        ActivityHost(ActivityController<? extends Activity> controller) throws Exception {
            this.controller = controller;
            this.activity = controller.get();
            // The decor view is both the size reference for touches and the root searched for the
            // surface.
            this.view = activity.getWindow().getDecorView();
            GLSurfaceView surface = findSurface(view);
            if (surface != null) renderer = rendererOf(surface);
            // Runs work the activity posted during setup before the host is used.
            idle();
        }

        @Override protected void deliver(MotionEvent event) {
            activity.dispatchTouchEvent(event);
        }

        @Override public void back() {
            // A down then an up, like a real key press, both through the activity's key dispatch.
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        }

        @Override public void stop() {
            // A finished activity, such as one closed by the exit screen's second back, is not
            // driven through its lifecycle again.
            if (!activity.isFinishing()) controller.pause().stop().destroy();
        }
    }

    /**
     * The system's side of a live wallpaper: creates the service and its engine, attaches the
     * engine (not as a preview), creates it on its surface and makes it visible. The steps show and
     * hide change its visibility; touches go to the engine.
     */
    public static class WallpaperHost extends Host {
        public final android.app.Service service;
        public final app.game.WallpaperEngine engine;

        WallpaperHost(Class<?> type) throws Exception {
            // create runs the service's onCreate before the engine is made.
            service = Robolectric.buildService(type.asSubclass(android.app.Service.class)).create().get();
            engine = (app.game.WallpaperEngine) ((android.service.wallpaper.WallpaperService) service).onCreateEngine();
            Field field = android.service.wallpaper.WallpaperService.Engine.class.getDeclaredField("mIWallpaperEngine");
            field.setAccessible(true);
            // The engine's system link is an instance made without its constructor, so its fields
            // keep default values, and its preview flag reads false.
            field.set(engine, allocate(field.getType()));
            // onCreate receives the engine's own holder, as no system surface exists.
            engine.onCreate(engine.getSurfaceHolder());
            view = engine.getSurfaceView();
            renderer = rendererOf(engine.getSurfaceView());
            // Made visible as when the engine is shown.
            engine.onVisibilityChanged(true);
            idle();
        }

        @Override public void step(String step) {
            if (step.equals("show") || step.equals("hide")) {
                // show passes true and hide passes false, and the looper is idled after either.
                engine.onVisibilityChanged(step.equals("show"));
                idle();
            } else {
                super.step(step);
            }
        }

        @Override protected void deliver(MotionEvent event) {
            engine.onTouchEvent(event);
        }

        /**
         * A wallpaper gets no back key here, so nothing is sent.
         */
        @Override public void back() { }

        @Override public void stop() {
            // Hides the engine before destroying it, so work done on hide runs first.
            engine.onVisibilityChanged(false);
            engine.onDestroy();
        }

        /** The engine's link to the system, made without its constructor; its fields stay unset. */
        private static Object allocate(Class<?> type) throws Exception {
            // Reaches sun.misc.Unsafe reflectively and calls allocateInstance, which makes an
            // object without running any constructor.
            Field unsafeField = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
            unsafeField.setAccessible(true);
            Object unsafe = unsafeField.get(null);
            return unsafe.getClass().getMethod("allocateInstance", Class.class).invoke(unsafe, type);
        }
    }
}
