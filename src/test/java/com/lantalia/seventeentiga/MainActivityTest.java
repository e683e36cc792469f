/*
 * Builds MainActivity for each test and follows the Intents it starts, as recorded by the
 * application's shadow, into the activities they name. Each screen is therefore set up from the
 * exact Intent the app sends. openExit presses back on the main screen and builds ExitActivity
 * from the resulting Intent. The tests check the list contents, that a tap reaches the player with
 * the tapped track, that exit finishes both screens, and the share and rate Intents that carry the
 * store link.
 */
package com.lantalia.seventeentiga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The launcher and the exit screen that it opens, as Robolectric launches the app.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * A field initializer, so the fresh instance JUnit makes for each test gives it its own
     * MainActivity.
     */
    private final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

    private Intent next() {
        return shadowOf(main.getApplication()).getNextStartedActivity();
    }

    private ExitActivity openExit() {
        main.onBackPressed();
        Intent intent = next();
        assertEquals(ExitActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ExitActivity.class, intent).setup().get();
    }

    @Test
    public void listsTheTwentyOneTracks() {
        ListView list = main.findViewById(R.id.list);
        assertEquals(21, list.getAdapter().getCount());
        assertEquals("1. harusnya aku", list.getAdapter().getItem(0));
        assertEquals("16. demi tuhan aku ikhlas", list.getAdapter().getItem(15));
    }

    @Test
    public void tapOpensThePlayerOnThatTrack() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        ListView list = main.findViewById(R.id.list);
        // Position 15 is the sixteenth row, so the player must show track 16; the Intent has no
        // extras, and the track arrives through the sData set by the click.
        list.performItemClick(null, 15, 15);
        Intent intent = next();
        assertEquals(DetailActivity.class.getName(), intent.getComponent().getClassName());
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        assertEquals("16. demi tuhan aku ikhlas", detail.txt_nama_huruf.getText().toString());
        assertEquals("file:///android_asset/a16.html", shadowOf(detail.wv).getLastLoadedUrl());
    }

    @Test
    public void backOpensTheExitScreenWhoseExitClosesBoth() {
        ExitActivity exit = openExit();
        exit.findViewById(R.id.id_exit).performClick();
        assertTrue(exit.isFinishing());
        // Both finish: the exit button also closes the launcher behind it.
        assertTrue(main.isFinishing());
    }

    @Test
    public void exitScreenSharesAndRatesTheStoreLink() {
        ExitActivity exit = openExit();
        String link = "https://play.google.com/store/apps/details?id=com.imhsfhmp3.armadaoffline";
        exit.findViewById(R.id.id_cancel).performClick();
        // The share text is the shareit string followed directly by the link, with nothing between
        // them.
        Intent share = shadowOf(exit).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals(exit.getString(R.string.shareit) + link, share.getStringExtra(Intent.EXTRA_TEXT));
        exit.findViewById(R.id.id_rate).performClick();
        Intent rate = shadowOf(exit).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(Uri.parse(link), rate.getData());
    }
}
