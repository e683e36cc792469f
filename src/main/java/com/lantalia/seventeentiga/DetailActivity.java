/*
 * Plays one of 21 numbered bundled audio tracks with a seek bar, elapsed and total time labels,
 * and a lyrics page in a WebView, and steps through the tracks with previous and next buttons. The
 * static sData must be set before launch, because it gives the starting track number. Each track
 * change goes through putarLagu: it releases the current player, creates one for the current
 * number, starts it and posts a once-a-second Handler task. That task moves the seek bar,
 * refreshes the times and moves to the next track near the end. stopPlaying releases the player
 * and removes the task; it runs from the toolbar arrow, back, onDestroy and before every new
 * track.
 */
package com.lantalia.seventeentiga;

import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lantalia.seventeentiga.Utils.Count;
import com.startapp.sdk.adsbase.StartAppAd;

public class DetailActivity extends AppCompatActivity implements View.OnClickListener{
    @BindView(R.id.imageButton)ImageButton imageButton;
    @BindView(R.id.btn_prev)ImageButton btn_prev;
    @BindView(R.id.btn_next)ImageButton btn_next;
    @BindView(R.id.txt_nama_huruf)TextView txt_nama_huruf;
    @BindView(R.id.txtDurasi)TextView txtDurasi;
    @BindView(R.id.txtCurrentDurasi)TextView txtCurrentDurasi;
    @BindView(R.id.seekBar)SeekBar sb;
    @BindView(R.id.weblirik)WebView wv;
    private MediaPlayer mPlayer;
    /**
     * Static input read in onCreate for the title and the starting track number, so it must be
     * non-null before this activity starts.
     */
    public static DataModel sData;
    private Handler mHandler;
    private Runnable mRunnable;
    /**
     * Current track number, kept in 1..jumlahlagu by the prev/next and auto-advance logic;
     * putarLagu maps it to a raw resource and lyrics asset.
     */
    int suara;
    /**
     * Track count and the wrap point for prev, next and auto-advance; it must match the highest
     * number handled in putarLagu.
     */
    int jumlahlagu=21;
    public static String judul;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        ButterKnife.bind(this);
        setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.app_name));
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        // Stops playback before finishing so the player is released and the updater stops, rather
        // than being left to onDestroy.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stopPlaying();
                finish();
            }
        });
        getIntent();
        // This title is shown only until putarLagu replaces it with the numbered title of the
        // track.
        judul=sData.name;
        suara = sData.id_;
        txt_nama_huruf.setText(judul);
        mHandler = new Handler();
        imageButton.setOnClickListener(this);
        // The pause icon is set up front because putarLagu starts playback immediately at the end
        // of onCreate.
        imageButton.setImageResource(R.drawable.ic_pause_circle_outline_black_24dp);
        btn_prev.setOnClickListener(this);
        btn_next.setOnClickListener(this);
        sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek (fromUser is true). Progress set by the per-second updater
                // or by stopPlaying must not move playback. Progress is in seconds, so 95 seeks to
                // 95000 ms.
                if (mPlayer != null && fromUser) {
                    mPlayer.seekTo(progress * 1000);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        putarLagu();
    }


    @Override
    public void onClick(final View v) {
        // Toggles playback: the icon shows pause while playing and play while paused.
        if (v == imageButton) {
            if (mPlayer.isPlaying()) {
                if (mPlayer != null) {
                    mPlayer.pause();
                    imageButton.setImageResource(R.drawable.ic_play_arrow_black_24dp);
                }
            } else {
                if (mPlayer != null) {
                    mPlayer.start();
                    imageButton.setImageResource(R.drawable.ic_pause_circle_outline_black_24dp);
                }
            }
        }  else if (v == btn_prev) {
            // putarLagu will start the new track, so a play icon left from a paused state is reset
            // to pause.
            if (!mPlayer.isPlaying()) {
                imageButton.setImageResource(R.drawable.ic_pause_circle_outline_black_24dp);
            }
            // Wraps backwards, so track 1 goes to 21 and track 5 goes to 4; a value above
            // jumlahlagu matches neither branch and the button does nothing.
            if(suara <= 1){
                suara = jumlahlagu;
                putarLagu();
            }else if(suara > 1 && suara <= jumlahlagu) {
                suara--;
                putarLagu();
            }
        }else if (v == btn_next) {
            if (!mPlayer.isPlaying()) {
                imageButton.setImageResource(R.drawable.ic_pause_circle_outline_black_24dp);
            }
            // Wraps forwards, so track 21 goes to 1 and track 7 goes to 8.
            if(suara >= jumlahlagu) {
                suara = 1;
                putarLagu();
            }else if(suara >= 1 && suara < jumlahlagu) {
                suara++;
                putarLagu();
            }
        }
    }


    /**
     * stopPlaying must run first so the previous player is released and its updater removed before
     * mPlayer is reassigned. The chain of checks then picks the raw audio, the "n. title" label
     * and the lyrics page aN.html for the current number.
     */
    private void putarLagu() {
        stopPlaying();
        if (suara == 1) {
            mPlayer = MediaPlayer.create(this, R.raw.harusnya1);
            txt_nama_huruf.setText("1. harusnya aku");
            wv.loadUrl("file:///android_asset/a1.html");
        } else if (suara == 2) {
            mPlayer = MediaPlayer.create(this, R.raw.asal2);
            txt_nama_huruf.setText("2. asal kau bahagia");
            wv.loadUrl("file:///android_asset/a2.html");
        } else if (suara == 3) {
            mPlayer = MediaPlayer.create(this, R.raw.hargai3);
            txt_nama_huruf.setText("3. hargai aku");
            wv.loadUrl("file:///android_asset/a3.html");
        } else if (suara == 4) {
            mPlayer = MediaPlayer.create(this, R.raw.pergi4);
            txt_nama_huruf.setText("4. pergi pagi pulang pagi");
            wv.loadUrl("file:///android_asset/a4.html");
        }else if (suara == 6) {
            mPlayer = MediaPlayer.create(this, R.raw.buka6);
            txt_nama_huruf.setText("6. buka hatimu");
            wv.loadUrl("file:///android_asset/a6.html");
        }else if (suara == 7) {
            mPlayer = MediaPlayer.create(this, R.raw.katakan7);
            txt_nama_huruf.setText("7. katakan sejujurnya");
            wv.loadUrl("file:///android_asset/a7.html");
        }else if (suara == 8) {
            mPlayer = MediaPlayer.create(this, R.raw.air8);
            txt_nama_huruf.setText("8. air mataku bukan untukmu");
            wv.loadUrl("file:///android_asset/a8.html");
        }else if (suara == 9) {
            mPlayer = MediaPlayer.create(this, R.raw.apa9);
            txt_nama_huruf.setText("9. apa kabar sayang");
            wv.loadUrl("file:///android_asset/a9.html");
        }else if (suara == 10) {
            mPlayer = MediaPlayer.create(this, R.raw.mau10);
            txt_nama_huruf.setText("10. mau dibawa kemana");
            wv.loadUrl("file:///android_asset/a10.html");
        }else if (suara == 11) {
            mPlayer = MediaPlayer.create(this, R.raw.penantian11);
            txt_nama_huruf.setText("11. penantian");
            wv.loadUrl("file:///android_asset/a11.html");
        }else if (suara == 12) {
            mPlayer = MediaPlayer.create(this, R.raw.buah12);
            txt_nama_huruf.setText("12. buah hati");
            wv.loadUrl("file:///android_asset/a12.html");

        }else if (suara == 13) {
            mPlayer = MediaPlayer.create(this, R.raw.bebaskan13);
            txt_nama_huruf.setText("13. bebaskan diriku");
            wv.loadUrl("file:///android_asset/a13.html");
        }else if (suara == 5) {
            mPlayer = MediaPlayer.create(this, R.raw.pemilik5);
            txt_nama_huruf.setText("5. pemilik hatimu");
            wv.loadUrl("file:///android_asset/a5.html");
        }else if (suara == 14) {
            mPlayer = MediaPlayer.create(this, R.raw.pulang14);
            txt_nama_huruf.setText("14. pulang malu tak pulang rindu");
            wv.loadUrl("file:///android_asset/a14.html");
        }else if (suara == 15) {
            mPlayer = MediaPlayer.create(this, R.raw.mabuk15);
            txt_nama_huruf.setText("15. mabuk cinta");
            wv.loadUrl("file:///android_asset/a15.html");
        }else if (suara == 16) {
            mPlayer = MediaPlayer.create(this, R.raw.demi6);
            txt_nama_huruf.setText("16. demi tuhan aku ikhlas");
            wv.loadUrl("file:///android_asset/a16.html");
        }else if (suara == 17) {
            mPlayer = MediaPlayer.create(this, R.raw.ku17);
            txt_nama_huruf.setText("17. kuingin setia");
            wv.loadUrl("file:///android_asset/a17.html");
        }
        else if (suara == 18) {
            mPlayer = MediaPlayer.create(this, R.raw.cinta18);
            txt_nama_huruf.setText("18. cinta itu buta");
            wv.loadUrl("file:///android_asset/a18.html");
        }
        else if (suara == 19) {
            mPlayer = MediaPlayer.create(this, R.raw.doa19);
            txt_nama_huruf.setText("19. doa ibu");
            wv.loadUrl("file:///android_asset/a19.html");
        }
        else if (suara == 20) {
            mPlayer = MediaPlayer.create(this, R.raw.kau20);
            txt_nama_huruf.setText("20. kau harus terima");
            wv.loadUrl("file:///android_asset/a20.html");
        }
        else if (suara == 21) {
            mPlayer = MediaPlayer.create(this, R.raw.pencuri21);
            txt_nama_huruf.setText("21. pencuri hati");
            wv.loadUrl("file:///android_asset/a21.html");
        }
            // Playback starts before getAudioStats, so the labels show the start position and the
            // total length, and initializeSeekBar then sets the range and posts the updater.
            mPlayer.start();
            getAudioStats();
            initializeSeekBar();
        }


    @Override
    public void onBackPressed() {
    // Playback is stopped and the screen finished first, then the static back-press counter is
    // bumped. With interval_back at 3, the third press would call the StartApp back-press ad and
    // reset the counter to 0.
    stopPlaying();
    finish();
        Count.counter_back++;
        if (Count.counter_back >= Count.interval_back) {
            StartAppAd.onBackPressed(this);
            Count.counter_back = 0;
        }
}

    @Override
    protected void onDestroy() {
        // Leaving without back or the arrow must still free the player and stop the updater.
        stopPlaying();
        super.onDestroy();
    }

/*set media player mati*/
    protected void stopPlaying() {
        if (mPlayer != null) {
            mPlayer.stop();
            sb.setProgress(mPlayer.getDuration());
            mPlayer.release();
            mPlayer = null;
            if (mHandler != null){
                mHandler.removeCallbacks(mRunnable);
            }
        }
    }

    /*get durasi*/
    protected void getAudioStats() {
        // Reads from mPlayer directly, so it must only run while a player exists.
        long duration = mPlayer.getDuration();
        long current = mPlayer.getCurrentPosition();
        txtCurrentDurasi.setText(milliSecondsToTimer(current));
        txtDurasi.setText(milliSecondsToTimer(duration));
    }
    /*seekbar set*/
    protected void initializeSeekBar() {
        // The range is in whole seconds, so 215500 ms gives a max of 215, matching the seconds the
        // updater and the user seek use.
        sb.setMax(mPlayer.getDuration() / 1000);
        mRunnable = new Runnable() {
            @Override
            public void run() {
                if (mPlayer != null) {
                    int mCurrentPosition = mPlayer.getCurrentPosition() / 1000;
                    sb.setProgress(mCurrentPosition);
                    getAudioStats();
                    // This is the last whole second of the track: 215500 ms gives 214, so once the
                    // position reaches 214 s the next track starts, just before the player would
                    // stop on its own.
                    long durasi=mPlayer.getDuration()/1000-1;
                    if (durasi<=mCurrentPosition){
                        nextLagu();
                    }

                }
                // The task reposts itself every second even when mPlayer is null; only
                // removeCallbacks in stopPlaying ends the loop.
                mHandler.postDelayed(mRunnable, 1000);
            }
        };
        mHandler.postDelayed(mRunnable, 1000);
    }
    /*next lagu*/
    private void nextLagu() {
        if(suara >= jumlahlagu) {
            suara = 1;
            putarLagu();
        }else if(suara >= 1 && suara < jumlahlagu) {
            suara++;
            putarLagu();
        }
    }
    /*milicon ke timer*/
    public String milliSecondsToTimer(long milliseconds){
        String finalTimerString = "";
        String secondsString = "";

        // konvers umtuk jam
        int hours = (int)( milliseconds / (1000*60*60));
        // The remainder is cast to int before dividing, which is safe because a remainder below
        // one hour fits in an int.
        int minutes = (int)(milliseconds % (1000*60*60)) / (1000*60);
        int seconds = (int) ((milliseconds % (1000*60*60)) % (1000*60) / 1000);
        // menambahkan jam jika ada
        if(hours > 0){
            finalTimerString = hours + ":";
        }

        if(seconds < 10){
            secondsString = "0" + seconds;
        }else{
            secondsString = "" + seconds;}
        finalTimerString = finalTimerString + minutes + ":" + secondsString;
        return finalTimerString;
    }
}
