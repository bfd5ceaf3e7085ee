/*
 * Plays a remote or local video full screen from the URL passed in the "VideoURL" intent extra.
 * onCreate hides the status bar, binds the views and calls playVideo. playVideo attaches a media
 * controller whose back-key handling closes the screen, starts playback, and hides the progress
 * bar once the media is prepared. Every exit path, whether the back image, the back key or
 * onPause, stops playback so the player is released.
 */
package com.quarora.yesbde.activities;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.quarora.yesbde.R;

public class FullScfreenVideoActivity extends AppCompatActivity
{
    VideoView videoview;

    String VideoURL;

    ProgressBar progress_bar;

    ImageView iv_back;
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_scfreen_video);

        // Hides the status bar by setting FLAG_FULLSCREEN on this activity's window.
        if(Build.VERSION.SDK_INT<16)
        {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        else
        {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN , WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        // If the extra is missing this is null, and Uri.parse then throws inside playVideo.
        VideoURL=getIntent().getStringExtra("VideoURL");

        videoview=(VideoView) findViewById(R.id.videoview);
        progress_bar=(ProgressBar)findViewById(R.id.progress_bar);
        iv_back=(ImageView)findViewById(R.id.iv_back);

        // Any failure while setting up playback is caught and printed. The screen then stays open
        // with the progress bar still showing, since onPrepared never fires.
        try
        {
            playVideo(VideoURL);
        }
        catch (Throwable throwable)
        {
            throwable.printStackTrace();
        }

        iv_back.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // finish only schedules the activity's teardown, so stopPlayback still runs on the
                // live view right after.
                finish();
                videoview.stopPlayback();
            }
        });
    }
    public void playVideo(String VideoURL)
    {
        Uri video = Uri.parse(VideoURL);

        videoview.setVideoURI(video);

        // Back key released on the controller closes the activity
        final MediaController mediaController = new MediaController(FullScfreenVideoActivity.this)
        {
            @Override
            public boolean dispatchKeyEvent(KeyEvent event)
            {
                // Only the key-up half of a back press finishes the activity, so one press closes
                // the screen once rather than on both down and up. The event is still passed on to
                // the controller below.
                if (event.getKeyCode()== KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP)
                {
                    ((Activity) getContext()).finish();
                }
                return super.dispatchKeyEvent(event);
            }
        };

        videoview.setMediaController(mediaController);
        // Playback is requested at once. The progress bar stays visible until onPrepared reports
        // that the media is ready.
        videoview.start();

        videoview.setOnPreparedListener(new MediaPlayer.OnPreparedListener()
        {
            @Override
            public void onPrepared(MediaPlayer mp)
            {
                progress_bar.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Stopping rather than pausing releases the player, so leaving the screen ends the video
        // and does not resume it on return.
        videoview.stopPlayback();
    }

    @Override
    public void onBackPressed()
    {
        // super.onBackPressed already finishes the activity; stopPlayback then releases the player
        // straight away instead of waiting for onPause.
        super.onBackPressed();
        finish();
        videoview.stopPlayback();
    }
}
