/*
 * Rotates its content to match BaseActivity.rotation on every resume and can animate it to a new
 * angle afterwards. The three mode buttons are wired once in onCreateView, and each passes a
 * different pair of flags.
 */
package app.capture.dialog;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.res.R;
import app.res.strings.ViewIds;
import app.capture.control.FaceTrackingSettings;
import app.capture.BaseActivity;
import app.dialog.FullScreenDialog;
import app.util.DensityUtil;

/**
 * Picks one of three tracking modes. Each choice writes FaceTrackingSettings through getContext() and then
 * calls dismiss().
 */
public class DetectionDialog extends FullScreenDialog {
    /**
     * Assigned in onCreateView, which runs before onResume. onResume reads it without a null
     * check.
     */
    public View contentView;

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the orientation offset on every onResume() call, so the latest BaseActivity.rotation
        // is used; for example, 270 gives 180. contentView must already be set by a(...).
        contentView.setRotation(BaseActivity.rotation - 90);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.dialog_detection, container, false);

        contentView.findViewById(ViewIds.iv_tracking_face).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flags (true, false). The other two buttons use (true, true) and (false, false).
                FaceTrackingSettings.getInstance().setTrackingMode(getContext(), true, false);
                dismiss();
            }
        });
        contentView.findViewById(ViewIds.iv_two_face).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FaceTrackingSettings.getInstance().setTrackingMode(getContext(), true, true);
                dismiss();
            }
        });
        contentView.findViewById(ViewIds.iv_tracking_target).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FaceTrackingSettings.getInstance().setTrackingMode(getContext(), false, false);
                dismiss();
            }
        });

        return contentView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A back press may close the dialog with no mode written, which leaves the setting as it
        // was.
        setCancelable(true);
    }

    /**
     * Runs an ObjectAnimator on the rotation property from the present angle to degree. It is
     * skipped when the view is missing or not VISIBLE, so a hidden dialog keeps its old angle
     * until the next onResume.
     */
    public void animateRotation(int degree) {
        if (contentView != null && contentView.getVisibility() == View.VISIBLE) {
            ObjectAnimator rotationAnim = ObjectAnimator.ofFloat(contentView, "rotation", contentView.getRotation(), degree);
            rotationAnim.start();
        }
    }

    @Override
    public Size getDialogSize() {
        // Fixed 250 dp square, converted to pixels.
        return new Size(DensityUtil.dpToPx(getResources(), 250), DensityUtil.dpToPx(getResources(), 250));
    }
}
