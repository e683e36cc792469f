/*
 * Drives DetailActivity under Robolectric with every media source reported as three seconds long,
 * and captures each MediaPlayer as it is created. Each test sets sData the way a list tap does,
 * then builds the activity. The checks cover source, title, lyrics page and play/pause icon,
 * wrap-around prev and next, and seeking only on a drag. They also cover the per-second updater
 * moving on a second before the end, release on every way out, the back-press ad counter and the
 * time format.
 */
package com.lantalia.seventeentiga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;

import java.time.Duration;

import com.lantalia.seventeentiga.Utils.Count;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {
    private MediaPlayer player;

    @Before
    public void setUp() {
        // Each bundled tone lasts three seconds, as a device would read from the file.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        // Overwritten on each creation, so player is the newest instance; after a track change the
        // earlier one is held in a local to check its release.
        ShadowMediaPlayer.setCreateListener((created, shadow) -> player = created);
    }

    private static DetailActivity start(int track) {
        String[] lagu = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.lagu);
        // Mirrors MainActivity's tap: title from the same array index, one-based number.
        DetailActivity.sData = new DataModel(lagu[track - 1], track);
        return Robolectric.buildActivity(DetailActivity.class).setup().get();
    }

    private void assertTrack(DetailActivity activity, int rawId, String title, int number) {
        assertEquals(rawId, shadowOf(player).getSourceResId());
        assertEquals(title, activity.txt_nama_huruf.getText().toString());
        // The lyrics page is the asset named after the number, e.g. track 16 loads a16.html.
        assertEquals("file:///android_asset/a" + number + ".html", shadowOf(activity.wv).getLastLoadedUrl());
        assertTrue(player.isPlaying());
    }

    private static int icon(ImageButton button) {
        return shadowOf(button.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void playsTheTrackWithItsTitleLyricsTimesAndSeekBar() {
        DetailActivity activity = start(16);
        assertTrack(activity, R.raw.demi6, "16. demi tuhan aku ikhlas", 16);
        assertEquals("0:00", activity.txtCurrentDurasi.getText().toString());
        assertEquals("0:03", activity.txtDurasi.getText().toString());
        // With 3000 ms reported, the duration reads 0:03 and the seek bar max is 3, so the bar
        // counts whole seconds.
        assertEquals(3, activity.sb.getMax());
        assertEquals(R.drawable.ic_pause_circle_outline_black_24dp, icon(activity.imageButton));
    }

    @Test
    public void playButtonPausesAndResumes() {
        DetailActivity activity = start(1);
        activity.imageButton.performClick();
        assertFalse(player.isPlaying());
        assertEquals(R.drawable.ic_play_arrow_black_24dp, icon(activity.imageButton));
        activity.imageButton.performClick();
        assertTrue(player.isPlaying());
        assertEquals(R.drawable.ic_pause_circle_outline_black_24dp, icon(activity.imageButton));
    }

    @Test
    public void prevAndNextWrapBetweenFirstAndLastTrack() {
        DetailActivity activity = start(1);
        // Pausing first shows that a track change restarts playback and resets the icon to pause.
        activity.imageButton.performClick();
        MediaPlayer first = player;
        activity.btn_prev.performClick();
        assertTrack(activity, R.raw.pencuri21, "21. pencuri hati", 21);
        assertEquals(R.drawable.ic_pause_circle_outline_black_24dp, icon(activity.imageButton));
        // The old player must reach END, released and not merely paused.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        activity.btn_next.performClick();
        assertTrack(activity, R.raw.harusnya1, "1. harusnya aku", 1);
        activity.btn_next.performClick();
        assertTrack(activity, R.raw.asal2, "2. asal kau bahagia", 2);
        activity.btn_prev.performClick();
        assertTrack(activity, R.raw.harusnya1, "1. harusnya aku", 1);
    }

    @Test
    public void onlyADragOnTheSeekBarSeeks() {
        DetailActivity activity = start(3);
        // A progress change set from code is not from the user, so the position stays at 0 s; only
        // the listener call with fromUser true seeks to 2 s.
        activity.sb.setProgress(2);
        ShadowLooper.idleMainLooper();
        assertEquals(0, player.getCurrentPosition() / 1000);
        shadowOf(activity.sb).getOnSeekBarChangeListener().onProgressChanged(activity.sb, 2, true);
        ShadowLooper.idleMainLooper();
        assertEquals(2, player.getCurrentPosition() / 1000);
    }

    @Test
    public void updatesEverySecondAndMovesOnOneSecondBeforeTheEnd() {
        DetailActivity activity = start(21);
        // After one second of looper time the updater has run once, showing 0:01 and progress 1
        // while track 21 still plays.
        ShadowLooper.idleMainLooper(1, SECONDS);
        assertEquals("0:01", activity.txtCurrentDurasi.getText().toString());
        assertEquals(1, activity.sb.getProgress());
        assertTrack(activity, R.raw.pencuri21, "21. pencuri hati", 21);
        // At 2 s of the 3 s track only one second remains, so playback moves on, wrapping from 21
        // to 1 and resetting the time to 0:00.
        ShadowLooper.idleMainLooper(1, SECONDS);
        assertTrack(activity, R.raw.harusnya1, "1. harusnya aku", 1);
        assertEquals("0:00", activity.txtCurrentDurasi.getText().toString());
    }

    @Test
    public void toolbarArrowStopsAndCloses() {
        DetailActivity activity = start(5);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The navigation arrow is an ImageButton child of the toolbar; clicking each such child
        // presses it.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(activity.isFinishing());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    @Test
    public void leavingTheScreenAnyOtherWayAlsoReleasesThePlayerAndItsUpdater() {
        DetailActivity.sData = new DataModel("6. buka hatimu", 6);
        Robolectric.buildActivity(DetailActivity.class).setup().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        // Finding nothing scheduled after two update periods shows the per-second callback was
        // removed, not only the player released.
        ShadowLooper.idleMainLooper(2, SECONDS);
        assertEquals(Duration.ZERO, ShadowLooper.shadowMainLooper().getNextScheduledTaskTime());
    }

    @Test
    public void backKeyClosesAndCountsTowardsAnAd() {
        Count.counter_back = 0;
        DetailActivity activity = start(7);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        assertEquals(1, Count.counter_back);
        // One press short of interval_back, the next press reaches the interval and the counter
        // wraps to 0, the point where an ad is due.
        Count.counter_back = Count.interval_back - 1;
        start(8).onBackPressed();
        assertEquals(0, Count.counter_back);
    }

    @Test
    public void formatsMillisecondsWithHoursOnlyWhenThereAreAny() {
        DetailActivity activity = start(9);
        // Minutes are unpadded and seconds have two digits; hours appear only from 3600000 ms,
        // e.g. 4354000 ms is 1 h 12 min 34 s.
        assertEquals("0:09", activity.milliSecondsToTimer(9999));
        assertEquals("4:10", activity.milliSecondsToTimer(250000));
        assertEquals("59:59", activity.milliSecondsToTimer(3599000));
        assertEquals("1:12:34", activity.milliSecondsToTimer(4354000));
    }
}
