package app.game;

import app.board.MenuScreen;

/**
 * Owns the four HudPanels and both touch handlers of one menu context.
 */
public final class GameContext {
    public final MenuScreen menu;
    public final HudPanel frame;
    public final HudPanel switchButton;
    public final HudPanel picture;
    public final HudPanel caption;
    public final NativeTouch nativeTouch;
    public final TouchButton listButton;
    public PageScreen pageList;
    public boolean enabled;
    public kotlinx.coroutines.Deferred<?> job;
    /** Where the frame panel is: 0 shown, 1 moved up; it slides toward frameIndex. */
    public float offset;
    public int frameIndex;
    public android.app.Dialog dialog;
    public int step;
    public float speed;
    public float scale;

    public GameContext(MenuScreen menu) {
        this.menu = menu;
        this.enabled = true;
        this.speed = 2.0f;
        this.scale = 1.0f;
        this.step = 1;
        long start = System.currentTimeMillis();
        // Panels are built in the order 0, 3, 1, then 2, and the first logged interval covers only
        // the first three.
        this.frame = new HudPanel(this, 0);
        this.picture = new HudPanel(this, 3);
        this.switchButton = new HudPanel(this, 1);
        long afterThreePanels = System.currentTimeMillis();
        this.caption = new HudPanel(this, 2);
        long afterPanels = System.currentTimeMillis();
        // This is taken right after afterPanels, so the third logged interval is near zero.
        long beforeListButton = System.currentTimeMillis();
        this.listButton = new TouchButton(this);
        long afterListButton = System.currentTimeMillis();
        this.nativeTouch = new NativeTouch(this);
        long end = System.currentTimeMillis();
        // Log the construction timings only when it was slow
        if (afterListButton - start > 100) {
            // The test covers only the time up to the list button; NativeTouch time is logged
            // but never checked.
            menu.controller.renderer.application.getLogger().log(
                    new StringBuilder("TMPTime RatesInit = ").append(afterThreePanels - start).append(",")
                            .append(afterPanels - afterThreePanels).append(",")
                            .append(beforeListButton - afterPanels).append(",")
                            .append(afterListButton - beforeListButton).append(",")
                            .append(end - afterListButton).toString()
            );
        }
        // The page list of the server's levels.
        this.pageList = new PageScreen(this);
    }
}
