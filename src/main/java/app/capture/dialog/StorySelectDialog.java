/*
 * Lets the user pick one of five story templates and plays a looping preview clip for whichever
 * radio button is checked. Start hands the checked button id to the CameraModeController set
 * through setTemplate. Exit only closes the dialog and notifies the exit listener. Both buttons
 * clear TemplateModeView.busy first, and a back press cannot close the dialog, so one of them must
 * be used.
 */
package app.capture.dialog;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.VideoView;

import com.dy.capture.view.TemplateModeView;

import app.res.R;
import app.res.strings.ViewIds;
import app.capture.control.CameraModeController;
import app.dialog.FullScreenDialog;

public class StorySelectDialog extends FullScreenDialog {
    public View contentView;
    public VideoView videoView;
    public View.OnClickListener exitListener;
    /**
     * Must be set before Start is tapped, because the click handler calls it without a null check.
     */
    public CameraModeController template;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(false);
    }

    @Override
    public Size getDialogSize() {
        return new Size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.dialog_story_select, container, false);

        videoView = contentView.findViewById(ViewIds.video_view);
        // The first template's clip plays as soon as the view is built, before any radio change.
        playVideo(CameraModeController.templateMusic[0].first);

        RadioGroup radioGroup = contentView.findViewById(ViewIds.radio_group);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each button maps to one index of templateMusic, 0 to 4. Any other id, including
                // -1 when the group is cleared, leaves the current clip playing.
                if (checkedId == ViewIds.rb_template_shishang) {
                    playVideo(CameraModeController.templateMusic[0].first);
                } else if (checkedId == ViewIds.rb_template_youxian) {
                    playVideo(CameraModeController.templateMusic[1].first);
                } else if (checkedId == ViewIds.rb_template_qingkuai) {
                    playVideo(CameraModeController.templateMusic[2].first);
                } else if (checkedId == ViewIds.rb_template_langman) {
                    playVideo(CameraModeController.templateMusic[3].first);
                } else if (checkedId == ViewIds.rb_template_donggan) {
                    playVideo(CameraModeController.templateMusic[4].first);
                }
            }
        });

        contentView.findViewById(ViewIds.btn_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TemplateModeView.busy = false;
                // Receives the radio button id, not the templateMusic index.
                template.showTemplate(radioGroup.getCheckedRadioButtonId());
                dismiss();
            }
        });
        contentView.findViewById(ViewIds.siv_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TemplateModeView.busy = false;
                dismiss();
                if (exitListener != null) {
                    // Called with null as the view.
                    exitListener.onClick(null);
                }
            }
        });

        return contentView;
    }

    @Override
    public void onDestroy() {
        // Stops the clip. This assumes onCreateView ran and set videoView.
        videoView.stopPlayback();
        super.onDestroy();
    }

    public void setTemplate(CameraModeController template) {
        this.template = template;
    }

    public void setExitListener(View.OnClickListener listener) {
        this.exitListener = listener;
    }

    public final String buildVideoUri(int resId) {
        String uri = "android.resource://" + getContext().getPackageName() + "/" + resId;
        return uri;
    }

    /**
     * Stops the current clip, loads the new one and registers a fresh completion listener that
     * restarts it, so every chosen clip loops. Does nothing before videoView is found.
     */
    public final void playVideo(int resId) {
        if (videoView != null) {
            videoView.stopPlayback();
            String uri = buildVideoUri(resId);
            videoView.setVideoURI(Uri.parse(uri));
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    videoView.start();
                }
            });
            videoView.start();
        }
    }
}
