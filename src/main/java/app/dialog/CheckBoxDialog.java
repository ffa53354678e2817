/*
 * Presents a 250 dp square, frameless confirmation dialog with a title, message, check box and
 * confirm button, plus an optional cancel button. bindViews reads title, message and showCancel
 * once, so callers set them before the view is created: the first two through setContent,
 * showCancel directly. The check box state is mirrored into a field that isChecked exposes, so the
 * confirm listener and later callers can read it. onStart hides the system bars and sizes the
 * window; onResume and rotate turn the content to follow the screen rotation.
 */
package app.dialog;

import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import app.capture.BaseActivity;
import app.res.R;
import app.util.DensityUtil;

import android.app.DialogFragment;

public class CheckBoxDialog extends DialogFragment {

    /**
     * Set in onCreateView; rotate and onResume use it, so the view must already exist.
     */
    private View contentView;
    private TextView titleView, messageView;
    private CheckBox checkBox;
    private Button confirmButton;

    private String title;
    private String message;
    /**
     * Read at click time, so it may be set or replaced while the dialog is shown.
     */
    public View.OnClickListener cancelListener;

    public boolean isChecked() {
        return checked;
    }

    /**
     * Starts false and is updated only by the check box listener.
     */
    private boolean checked;

    /**
     * Read once in bindViews; when false, the cancel button keeps its layout visibility and gets
     * no listener.
     */
    public boolean showCancel;

    private View.OnClickListener confirmListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the returned view becomes the dialog content.
        contentView = LayoutInflater.from(getActivity()).inflate(R.layout.checkbox_dialog, null);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.bindViews(contentView);
    }

    private void bindViews(View rootView) {
        titleView = rootView.findViewById(R.id.tv_title);
        messageView = rootView.findViewById(R.id.tv_message);
        checkBox = rootView.findViewById(R.id.check_box);
        confirmButton = rootView.findViewById(R.id.confirm_btn);
        View cancelButton = rootView.findViewById(R.id.cancel_btn);
        if (showCancel == true) {
            cancelButton.setVisibility(View.VISIBLE);
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // cancelListener is optional and runs before dismiss().
                    if (cancelListener != null) {
                        cancelListener.onClick(v);
                    }
                    dismiss();
                }
            });
        }

        // title and message are null unless setContent ran before this point.
        titleView.setText(title);
        messageView.setText(message);

        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checked = isChecked;
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // confirmListener is optional and runs before dismiss(). It can read isChecked() for
                // the final check box state.
                if (confirmListener != null) {
                    confirmListener.onClick(v);
                }
                dismiss();
            }
        });
    }

    public void setContent(String title, String message, View.OnClickListener confirmListener) {
        this.title = title;
        this.message = message;
        this.confirmListener = confirmListener;
    }

    @Override
    public void onStart() {
        //full-screen when dialog start.
        Window window = getDialog().getWindow();

        //set flag to prevent system ui from exist.
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        // The not-focusable flag stays set across super.onStart() and the system UI update, and is
        // cleared only after both.
        super.onStart();

        //hide navigation
        View decorView = window.getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        decorView.setSystemUiVisibility(uiOptions);

        //clear flag for focus state.
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

        //clear background color.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The window is a fixed 250 dp square, centered, whatever the content size.
        WindowManager.LayoutParams attributes = window.getAttributes();

        //static metrics
        attributes.width = DensityUtil.dpToPx(getResources(), 250);
        attributes.height = DensityUtil.dpToPx(getResources(), 250);
        attributes.gravity = Gravity.CENTER;
        window.setAttributes(attributes);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // dialog style and theme
        setStyle(STYLE_NO_FRAME, R.style.LpBaseDialog);
    }

    public void rotate(int degree) {
        // Starts from the current angle, so a call during a running animation continues from where
        // the view is; contentView must already be inflated.
        ObjectAnimator animator = ObjectAnimator.ofFloat(contentView,
                "rotation", contentView.getRotation(), degree);
        animator.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // On every resume the content is turned 90 degrees less than BaseActivity.rotation, e.g.
        // 180 gives 90.
        contentView.setRotation(BaseActivity.rotation - 90);
    }
}
