/*
 * Shows a message with two buttons in a fixed 280 dp square rotated to match
 * BaseActivity.rotation. The setters store text and listeners, and onCreateView alone copies the
 * text into the views. The setters must therefore run before the dialog is shown for the text to
 * appear.
 */
package app.capture.dialog;

import android.os.Bundle;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.dialog.FullScreenDialog;
import app.res.R;
import app.res.strings.ViewIds;
import app.capture.BaseActivity;
import app.util.DensityUtil;

public class TwoButtonDialog extends FullScreenDialog {
    /**
     * Both are optional. A null listener makes its button only dismiss.
     */
    public View.OnClickListener leftListener;
    public View.OnClickListener rightListener;

    public String messageText;
    /**
     * Applied only to the right button. The left button keeps the text from its layout.
     */
    public String rightButtonText;

    public TextView messageView;
    public Button rightButton;

    public View contentView;

    @Override
    public Size getDialogSize() {
        return new Size(DensityUtil.dpToPx(getResources(), 280), DensityUtil.dpToPx(getResources(), 280));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.dialog_camera, container, false);

        // The left button runs rightListener and the right button runs leftListener. Both call
        // dismiss() before their listener.
        contentView.findViewById(ViewIds.lp_dialog_left_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // rightListener is set only by setContentAndRightListener. If that is never
                // called, this button just runs dismiss().
                if (rightListener != null) {
                    rightListener.onClick(v);
                }
            }
        });
        rightButton = contentView.findViewById(ViewIds.lp_dialog_right_btn);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (leftListener != null) {
                    leftListener.onClick(v);
                }
            }
        });

        messageView = contentView.findViewById(ViewIds.lp_dialog_message_tv);

        // A null messageText or rightButtonText leaves the view empty, because setText(null) shows
        // nothing.
        messageView.setText(messageText);
        rightButton.setText(rightButtonText);

        // Rotation 90 leaves the content at 0, and rotation 0 gives -90.
        contentView.setRotation(BaseActivity.rotation - 90);

        return contentView;
    }

    /**
     * Does not touch rightListener, so a listener set earlier by setContentAndRightListener stays
     * in place.
     */
    public void setContent(String message, String rightButtonText, View.OnClickListener leftListener) {
        this.leftListener = leftListener;
        this.messageText = message;
        this.rightButtonText = rightButtonText;
    }

    /**
     * leftListener runs from the right button, the one setContent labels.
     */
    public void setLeftListener(View.OnClickListener leftListener) {
        this.leftListener = leftListener;
    }

    /**
     * setContent runs first and rightListener is stored after it, so each button gets its own
     * callback.
     */
    public void setContentAndRightListener(String message, String rightButtonText, View.OnClickListener leftListener, View.OnClickListener rightListener) {
        setContent(message, rightButtonText, leftListener);
        this.rightListener = rightListener;
    }
}
