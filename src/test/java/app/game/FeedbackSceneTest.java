/*
 * Opens the feedback screen through ScreenHost's pending screen and drives its buttons with taps
 * and raw touches. Robolectric's shadow application records each activity started, so
 * getNextStartedActivity shows whether a tap opened a link. The rate button's link goes to the
 * store app when a resolver for it is registered; otherwise a web page opens.
 */
package app.game;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.MotionEvent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The feedback screen, shown as AdsScene shows it (through the pending screen). */
@RunWith(RobolectricTestRunner.class)
public class FeedbackSceneTest {

    @Test
    public void rateOpensWebPageOnceAndBackReturnsToMenu() throws Exception {
        ScreenHost s = new ScreenHost();
        FeedbackScene feedback = s.scenes.getFeedbackScreen();
        s.open(feedback);
        // The first tap opens the web page; a second tap must start nothing.
        s.tap(feedback.getRateButton());
        Intent web = shadowOf(s.app).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=" + s.app.getPackageName(), web.getDataString());
        s.tap(feedback.getRateButton());
        assertNull(shadowOf(s.app).getNextStartedActivity());

        // Button 0 returns to the menu.
        s.tap(feedback.getButtons().get(0));
        assertSame(s.scenes.getMenu(), s.scenes.scene());
    }

    /** With the store app installed the link goes to it; the rate button then leaves. */
    @Test
    public void rateButtonPrefersStoreApp() throws Exception {
        ScreenHost s = new ScreenHost();
        String market = "market://details?id=" + s.app.getPackageName();
        // Registers an activity for the view intent on the market link, so that intent now
        // resolves to the store package.
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.name = "Store";
        store.activityInfo.packageName = "com.android.vending";
        store.activityInfo.applicationInfo = new ApplicationInfo();
        store.activityInfo.applicationInfo.packageName = "com.android.vending";
        shadowOf(s.app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(market)), store);
        s.open(s.scenes.getFeedbackScreen());

        // Button 1 is the rate button. With the store present it opens the market link in that
        // package and then leaves for the menu.
        s.tap(s.scenes.getFeedbackScreen().getButtons().get(1));
        Intent intent = shadowOf(s.app).getNextStartedActivity();
        assertEquals(market, intent.getDataString());
        assertEquals("com.android.vending", intent.getComponent().getPackageName());
        assertSame(s.scenes.getMenu(), s.scenes.scene());
    }

    /** A pointer over the rate button colours it; moved off, it is released and no click follows. */
    @Test
    public void pressStateFollowsThePointer() throws Exception {
        ScreenHost s = new ScreenHost();
        s.open(s.scenes.getFeedbackScreen());
        Control rate = s.scenes.getFeedbackScreen().getButtons().get(1);
        float[] normal = rate.nodes.get(0).color;
        s.touch(MotionEvent.ACTION_DOWN, rate.x, rate.y);
        // assertSame: the node takes the renderer's shared pressed array itself, and moving off
        // puts back the very array it had.
        assertSame(s.app.getGameRenderer().pressedColor, rate.nodes.get(0).color);
        s.touch(MotionEvent.ACTION_MOVE, rate.x, rate.y + 0.3f);
        assertSame(normal, rate.nodes.get(0).color);
        // Releasing off the button leaves the screen open and starts nothing.
        s.touch(MotionEvent.ACTION_UP, rate.x, rate.y + 0.3f);
        assertSame(s.scenes.getFeedbackScreen(), s.scenes.scene());
        assertNull(shadowOf(s.app).getNextStartedActivity());
    }
}
