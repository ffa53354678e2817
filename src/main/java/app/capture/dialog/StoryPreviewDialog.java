/*
 * Previews a story clip muted and looping in a full-screen dialog that only its two buttons can
 * close. configure must supply the clip and both listeners before the view is created, because
 * onCreateView reads the clip and the buttons call the listeners with no null check.
 */
package app.capture.dialog;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import app.res.R;
import app.res.strings.ViewIds;
import app.dialog.FullScreenDialog;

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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A back press does not close the dialog, so every exit goes through OK or Cancel and
        // reaches one of the listeners.
        setCancelable(false);
    }

    /**
     * Returns this so the call can be chained onto construction.
     */
    public StoryPreviewDialog configure(Uri videoUri, View.OnClickListener okListener, View.OnClickListener cancelListener) {
        this.videoUri =  videoUri;
        this.okListener = okListener;
        this.cancelListener = cancelListener;

        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.dialog_story_preview, container, false);

        videoView = contentView.findViewById(ViewIds.video_view);
        // videoUri is read only here, so calling configure after the view exists does not change
        // the clip.
        videoView.setVideoURI(videoUri);
        // Loop the preview without sound
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                mediaPlayer.start();
                // Volume 0 on both channels mutes the preview, and looping is done by the player
                // rather than by a completion listener.
                mediaPlayer.setVolume(0, 0);
                mediaPlayer.setLooping(true);
            }
        });
        // Requests playback at once. The prepared listener also starts the player when the clip is
        // ready.
        videoView.start();

        contentView.findViewById(ViewIds.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel calls its listener before dismiss(), while OK calls dismiss() first and its
                // listener after.
                cancelListener.onClick(v);
                dismiss();
            }
        });
        contentView.findViewById(ViewIds.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                okListener.onClick(v);
            }
        });

        return contentView;
    }

    @Override
    public void onDestroy() {
        // Playback is stopped before super.onDestroy() runs.
        videoView.stopPlayback();
        super.onDestroy();
    }
}
