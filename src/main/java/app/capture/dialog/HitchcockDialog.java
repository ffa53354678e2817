/*
 * Plays two looping clips from raw resources above a checkbox and an OK button. OK closes the
 * dialog, stores hitchcock_tip as true if the box was ticked, and then calls the confirm listener.
 * The separate dismiss listener fires from onDismiss, so it runs on a back-press close as well.
 */
package app.capture.dialog;

import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.VideoView;

import app.res.R;
import app.res.strings.RawIds;
import app.res.strings.ViewIds;
import app.dialog.FullScreenDialog;
import app.util.PrefsHelper;

public class HitchcockDialog extends FullScreenDialog {

    public VideoView outVideoView, inVideoView;
    public View contentView;
    public View.OnClickListener dismissListener;
    public View.OnClickListener confirmListener;
    /**
     * Mirrors the checkbox. It starts false and is read only when OK is tapped.
     */
    public boolean tipChecked;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Allows a back press to close the dialog. That path skips the preference write and
        // confirmListener but still reaches onDismiss.
        setCancelable(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.dialog_hitchcock, container, false);

        CheckBox checkBox = contentView.findViewById(ViewIds.check_box);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                tipChecked = isChecked;
            }
        });

        outVideoView = contentView.findViewById(ViewIds.video_view_out);
        String outVideoUri = "android.resource://" + getContext().getPackageName() + "/" + RawIds.hitchcock_out;
        outVideoView.setVideoURI(Uri.parse(outVideoUri));
        // Restarting on completion makes the clip loop. start() below may run before the clip is
        // prepared; VideoView begins playback once it is ready.
        outVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                outVideoView.start();
            }
        });
        outVideoView.start();

        inVideoView = contentView.findViewById(ViewIds.video_view_in);
        String inVideoUri = "android.resource://" + getContext().getPackageName() + "/" + RawIds.hitchcock_in;
        inVideoView.setVideoURI(Uri.parse(inVideoUri));
        inVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                inVideoView.start();
            }
        });
        inVideoView.start();

        contentView.findViewById(ViewIds.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Only a ticked box is stored. An unticked box leaves any earlier value untouched.
                if (tipChecked) {
                    PrefsHelper.putBoolean(getContext(), "hitchcock_tip", true);
                }
                if (confirmListener != null) {
                    confirmListener.onClick(v);
                }
            }
        });

        return contentView;
    }

    @Override
    public void onDestroy() {
        // Both players are stopped before super.onDestroy() runs.
        inVideoView.stopPlayback();
        outVideoView.stopPlayback();
        super.onDestroy();
    }

    @Override
    public Size getDialogSize() {
        // dp_300 resolved to whole pixels and used for both sides.
        int size = getResources().getDimensionPixelOffset(R.dimen.dp_300);
        return new Size(size, size);
    }

    /**
     * The listener is an OnClickListener, but it receives a null View, because onDismiss passes
     * null.
     */
    public void setOnDismissListener(View.OnClickListener listener) {
        dismissListener = listener;
    }

    /**
     * Called only when OK is tapped, after the dialog is dismissed.
     */
    public void setConfirmListener(View.OnClickListener listener) {
        confirmListener = listener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            // The argument is null because no view caused the dismissal, so listeners must not
            // read it.
            dismissListener.onClick(null);
        }
    }
}
