/*
 * Builds a fixed 260 dp square calibration prompt whose content is turned by BaseActivity.rotation
 * minus 90 when the view is created. animateRotation can later move it to a new angle while it is
 * visible. Both buttons share one click handler that branches on the view id.
 */
package app.capture.dialog;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.device.gimbal.command.AnalyticsReporter;
import app.res.R;
import app.res.strings.ViewIds;
import app.capture.BaseActivity;
import app.dialog.FullScreenDialog;
import app.util.DensityUtil;

/**
 * Square dialog with a cancel and a start button. Both buttons end in dismiss(), but only the start
 * button is reported.
 */
public class AdjustGyroDialog extends FullScreenDialog implements View.OnClickListener {

    /**
     * Set in onCreateView and never cleared here, so it keeps the last inflated view.
     */
    public View contentView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // Inflated with no parent and stored in the field so that animateRotation can reach the
        // view later.
        contentView = LayoutInflater.from(getActivity()).inflate(R.layout.adjust_gyro_dialog, null);

        contentView.findViewById(ViewIds.lp_cali_cancel_iv).setOnClickListener(this);
        contentView.findViewById(ViewIds.lp_cali_btn_start).setOnClickListener(this);

        // Align the content with the current screen orientation
        contentView.setRotation(BaseActivity.rotation - 90);

        return contentView;
    }

    /**
     * Animates from the view's present angle to degree; for example, 0 to 180 is a half turn. Does
     * nothing before onCreateView or while the view is not VISIBLE, and no rotation is saved for
     * later.
     */
    public void animateRotation(int degree) {
        if (contentView != null && contentView.getVisibility() == View.VISIBLE) {
            ObjectAnimator rotationAnim = ObjectAnimator.ofFloat(contentView, "rotation", contentView.getRotation(), degree);
            rotationAnim.start();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == ViewIds.lp_cali_btn_start) {
            AnalyticsReporter.calibrateGyro(true, false);
        }

        dismiss();
    }

    @Override
    public Size getDialogSize() {
        return new Size(DensityUtil.dpToPx(getResources(), 260), DensityUtil.dpToPx(getResources(), 260));
    }
}
