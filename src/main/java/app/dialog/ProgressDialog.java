/*
 * Shows a 250 dp square dialog with a title and a seek bar that displays a percentage, and it
 * cannot be cancelled. The content is inflated in onCreate, which runs on the first show, so
 * setProgressTitle and setProgress need it to have run first. show hides the system bars with the
 * same not-focusable sequence the other dialogs use.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import app.capture.BaseActivity;
import app.res.R;

public class ProgressDialog extends Dialog {

    private Activity activity;
    private SeekBar seekBar;
    private TextView progressText, titleText;

    public ProgressDialog(Activity activity) {
        super(activity);
        this.activity = activity;

    }

    private void hideSystemUi(View view) {
        int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;

        view.setSystemUiVisibility(uiOptions);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = LayoutInflater.from(activity).inflate(R.layout.progress_dialog, null);
        this.seekBar = contentView.findViewById(R.id.seekBar);
        this.progressText = contentView.findViewById(R.id.tv_progress);
        this.titleText = contentView.findViewById(R.id.tv_title);
        setContentView(contentView);

        // The content is turned to BaseActivity.rotation minus 90 only when the owning activity's
        // local class name contains CameraControlActivity.
        if (this.activity.getLocalClassName().contains("CameraControlActivity")) {
            contentView.setRotation(BaseActivity.rotation - 90);
        }
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // The size comes from the dp_250 dimension resource, resolved to pixels for the current
        // density.
        params.width = activity.getResources().getDimensionPixelSize(R.dimen.dp_250);
        params.height = activity.getResources().getDimensionPixelSize(R.dimen.dp_250);

        getWindow().setAttributes(params);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    public void show() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

        // The window stays not focusable through show, so the system bars are hidden before it
        // takes focus.
        super.show();

        hideSystemUi(getWindow().getDecorView());
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    public void setProgressTitle(String title) {
        this.titleText.setText(title);
    }

    public void setProgress(int prog) {
        this.seekBar.setProgress(prog);
        // The seek bar and the label both take the raw value, e.g. 42 shows as "42%"; the seek bar
        // clamps the value to its own range.
        this.progressText.setText(String.valueOf(prog) + "%");
    }
}
