/*
 * Opens the settings screen by tapping the menu's settings button and drives its rows with taps.
 * The third text row sets and stores a control type that InitTask 0 reads back. The wallpaper and
 * policy rows start activities. The two sliders set the system music stream and the player's
 * volume. Each test starts its own game, and the music slider only takes touches once the player
 * has a track, so the screen is reopened after one is set.
 */
package app.game;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import velravan.alexey.cinderella.Wallpaper;

/** The settings screen opened from the menu, driven by taps. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {

    private SettingsScreen open(ScreenHost s) {
        s.tap(s.menuButton(1));
        assertSame(s.scenes.getSettingsScreen(), s.scenes.scene());
        return s.scenes.getSettingsScreen();
    }

    @Test
    public void rowsSetControlTypeAndOpenWallpaperAndPolicy() throws Exception {
        ScreenHost s = new ScreenHost();
        SettingsScreen settings = open(s);
        TextButton row = s.find(settings, TextButton.class, 2);
        // The row's type must differ from the current one first, or the tap would prove nothing.
        assertNotSame(row.getType(), s.app.controlType);
        s.tap(row);
        assertSame(row.getType(), s.app.controlType);
        assertEquals(row.getType().name(), s.app.getPreferences().getString("controlType"));
        // The next start reads it back.
        s.app.controlType = null;
        new InitTask(0, s.app).run();
        assertSame(row.getType(), s.app.controlType);

        s.tap(s.find(settings, SetWallpaperButton.class, 0));
        // Started activities are recorded on the application's shadow and read back in start
        // order.
        Intent wallpaper = shadowOf(s.app).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, wallpaper.getAction());
        ComponentName target = wallpaper.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT);
        assertEquals(Wallpaper.class.getName(), target.getClassName());

        s.tap(s.find(settings, PrivacyPolicyItem.class, 0));
        Intent policy = shadowOf(s.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        assertEquals("http://studio.example/privacy.html", policy.getDataString());

        s.back();
        assertSame(s.scenes.getMenu(), s.scenes.scene());
    }

    @Test
    public void volumeBarsSetSystemAndMusicVolume() throws Exception {
        ScreenHost s = new ScreenHost();
        SettingsScreen settings = open(s);
        AudioManager audio = s.app.getSystemService(AudioManager.class);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        VolumeSlider bar = settings.systemVolume.getTrack();
        // Tapping 0.23 of the width right of the bar's x gives 73% of max, so x is the bar's
        // centre: 0.5 + 0.23 = 0.73, and the int cast truncates.
        s.tapAt(bar.x + bar.width * 0.23f, bar.y);
        assertEquals((int) (0.73f * max), audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        // No track: the music slider takes no room and no touch.
        MusicPlayer player = s.app.requireMusicPlayer();
        float before = player.getVolume();
        SliderControl slider = settings.musicVolume;
        assertEquals(0f, slider.height, 0f);
        s.tapAt(0.5f, slider.y);
        assertEquals(before, player.getVolume(), 0f);

        // Any track URI will do; the slider's height is set when the screen opens, hence the back
        // and reopen.
        player.setTrack(Uri.parse("file:///music/track.mp3"));
        s.back();
        open(s);
        assertTrue(slider.height > 0);
        ModeWidget track = slider.getTrack();
        // 0.1 of the width left of centre gives 0.5 - 0.1 = 0.4, stored as about 40.
        s.tapAt(track.x - track.width * 0.1f, track.y);
        assertEquals(0.4f, player.getVolume(), 0.01f);
        assertEquals(40, s.app.getPreferences().getInt("musicVolumeInteger"), 1);
        // Never above the system volume, and 0 while the system volume is 0.
        s.tapAt(track.x + track.width * 0.45f, track.y);
        assertEquals(settings.systemVolume.volumeFraction, player.getVolume(), 0.001f);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        // The frames let the settings screen pick up the new system volume before the tap.
        s.host.frames(2);
        s.tapAt(track.x, track.y);
        assertEquals(0f, player.getVolume(), 0f);
    }
}
