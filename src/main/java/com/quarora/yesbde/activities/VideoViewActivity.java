package com.quarora.yesbde.activities;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.quarora.yesbde.R;

/**
 * Plays the video in the "path" extra, a local file path or a server URL, with the standard
 * controls. Playback stops when the screen leaves the foreground.
 */
public class VideoViewActivity extends AppCompatActivity {
    VideoView videoview;
    ProgressBar progress_bar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_view);

        videoview = (VideoView) findViewById(R.id.videoview);
        progress_bar = (ProgressBar) findViewById(R.id.progress_bar);

        // setVideoPath takes both a file path and a URL.
        videoview.setVideoPath(getIntent().getStringExtra("path"));
        MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(videoview);
        videoview.setMediaController(mediaController);
        videoview.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                progress_bar.setVisibility(View.GONE);
            }
        });
        videoview.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoview.stopPlayback();
    }
}
