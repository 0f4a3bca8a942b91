package app.board;

import app.game.Control;
import app.game.ControlType;
import app.game.GameState;
import app.game.SceneController;
import app.game.TextButton;
import app.game.Vector3;
import launch.GameLauncher;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import velravan.alexey.cinderella.GameApplicationSDK16;

@RunWith(RobolectricTestRunner.class)
public class ScratchLevelTest {
    GameLauncher.Host host;
    GameApplicationSDK16 sdk;
    SceneController c;

    void tapOn(Control ctl) { host.step("tap:" + ctl.x + "," + (1 - ctl.y)); host.frames(2); }

    @Test
    public void explore() throws Exception {
        host = GameLauncher.start("GameActivity");
        sdk = (GameApplicationSDK16) RuntimeEnvironment.getApplication();
        host.frames(5);
        c = sdk.getSceneController();
        tapOn(c.menu.controls.stream().filter(x -> x instanceof app.game.MenuButton && ((app.game.MenuButton) x).getType() == 1).findFirst().get());
        System.out.println("scene " + c.currentScreen);
        for (Control ctl : c.currentScreen.controls) System.out.println(ctl + " " + ctl.x + "," + ctl.y + " " + ctl.width + "x" + ctl.height + (ctl instanceof TextButton ? ((TextButton) ctl).getType() : ""));
        for (Control ctl : c.currentScreen.controls) if (ctl instanceof TextButton && ((TextButton) ctl).getType() == ControlType.swipes) tapOn(ctl);
        System.out.println("ctl " + sdk.controlType + " pref " + sdk.getPreferences().getString("controlType"));
        host.back(); host.frames(3);
        System.out.println("scene " + c.currentScreen);
        Control mb = c.menu.controls.stream().filter(x -> x instanceof app.game.MenuBuilder).findFirst().get();
        host.step("tap:" + mb.x + "," + (1 - mb.y));
        Level level = sdk.game;
        Trajectory g = level.trajectory;
        for (int k = 0; k < 15; k++) { long t = System.nanoTime(); host.frames(1); System.out.println("f " + k + " " + (System.nanoTime() - t) / 1000000 + "ms idx " + g.index + " " + g.stepFraction + " " + c.currentScreen.getClass().getSimpleName() + " " + level.state + " " + (sdk.game == level) + " " + sdk.getLevelRenderer().getLevel()); }
        host.stop();
    }
}
