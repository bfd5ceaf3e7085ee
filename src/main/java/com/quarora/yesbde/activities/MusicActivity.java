/*
 * Plays one audio file whose path arrives in the "music_path" intent extra, with play and pause
 * buttons, elapsed and total time labels, and a progress bar. onCreate shows a loading dialog and
 * starts MyThread, which creates and prepares the shared MediaPlayer off the main thread and sets
 * it back to null if any step fails. Play starts the player and schedules mUpdateTimeTask on
 * myHandler. Pause, onStop, the back image and the back button remove that task, and onDestroy
 * releases the player. At any moment only one of play and pause is visible and enabled.
 */
package com.quarora.yesbde.activities;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.quarora.yesbde.R;
import com.quarora.yesbde.base.MusicUtilities;

import dmax.dialog.SpotsDialog;

public class MusicActivity extends AppCompatActivity {
    TextView total_time,start_time;
    SeekBar seekBar;
    SpotsDialog progressDialog;
    ImageView btn_play,btn_pause,img_back;
    MusicUtilities musicUtilities;
    /**
     * Created while the activity is constructed on the main thread, so runnables posted here run
     * on the UI thread and may update views.
     */
    private Handler myHandler = new Handler();
    String audio_path;
    /**
     * Durations in milliseconds, filled in by the play handler; the polling task reads its own
     * local copies instead.
     */
    long totalDuration=0,currentDuration=0;

    MediaPlayer player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_music);
        audio_path=getIntent().getStringExtra("music_path");
        progressDialog = new SpotsDialog(this, R.style.Custom);
        total_time= (TextView) findViewById(R.id.total_time);
        start_time= (TextView) findViewById(R.id.start_time);
        img_back= (ImageView) findViewById(R.id.img_back);
        seekBar= (SeekBar) findViewById(R.id.seekBar);
        btn_play= (ImageView) findViewById(R.id.btn_play);
        btn_pause= (ImageView) findViewById(R.id.btn_pause);

        // The seek bar only reports progress, and pause stays disabled until play is tapped.
        seekBar.setClickable(false);
        btn_pause.setEnabled(false);

        // The dialog is shown before the thread starts, and the thread dismisses it whether
        // preparation succeeds or fails.
        progressDialog.show();
        Thread t1 =new MusicActivity.MyThread("First Thread");
        t1.start();


        musicUtilities=new MusicUtilities();
        btn_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Taps are ignored while player is null, which happens before MyThread assigns it
                // or after preparation has failed.
                if(player==null){
                    return;
                }
                btn_pause.setVisibility(View.VISIBLE);
                btn_play.setVisibility(View.GONE);

                player.start();
                totalDuration = player.getDuration();
                currentDuration = player.getCurrentPosition();

                total_time.setText(""+ musicUtilities
                        .milliSecondsToTimer(totalDuration));
                start_time.setText(""+ musicUtilities
                        .milliSecondsToTimer(currentDuration));

                // The labels and the bar are set right away, so they update before the first poll
                // runs 100 ms later.
                int progress = (int) musicUtilities
                        .getProgressPercentage(currentDuration,totalDuration);

                seekBar.setProgress(progress);
                myHandler.postDelayed(mUpdateTimeTask, 100);
                btn_pause.setEnabled(true);
                btn_play.setEnabled(false);

            }
        });
        btn_pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                btn_pause.setVisibility(View.GONE);
                btn_play.setVisibility(View.VISIBLE);

                // pause keeps the playback position, so the next play resumes from the same point.
                player.pause();
                myHandler.removeCallbacks(mUpdateTimeTask);
                btn_pause.setEnabled(false);
                btn_play.setEnabled(true);

            }
        });
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Any exception, including one from a null player, is swallowed so the screen
                // still finishes.
                try {
                    player.stop();
                    myHandler.removeCallbacks(mUpdateTimeTask);
                }catch (Exception ex){

                }
                finish();
            }
        });





    }

    // Prepares the media player off the UI thread, then hides the loading dialog
    public class MyThread extends Thread{
        String word;
        public MyThread(String rm){
            word =rm;
        }

        /**
         * prepare() blocks until the source is ready, which is why it runs here rather than on the
         * main thread. On any exception, the partly built player is released and nulled, so the
         * play button ignores taps.
         */
        public void run() {
            try{
                player=new MediaPlayer();
                player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                player.setDataSource(audio_path);
                player.prepare();

            }catch (Exception ex){
                Log.e("work","no");
                if(player!=null){
                    player.release();
                }
                player=null;

            }
            if(progressDialog.isShowing()){
                progressDialog.dismiss();
            }



        }

    }

    /**
     * Refreshes the times and progress, then reposts itself every 100 ms until playback ends or the
     * position reaches the duration.
     */
    private Runnable mUpdateTimeTask = new Runnable() {
        public void run() {
            long totalDuration = player.getDuration();
            long currentDuration = player.getCurrentPosition();

            total_time.setText(""+ musicUtilities
                    .milliSecondsToTimer(totalDuration));
            start_time.setText(""+ musicUtilities
                    .milliSecondsToTimer(currentDuration));

            // Polling ends when playback is no longer running or the position reaches the duration.
            // The player is not stopped, so pause and play still work and play starts it again.
            if(currentDuration>=totalDuration || !player.isPlaying()){
                try{
                    myHandler.removeCallbacks(null);
                }catch(Exception ex){

                }


            }else {
                // While playback continues, the bar is updated and the task reposts itself 100 ms
                // later.
                int progress = (int) (musicUtilities.getProgressPercentage(currentDuration,
                        totalDuration));
                seekBar.setProgress(progress);
                myHandler.postDelayed(this, 100);
            }
        }
    };

    @Override
    protected void onStop() {
        // Pausing here and resetting the buttons means that, on return, play is shown and resumes
        // from the paused position. Exceptions, such as a null player, are ignored.
        super.onStop();
        try{
            btn_pause.setVisibility(View.GONE);
            btn_play.setVisibility(View.VISIBLE);

            myHandler.removeCallbacks(mUpdateTimeTask);
            player.pause();
            btn_pause.setEnabled(false);
            btn_play.setEnabled(true);

        }catch (Exception ex){

        }

    }
    @Override
    protected void onDestroy() {
        // Callbacks are removed before release so the polling task cannot run against a released
        // player.
        myHandler.removeCallbacks(mUpdateTimeTask);
        if(player!=null){
            player.release();
            player=null;
        }
        super.onDestroy();
    }
    @Override
    public void onBackPressed() {

        // The player is stopped after super.onBackPressed; exceptions, such as a null player, are
        // ignored.
        super.onBackPressed();

        try{

            player.stop();
            myHandler.removeCallbacks(mUpdateTimeTask);

        }catch (Exception ex){

        }
    }
}
