/*
 * Drives MainActivity under Robolectric through its lifecycle and through the view's frame and
 * touch callbacks, checking the full-screen setup, the terms dialog, music playback and the native
 * step count. Each test starts in launch, which resets the static state of MainActivity and the
 * audio singleton. launch also registers a media entry for the raw track with a 1000 ms duration
 * and no preparation delay, so the shadow player prepares at once and completes after one second
 * of looper time.
 */
package fi.zalvoria.routavaurio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowInsetsController;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void launch() {
        // The app's static state outlives a test.
        MainActivity.termsAccepted = false;
        MainActivity.alert = null;
        audio.getInstance().MusicPlayer = null;
        audio.getInstance().finished = false;
        audio.getInstance().paused = false;
        // The shadow player looks media up by data source, so this entry applies only to this
        // exact resource URI.
        ShadowMediaPlayer.addMediaInfo(
                DataSource.toDataSource("android.resource://fi.zalvoria.routavaurio/" + R.raw.routavaurio),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        // setup() runs create, start and resume, so the terms dialog is already showing when a
        // test begins.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    /**
     * Reads the singleton's field directly; it stays null until Play is accepted.
     */
    private static MediaPlayer player() {
        return audio.getInstance().MusicPlayer;
    }

    private static void click(int button) {
        MainActivity.alert.getButton(button).performClick();
        // Idling runs work posted by the click, such as the dismissal, before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void launchShowsFullScreenSurfaceAndTermsDialog() {
        assertSame(activity.mView, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        assertTrue(activity.mView.getKeepScreenOn());
        WindowInsetsController bars = activity.getWindow().getInsetsController();
        // Zero means both the status and the navigation bars were requested hidden.
        assertEquals(0, bars.getRequestedVisibleTypes() & (WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars()));
        assertEquals(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE, bars.getSystemBarsBehavior());

        AlertDialog alert = MainActivity.alert;
        ShadowAlertDialog dialog = shadowOf(alert);
        assertTrue(alert.isShowing());
        assertEquals("Terms of use", dialog.getTitle().toString());
        assertEquals("By tapping Play you accept the terms of use and the privacy policy.", dialog.getMessage().toString());
        assertEquals("Play", alert.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals("Privacy", alert.getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
        // The dialog cannot be cancelled, so back or an outside tap cannot skip the terms.
        assertFalse(dialog.isCancelable());
    }

    @Test
    public void playAcceptsTermsAndNextFrameStartsMusic() {
        // A frame before Play finds no player: nothing plays, nothing throws.
        activity.mView.onDrawFrame(null);
        assertNull(player());

        click(AlertDialog.BUTTON_POSITIVE);
        assertTrue(MainActivity.isTermsAccepted());
        assertFalse(MainActivity.alert.isShowing());
        // Play only creates the player; playback starts with the next frame's play call.
        assertFalse(player().isPlaying());
        activity.mView.onDrawFrame(null);
        assertTrue(player().isPlaying());

        // Accepted once: a recreated activity, e.g. after a rotation, keeps the music and asks no more.
        controller.recreate();
        assertFalse(MainActivity.alert.isShowing());
        assertTrue(player().isPlaying());
    }

    @Test
    public void musicPlaysAgainAfterStopOrDeinit() {
        click(AlertDialog.BUTTON_POSITIVE);
        // On a real player, start after stop needs a fresh prepare; emulating invalid states makes
        // the shadow hold the audio code to that.
        shadowOf(player()).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        audio music = audio.getInstance();
        music.stop();
        music.play(false);
        assertTrue(player().isPlaying());

        // A full deinit and init cycle must also leave a player that can start again.
        music.deinit();
        music.init();
        music.play(false);
        assertTrue(player().isPlaying());
    }

    @Test
    public void privacyOpensLinkAndDialogShowsAgainOnReturn() {
        click(AlertDialog.BUTTON_NEUTRAL);
        // Privacy starts a view intent for the policy link and closes the dialog.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("https://example.com/privacy"), intent.getData());
        assertFalse(MainActivity.alert.isShowing());

        // Returning without having accepted shows the dialog again and still creates no player.
        controller.pause().resume();
        assertFalse(MainActivity.isTermsAccepted());
        assertTrue(MainActivity.alert.isShowing());
        assertNull(player());
    }

    @Test
    public void leavingPausesMusicAndViewAndReturningResumesBoth() {
        click(AlertDialog.BUTTON_POSITIVE);
        activity.mView.onDrawFrame(null);

        // Pausing sets the activity's paused flag and pauses the player; resuming clears the flag
        // and restarts playback without asking again.
        controller.pause();
        assertTrue(activity.paused);
        assertFalse(player().isPlaying());
        controller.resume();
        assertFalse(activity.paused);
        assertTrue(player().isPlaying());
        assertFalse(MainActivity.alert.isShowing());
    }

    @Test
    public void frameLoopHandsSizeAndTouchStateToNative() {
        // Clears the native frame count, so the count below starts at zero.
        MainActivity.deinit();
        activity.mView.onSurfaceChanged(null, 1080, 1920);
        // A down event sets keys to 1 and the up event sets it back to 0. No Play was clicked, so
        // the frames below step the native library without any music.
        activity.mView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertEquals(1, activity.mView.keys);
        activity.mView.onDrawFrame(null);
        activity.mView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        assertEquals(0, activity.mView.keys);
        activity.mView.onDrawFrame(null);
        // Two frames stepped the native library; this call is its third step.
        assertEquals(3, MainActivity.step(0));
    }

    @Test
    public void trackEndReleasesPlayerAndEndsFrameLoop() {
        // Left before Play: the pause is kept for a player that is not there yet.
        controller.pause().resume();
        click(AlertDialog.BUTTON_POSITIVE);
        // A call on the released player now throws, as on a device.
        shadowOf(player()).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        // This frame starts playback, and idling for 1000 ms lets the one-second track complete.
        activity.mView.onDrawFrame(null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(audio.getInstance().isFinished());

        // This frame finds the track finished, so it sets quitting and calls deinit.
        activity.mView.onDrawFrame(null);
        assertTrue(MainActivity.isQuitting());
        activity.mView.onDrawFrame(null);
        // deinit cleared the frame count and no frame stepped since: this call is the first step.
        assertEquals(1, MainActivity.step(0));
        // Leaving and returning after the release must go through without touching the released
        // player.
        controller.pause().resume();
    }
}
