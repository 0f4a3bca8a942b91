package app.board;

import app.game.Logger;
import app.game.PaintControl;
import app.game.OptionButton;
import app.game.Scene;
import app.game.SceneController;
import app.dress.DressRenderer;
import app.graphics.ParticleSystemFactory;
import velravan.alexey.cinderella.R;

import java.util.ArrayList;
import java.util.Iterator;

public final class PaintLevel extends Scene {
    public final ArrayList paints;
    public final float gap = 0.2f;
    public long lastTime;
    public final float[] greenColor;
    public final float[] redColor;
    public OptionButton activeOption;
    // Built on the first opening, once the stage holds this paint level.
    private DressRenderer dressRenderer;

    public PaintLevel(SceneController sceneController) {
        super(sceneController);
        this.greenColor = new float[]{0.0f, 1.0f, 0.0f, 0.8f};
        this.redColor = new float[]{1.0f, 0.0f, 0.0f, 0.8f};
        this.paints = new ArrayList();
        // Creates two PaintControl objects, with indices 0 and 1, without keeping them here. The
        // texture created between them is not kept either.
        new PaintControl(this, 0);
        sceneController.renderer.spriteFactory.createTexture(R.drawable.paint_panel);
        new PaintControl(this, 1);
    }

    @Override // app.game.Scene
    public final void resize(float width, float height) {
        super.resize(width, height);
        // Reapplies the layout after the base scene has taken the new size.
        layout();
    }

    @Override // app.game.Scene
    public final void reportSettings() {
        Iterator it = this.paints.iterator();
        while (true) {
            if (!it.hasNext()) {
                return;
            }
            OptionButton option = (OptionButton) it.next();
            // Only options whose name is longer than two characters are logged. The key is "Paint_"
            // plus the name, and the value is values[0] as text. For example, "size" with 1.5 logs
            // "Paint_size" as "1.5".
            if (option.name.length() > 2) {
                Logger logger = controller.sdk.getLogger();
                String key = "Paint_".concat(option.name);
                String value = String.valueOf(option.values[0]);
                logger.getClass();
                Logger.logDebug(key, value);
            }
        }
    }

    @Override // app.game.Scene
    public final void onBack() {
        controller.nextScreen = controller.getMenu();
    }

    @Override // app.game.Scene
    public final void logScreenOpen() {
        controller.renderer.application.getLogger().getClass();
        Logger.print("TMP", "nextFragment= Paint");
        if (dressRenderer == null) {
            dressRenderer = new DressRenderer(controller.renderer);
        }
    }
}
