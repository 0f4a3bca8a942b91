/*
 * Drives the dress-up screen through GameLauncher as a player would. openPaint waits for the menu,
 * taps the paint button and keeps the screen in paint. choose opens an option's tab, presses and
 * releases an item with real MotionEvents and checks the saved preference and the item colours.
 * Taps go through host.step in normalized coordinates, with y flipped from the controls' y-up
 * layout. Every test needs a fresh file server, set as a system property before the game starts
 * and cleared after. Every test must call openPaint, directly or after writing preferences,
 * because host, scenes and paint are set only there.
 */
package app.board;

import static org.junit.Assert.*;

import android.app.Activity;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import app.game.*;
import fileserver.FileServer;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import launch.GameLauncher;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import velravan.alexey.cinderella.GameApplicationSDK16;

/** The dress-up screen reached as a player does: menu, the paint button, then taps. */
@RunWith(RobolectricTestRunner.class)
public class PaintLevelTest {
    private final GameApplicationSDK16 app = (GameApplicationSDK16) RuntimeEnvironment.getApplication();
    private GameLauncher.Host host;
    private SceneController scenes;
    private PaintLevel paint;
    private FileServer server;
    /**
     * JUnit gives each test a new empty folder and deletes it afterwards, so the server has no
     * files to serve.
     */
    @Rule public TemporaryFolder files = new TemporaryFolder();

    /** An empty file server, so the game's downloads fail at once on this machine. */
    @Before
    public void startServer() throws Exception {
        server = new FileServer(files.getRoot(), 0);
        // The game reads the server's host from this property, so it must be set before
        // GameLauncher.start.
        System.setProperty("app.fileServer", server.getHost());
    }

    @After
    public void stopServer() {
        // Cleared before the stop so no later test finds a dead server's host.
        System.clearProperty("app.fileServer");
        server.stop();
    }

    private void openPaint() throws Exception {
        host = GameLauncher.start("GameActivity");
        scenes = app.getGameRenderer().sceneController();
        // Waits up to 300 single frames for the menu. If it never comes, the tap finds no button
        // and the assertSame in openPaint fails.
        for (int i = 0; i < 300 && scenes.scene() != scenes.getMenu(); i++) host.frames(1);
        tapPaintButton();
        paint = scenes.paintScreen;
        assertSame(paint, scenes.scene());
    }

    private void tapPaintButton() {
        for (Control c : scenes.getMenu().controls) {
            // Menu buttons of type 0 are tapped, and every such button is tapped.
            if (c instanceof MenuButton && ((MenuButton) c).getType() == 0) tap(c);
        }
    }

    /** Taps the centre of a control (its layout is y up, the screen's y down). */
    private void tap(Control c) {
        tapAt(c.x, c.y);
    }

    private void tapAt(float x, float y) {
        // The step string carries the tap as "tap:x,y" with y flipped, so a control at y 0.8 is
        // tapped 0.2 down from the top.
        host.step("tap:" + x + "," + (1 - y));
        // Three frames let the tap be handled before the caller checks anything.
        host.frames(3);
    }

    private SelectionButton tab(OptionButton option) {
        for (Control c : paint.controls) {
            if (c instanceof SelectionButton && ((SelectionButton) c).owner == option
                    && !(option instanceof PaintPalette && c == ((PaintPalette) option).getPicture())) return (SelectionButton) c;
        }
        throw new AssertionError("no tab");
    }

    private String pref(String key) {
        return app.getPreferences().getString(key);
    }

    private OptionButton option(int i) {
        // Option indexes used by the tests: 0 dress, 1 hair, 2 the colour palette.
        return (OptionButton) paint.paints.get(i);
    }

    /** Opens an option by its tab, chooses item index, checks the kept value and the frames. */
    private void choose(OptionButton option, String key, int index) {
        SelectionButton tab = tab(option);
        tap(tab);
        assertSame(option, paint.activeOption);
        // Opening an option turns its tab's frame green.
        assertArrayEquals(paint.greenColor, tab.nodes.get(0).color, 0f);
        // Pressed colour while the finger is down on the item, then the tap chooses it.
        AnimatedItem chosen = option.children.get(index);
        Activity activity = ((GameLauncher.ActivityHost) host).activity;
        // Normalized position to pixels with y flipped: chosen.y 0.3 on an 800-pixel-high screen
        // gives py 560.
        float px = chosen.x * host.width(), py = (1 - chosen.y) * host.height();
        long t = SystemClock.uptimeMillis();
        // Down and up are sent separately so the pressed colour can be checked while the finger is
        // still down.
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, px, py, 0));
        host.frames(2);
        assertArrayEquals(app.getGameRenderer().pressedColor, chosen.nodes.get(0).color, 0f);
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, px, py, 0));
        host.frames(3);
        // The chosen index is saved as a string under the option's key.
        assertEquals(String.valueOf(index), pref(key));
        assertEquals(index, option.getSelectedIndex());
        for (AnimatedItem item : option.children) {
            float[] frame = item.nodes.get(0).color;
            // After the choice only the chosen item is green, and every other item shows the
            // highlight colour.
            assertArrayEquals(item.getIndex() == index ? paint.greenColor : app.getGameRenderer().highlightColor, frame, 0f);
        }
    }

    @Test
    public void dressItemIsChosenAndKept() throws Exception {
        openPaint();
        OptionButton dress = option(0);
        assertEquals("selectedDressId", dress.name);
        assertEquals(11, dress.children.size());
        choose(dress, "selectedDressId", 2);
        // Each preview shows after its delay (up to 1 s, on Robolectric's clock) and is then drawn
        // offscreen once through the frame's per-thread queue: GL names made, the queue emptied.
        SystemClock.sleep(1000);
        long thread = Thread.currentThread().getId();
        // This thread's queue in the sprite factory's pool, which must end empty once every
        // preview is drawn.
        List<Object> queued = app.getGameRenderer().spriteFactory.getPool().get(thread);
        long end = System.currentTimeMillis() + 10000;
        while ((!queued.isEmpty() || unrendered(dress, thread) > 0) && System.currentTimeMillis() < end) host.frames(1);
        assertEquals(0, unrendered(dress, thread));
        assertTrue(queued.isEmpty());
    }

    private static int unrendered(OptionButton option, long thread) {
        int count = 0;
        for (AnimatedItem item : option.children) {
            Texture preview = item.nodes.get(1).texture;
            // The id store's cache is keyed by thread id; no entry means no GL name was made on
            // this thread yet.
            if (((HashMap<?, ?>) preview.getIdStore().getCache()).get(thread) == null) count++;
        }
        return count;
    }

    @Test
    public void hairItemIsChosenAndKept() throws Exception {
        openPaint();
        OptionButton hair = option(1);
        assertEquals("selectedHairId", hair.name);
        choose(hair, "selectedHairId", 5);
        // Only the open option's tab is green; the dress choice is untouched.
        assertArrayEquals(app.getGameRenderer().highlightColor, tab(option(0)).nodes.get(0).color, 0f);
        // Choosing hair saves nothing under the dress key.
        assertNull(pref("selectedDressId"));
    }

    @Test
    public void colourIsPickedFromThePaletteAndKept() throws Exception {
        openPaint();
        PaintPalette palette = (PaintPalette) option(2);
        DressColorElement element = palette.getCurrent();
        // No saved colour: picked at the initial position (top-left area of the picture: red).
        assertEquals(String.valueOf(Color.RED), pref("dressColor"));
        // The default position is saved as rounded strings alongside the colour.
        assertEquals("0.17", pref("dressColor_x"));
        assertEquals("0.26", pref("dressColor_y"));
        SelectionButton picture = palette.getPicture();
        assertSame(palette, paint.activeOption);
        // A touch three quarters right and down the picture (bottom-right area: yellow).
        tapAt(picture.x + picture.width / 4, picture.y - picture.height / 4);
        assertEquals(String.valueOf(Color.YELLOW), pref("dressColor"));
        assertEquals(0.75f, Float.parseFloat(pref("dressColor_x")), 0.02f);
        assertEquals(0.75f, Float.parseFloat(pref("dressColor_y")), 0.02f);
        // Only the first three entries, red, green and blue, are compared; yellow is 1, 1, 0.
        assertArrayEquals(new float[]{1f, 1f, 0f}, Arrays.copyOf(element.getTargetColor(), 3), 0f);
        // The swatch shows the element's target colour.
        assertArrayEquals(element.getTargetColor(), palette.getSwatch().nodes.get(0).color, 0f);
        // While another option is open the same spot chooses a dress, not a colour.
        tap(tab(option(0)));
        // The opposite quarter, tapped with the dress tab open, must leave the saved colour
        // yellow.
        tapAt(picture.x - picture.width / 4, picture.y + picture.height / 4);
        assertEquals(String.valueOf(Color.YELLOW), pref("dressColor"));
    }

    @Test
    public void backReturnsToTheMenuAndTheScreenIsKept() throws Exception {
        openPaint();
        choose(option(0), "selectedDressId", 4);
        int controls = paint.controls.size();
        // After back, tapping the paint button again must bring back the same PaintLevel instance
        // with the same number of controls.
        host.back();
        host.frames(3);
        assertSame(scenes.getMenu(), scenes.scene());
        // Opening it again shows the same pickers with the choice still made.
        tapPaintButton();
        assertSame(paint, scenes.scene());
        assertEquals(controls, paint.controls.size());
        assertEquals(4, option(0).getSelectedIndex());
    }

    @Test
    public void savedChoicesAreRestoredAtTheNextStart() throws Exception {
        Preferences prefs = app.getPreferences();
        // put takes the value first and the key second. The values are written before openPaint so
        // the screen reads them on start.
        prefs.put(3, "selectedDressId");
        // 99 is past the hair option's items, so it must be ignored.
        prefs.put(99, "selectedHairId");
        prefs.put(Color.BLUE, "dressColor");
        prefs.put(0.3f, "dressColor_x");
        prefs.put(0.8f, "dressColor_y");
        openPaint();
        assertEquals(3, option(0).getSelectedIndex());
        assertArrayEquals(paint.greenColor, option(0).children.get(3).nodes.get(0).color, 0f);
        // A kept index the option does not have is ignored.
        assertEquals(0, option(1).getSelectedIndex());
        DressColorElement element = ((PaintPalette) option(2)).getCurrent();
        assertArrayEquals(new float[]{0f, 0f, 1f}, Arrays.copyOf(element.getTargetColor(), 3), 0f);
        // The saved palette position is restored as given.
        assertArrayEquals(new float[]{0.3f, 0.8f}, element.getPosition(), 0f);
        assertEquals(String.valueOf(Color.BLUE), pref("dressColor"));
    }
}
