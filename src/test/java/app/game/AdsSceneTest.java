/*
 * Reaches the between-levels screen as play does, through LevelHost. A finished level moves the
 * stage on and passes through AdsScene, which shows for a fixed frame count and then goes to the
 * menu. The second test puts the stage at its maximum and sets the pending screen by hand to check
 * that feedback is shown once.
 */
package app.game;

import static org.junit.Assert.*;

import app.board.Level;
import app.board.LevelHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The between-levels screen, reached as the level screen reaches it. */
@RunWith(RobolectricTestRunner.class)
public class AdsSceneTest {

    @Test
    public void finishedLevelLeadsThroughAdsSceneToTheNextLevel() throws Exception {
        LevelHost s = new LevelHost();
        Level level = s.play();
        // Playing on with a condition that is never true runs the level to its finish.
        s.playOn(level, () -> false);
        assertEquals(GameState.Finished, level.state);
        AdsScene ads = s.scenes.getAdsScreen();
        s.until(() -> s.scenes.scene() == ads);
        assertTrue(level.progress > level.firstGoal);
        // By the time the ads screen shows, the finish has moved the stage to level 1.
        assertEquals(1, s.app.getStage().getLevel());
        s.until(() -> s.scenes.scene() != ads);
        // No interstitial is ready with the ad stand-in; feedback waits for level 5.
        assertEquals(60, ads.getFrameCount());
        assertSame(s.scenes.getMenu(), s.scenes.scene());
        assertNull(s.app.getPreferences().getString("feedback"));
        assertEquals(1, s.play().levelIndex);
    }

    /** From level 5 on the feedback screen comes once; the level never passes maxLevel. */
    @Test
    public void feedbackOnceFromLevelFive() throws Exception {
        LevelHost s = new LevelHost();
        Stage stage = s.app.getStage();
        // Max level and level are both 5, so finishing must not move the level past 5.
        stage.setMaxLevel(5);
        stage.setLevel(5);
        AdsScene ads = s.scenes.getAdsScreen();
        // Setting the pending screen opens the ads screen just as the level scene would.
        s.scenes.nextScreen = ads;
        s.until(() -> s.scenes.scene() == s.scenes.getFeedbackScreen());
        assertEquals(5, stage.getLevel());
        // The feedback screen records that it was shown, which keeps it from coming again.
        assertEquals("true", s.app.getPreferences().getString("feedback"));
        s.host.back();
        s.until(() -> s.scenes.scene() == s.scenes.getMenu());
        s.scenes.nextScreen = ads;
        s.until(() -> s.scenes.scene() == ads);
        s.until(() -> s.scenes.scene() != ads);
        // The second pass through ads goes straight to the menu.
        assertSame(s.scenes.getMenu(), s.scenes.scene());
    }
}
