/*
 * A screen built in code: a title line above a VideoView filling the rest. It plays the tutorial
 * video bundled as a raw resource as soon as the screen is created.
 */
package com.zy.player;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.dy.baseus.R;

/**
 * Plays a tutorial video under the title given in the String extra "title".
 */
public class VideoPlayerActivity extends Activity {
    public TextView titleView;
    public VideoView videoView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(this);
        // When the extra is absent, getStringExtra returns null and the title is empty.
        titleView.setText(getIntent().getStringExtra("title"));
        root.addView(titleView);
        videoView = new VideoView(this);
        root.addView(videoView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        setContentView(root);
        // An android.resource URI names the app's own package and the raw resource id, so the
        // video plays straight from the APK without being copied to a file.
        videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.lp_tutorial));
        videoView.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopping playback releases the media player when the screen leaves the foreground.
        videoView.stopPlayback();
    }
}
