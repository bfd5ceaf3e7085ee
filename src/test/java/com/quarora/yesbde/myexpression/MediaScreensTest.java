/*
 * Exercises the media screens with Robolectric: the birthday greeting reached from the home
 * drawer, the music player's play, pause, clock and seek bar, and the two video screens' playback
 * state. Each test sets any server reply through the inherited answers object before building a
 * screen, then drives clicks, advances the main looper or fires shadow callbacks by hand, and
 * checks views and shadow state. with builds a screen from an intent carrying one string extra and
 * is used by the music and full-screen video tests.
 */
package com.quarora.yesbde.myexpression;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.widget.SeekBar;
import android.widget.VideoView;

import com.quarora.yesbde.R;
import com.quarora.yesbde.activities.FullScfreenVideoActivity;
import com.quarora.yesbde.activities.HappyBirthdayActivity;
import com.quarora.yesbde.activities.MusicActivity;
import com.quarora.yesbde.activities.NewMainActivity;
import com.quarora.yesbde.activities.VideoViewActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MediaScreensTest extends MyExpressionTestBase {

    /**
     * Shared by both video tests; each expects the shadow VideoView to report this exact string
     * back.
     */
    static final String URL = "http://media.example/e.mp4";

    /**
     * Builds an intent aimed at screen with a single string extra and passes it to the inherited
     * open; the type parameter gives callers the concrete activity type without a cast.
     */
    static <T extends android.app.Activity> T with(Class<T> screen, String key, String value) {
        return open(screen, new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(key, value));
    }

    @Test
    public void drawerGreetsTheMemberOnTheirBirthday() throws Exception {
        // The shared profile is written with single quotes; the last replace turns them into
        // double quotes so it parses as JSON. The first replace turns birthToday on, and the
        // second sets pageAfterLogin to HOME in place of the expression page.
        answers.answer("yesbdeProfile", MyExpressionNewTest.PROFILE.replace("'birthToday':false", "'birthToday':true")
                .replace("BDAY_EXPRESSION", "HOME").replace('\'', '"'));
        NewMainActivity home = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        // Waits for the profile load to set birthdayFlag in the QuaroraPref preferences, the sign
        // that the birthday branch has run.
        waitUntil(() -> home.getSharedPreferences("QuaroraPref", Context.MODE_PRIVATE).getBoolean("birthdayFlag", false));
        // Empties the shadow's queue of started intents; without this, next below could return the
        // earlier intent instead of the one the drawer item starts.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // the greeting the profile load opened by itself
        }
        NavigationView nav = home.findViewById(R.id.nav_view);
        home.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_my_expression));
        HappyBirthdayActivity greeting = next(home, HappyBirthdayActivity.class);
        // The name label shows the profile's first name followed by a comma.
        assertEquals("Asha,", text(greeting, R.id.tv_name));
        greeting.findViewById(R.id.img_back).performClick();
        assertTrue(greeting.isFinishing());
    }

    @Test
    public void musicPlaysPausesAndShowsTimeAndProgress() throws Exception {
        // Gives ShadowMediaPlayer a 10000 ms duration and no preparation delay for this URL, so
        // the player can report a length for the source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://media.example/e.mp3"), new ShadowMediaPlayer.MediaInfo(10000, 0));
        MusicActivity music = with(MusicActivity.class, "music_path", "http://media.example/e.mp3");
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        music.findViewById(R.id.btn_play).performClick();
        assertEquals(View.VISIBLE, music.findViewById(R.id.btn_pause).getVisibility());
        // 10000 ms is shown as minutes and seconds, giving 0:10.
        assertEquals("0:10", text(music, R.id.total_time));
        // Moves simulated time on by 3500 ms so the updates the screen posts to the main looper
        // run; 3500 ms shows as 0:03, and 30 to 35 is 3000 to 3500 ms of the 10000 ms track as a
        // percentage, which tolerates update ticks that do not land exactly on 3500.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertEquals("0:03", text(music, R.id.start_time));
        int progress = ((SeekBar) music.findViewById(R.id.seekBar)).getProgress();
        assertTrue(progress >= 30 && progress <= 35);

        music.findViewById(R.id.btn_pause).performClick();
        assertEquals(View.VISIBLE, music.findViewById(R.id.btn_play).getVisibility());
        // A short idle lets any update already queued before the pause run, so the progress read
        // next is the settled value.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        progress = ((SeekBar) music.findViewById(R.id.seekBar)).getProgress();
        // A further 3000 ms must change neither the clock nor the seek bar, which shows updates
        // stop while paused.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals("0:03", text(music, R.id.start_time));
        assertEquals(progress, ((SeekBar) music.findViewById(R.id.seekBar)).getProgress());
        music.findViewById(R.id.img_back).performClick();
        assertTrue(music.isFinishing());
    }

    @Test
    public void fullScreenVideoPlaysTheUrlAndStopsOnBack() {
        // The full-screen player reads its address from the VideoURL extra.
        FullScfreenVideoActivity screen = with(FullScfreenVideoActivity.class, "VideoURL", URL);
        ShadowVideoView video = shadowOf((VideoView) screen.findViewById(R.id.videoview));
        assertEquals(URL, video.getVideoURIString());
        // START means the screen called start on the VideoView while it was being created.
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        // The shadow never prepares video on its own, so the captured listener is fired by hand;
        // passing null works only while the listener leaves its player argument alone.
        video.getOnPreparedListener().onPrepared(null);
        assertEquals(View.GONE, screen.findViewById(R.id.progress_bar).getVisibility());
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        // Back must both finish the screen and stop playback.
        assertEquals(ShadowVideoView.STOP, video.getCurrentVideoState());
    }

    @Test
    public void videoViewPlaysThePathAndStopsWhenLeft() {
        // A controller is kept here, unlike with, so the test can drive the activity to pause
        // afterwards.
        ActivityController<VideoViewActivity> controller = Robolectric.buildActivity(VideoViewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VideoViewActivity.class).putExtra("path", URL)).setup();
        VideoViewActivity screen = controller.get();
        ShadowVideoView video = shadowOf((VideoView) screen.findViewById(R.id.videoview));
        // This screen passes its path extra to setVideoPath, whereas the full-screen one goes
        // through a URI.
        assertEquals(URL, video.getVideoPath());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        video.getOnPreparedListener().onPrepared(null);
        assertEquals(View.GONE, screen.findViewById(R.id.progress_bar).getVisibility());
        // Pausing the activity alone must stop playback.
        controller.pause();
        assertEquals(ShadowVideoView.STOP, video.getCurrentVideoState());
    }
}
