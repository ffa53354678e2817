package app.capture.dialog;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import app.res.strings.LayoutRes;
import app.res.strings.ViewIds;
import app.dialog.FullScreenDialog;

/**
 * Video preview with OK and Cancel. configure(...) must run before a(...), which reads videoUri.
 * Both listeners must be non-null because the clicks call them directly.
 */
public class StoryPreviewDialog extends FullScreenDialog {
    public View contentView;
    public VideoView videoView;
    public Uri videoUri;

    public View.OnClickListener okListener;
    public View.OnClickListener cancelListener;

    @Override
    public Size getDialogSize() {
        return new Size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void c(Bundle savedInstanceState) {
        super.c(savedInstanceState);
        h(false);
    }

    /**
     * Returns this, so the call can be chained.
     */
    public StoryPreviewDialog configure(Uri videoUri, View.OnClickListener okListener, View.OnClickListener cancelListener) {
        this.videoUri =  videoUri;
        this.okListener = okListener;
        this.cancelListener = cancelListener;

        return this;
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(LayoutRes.dialog_story_preview, container, false);

        videoView = contentView.findViewById(ViewIds.video_view);
        videoView.setVideoURI(videoUri);
        // Loop the preview without sound
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // Muting and looping are per MediaPlayer. They are set again each time a player is
                // prepared.
                mediaPlayer.start();
                mediaPlayer.setVolume(0, 0);
                mediaPlayer.setLooping(true);
            }
        });
        videoView.start();

        contentView.findViewById(ViewIds.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel calls its listener before r0(), while OK calls r0() first and its
                // listener after.
                cancelListener.onClick(v);
                r0();
            }
        });
        contentView.findViewById(ViewIds.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                r0();
                okListener.onClick(v);
            }
        });

        return contentView;
    }

    @Override
    public void U() {
        // Playback is stopped before super.U() runs.
        videoView.stopPlayback();
        super.U();
    }
}
