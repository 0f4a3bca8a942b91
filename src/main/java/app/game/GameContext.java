package app.game;

import app.board.MenuScreen;

/**
 * Owns the four HudPanels and both touch handlers of one menu context.
 */
public final class GameContext {
    public final MenuScreen resources;
    public final HudPanel backgroundState;
    public final HudPanel glowState;
    public final HudPanel foregroundState;
    public final HudPanel buttonState;
    public final NativeTouch nativeTouch;
    public final TouchButton touchHandler;
    public PageScreen screen;
    public boolean enabled;
    public kotlinx.coroutines.Deferred<?> job;
    /** Where the frame panel is: 0 shown, 1 moved up; it slides toward frameIndex. */
    public float offset;
    public int frameIndex;
    public android.app.Dialog dialog;
    public int step;
    public float speed;
    public float scale;

    public GameContext(MenuScreen resources) {
        this.resources = resources;
        this.enabled = true;
        this.speed = 2.0f;
        this.scale = 1.0f;
        this.step = 1;
        long start = System.currentTimeMillis();
        // Panels are built in the order 0, 3, 1, then 2, and the first logged interval covers only
        // the first three.
        this.backgroundState = new HudPanel(this, 0);
        this.foregroundState = new HudPanel(this, 3);
        this.glowState = new HudPanel(this, 1);
        long afterBgFg = System.currentTimeMillis();
        this.buttonState = new HudPanel(this, 2);
        long afterPanels = System.currentTimeMillis();
        // This is taken right after afterPanels, so the third logged interval is near zero.
        long preTouchHandler = System.currentTimeMillis();
        this.touchHandler = new TouchButton(this);
        long afterTouchHandler = System.currentTimeMillis();
        this.nativeTouch = new NativeTouch(this);
        long end = System.currentTimeMillis();
        // Log the construction timings only when it was slow
        if (afterTouchHandler - start > 100) {
            // The test covers only the time up to the touch handler; NativeTouch time is logged
            // but never checked.
            resources.controller.renderer.application.getLogger().log(
                    new StringBuilder("TMPTime RatesInit = ").append(afterBgFg - start).append(",")
                            .append(afterPanels - afterBgFg).append(",")
                            .append(preTouchHandler - afterPanels).append(",")
                            .append(afterTouchHandler - preTouchHandler).append(",")
                            .append(end - afterTouchHandler).toString()
            );
        }
        // The page list of the server's levels.
        this.screen = new PageScreen(this);
    }
}
