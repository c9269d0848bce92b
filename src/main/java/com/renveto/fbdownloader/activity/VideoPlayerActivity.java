/*
 * Plays, full screen, the video whose URI string arrives in the "PathVideo" extra. MediaController
 * supplies the playback controls, and an ImageView acts as a back button. Any failure while
 * setting up playback is caught and only logged, which leaves the screen without video.
 */
package com.renveto.fbdownloader.activity;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.renveto.fbdownloader.R;

public class VideoPlayerActivity extends AppCompatActivity {

    VideoPlayerActivity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_video_player);

        activity = this;

        VideoView videoView = findViewById(R.id.videoView);
        ImageView imBack = findViewById(R.id.imBack);
        // This is null when the extra is absent. Uri.parse then throws a NullPointerException,
        // which the catch below swallows.
        String path = getIntent().getStringExtra("PathVideo");

        imBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        try {
            MediaController mediaController = new MediaController(this);
            mediaController.setAnchorView(videoView);
            Uri uri = Uri.parse(path);
            videoView.setMediaController(mediaController);
            videoView.setVideoURI(uri);
            // start may be called before the video is prepared, because VideoView records the
            // request and begins playback once preparation finishes.
            videoView.start();

            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
