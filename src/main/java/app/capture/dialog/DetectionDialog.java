package app.capture.dialog;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.res.strings.LayoutRes;
import app.res.strings.ViewIds;
import app.capture.control.FaceTrackingSettings;
import app.capture.BaseActivity;
import app.dialog.FullScreenDialog;
import app.util.DensityUtil;

/**
 * Picks one of three tracking modes. Each choice writes FaceTrackingSettings through p() and then
 * calls r0().
 */
public class DetectionDialog extends FullScreenDialog {
    public View contentView;

    @Override
    public void Z() {
        super.Z();
        // Reapplies the orientation offset on every Z() call, so the latest BaseActivity.rotation
        // is used; for example, 270 gives 180. contentView must already be set by a(...).
        contentView.setRotation(BaseActivity.rotation - 90);
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(LayoutRes.dialog_detection, container, false);

        contentView.findViewById(ViewIds.iv_tracking_face).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The three buttons send the flag pairs (true, false), (true, true) and (false,
                // false). (false, true) is never sent from this dialog.
                FaceTrackingSettings.getInstance().setTrackingMode(p(), true, false);
                r0();
            }
        });
        contentView.findViewById(ViewIds.iv_two_face).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FaceTrackingSettings.getInstance().setTrackingMode(p(), true, true);
                r0();
            }
        });
        contentView.findViewById(ViewIds.iv_tracking_target).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FaceTrackingSettings.getInstance().setTrackingMode(p(), false, false);
                r0();
            }
        });

        return contentView;
    }

    @Override
    public void c(Bundle savedInstanceState) {
        super.c(savedInstanceState);
        h(true);
    }

    public void animateRotation(int degree) {
        if (contentView != null && contentView.getVisibility() == View.VISIBLE) {
            ObjectAnimator rotationAnim = ObjectAnimator.ofFloat(contentView, "rotation", contentView.getRotation(), degree);
            rotationAnim.start();
        }
    }

    @Override
    public Size getDialogSize() {
        return new Size(DensityUtil.dpToPx(B(), 250), DensityUtil.dpToPx(B(), 250));
    }
}
