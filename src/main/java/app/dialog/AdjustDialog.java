/*
 * Shows a fixed 250 dp square dialog of numbered buttons that send gimbal adjust commands, plus an
 * exit button, and it cannot be cancelled. While resumed it is registered on the default EventBus
 * and writes any posted String into the result text. On resume its content is turned to match
 * BaseActivity.rotation, and rotate animates it to a new angle.
 */
package app.dialog;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.capture.BaseActivity;
import app.res.R;
import app.util.DensityUtil;

import app.device.gimbal.command.AnalyticsReporter;
import app.ble.util.DeviceUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class AdjustDialog extends FullScreenDialog implements View.OnClickListener {

    TextView resultText;
    View rootView;

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the register in onResume, so strings arrive only while resumed and each
        // resume registers a dialog that is not already registered.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A rotation of -1 leaves the inflated rotation untouched; otherwise the view is turned 90
        // degrees less, e.g. 180 gives 90 and 90 gives 0.
        if (BaseActivity.rotation != -1)
            rootView.setRotation(BaseActivity.rotation - 90);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
        // rootView must exist before onResume and rotate use it.
        rootView = inflater.inflate(R.layout.dialog_adjust, container, false);
        resultText = rootView.findViewById(R.id.tv_result);
        rootView.findViewById(R.id.siv_exit).setOnClickListener(this);
        rootView.findViewById(R.id.btn_1).setOnClickListener(this);
        rootView.findViewById(R.id.btn_2).setOnClickListener(this);
        rootView.findViewById(R.id.btn_3).setOnClickListener(this);
        rootView.findViewById(R.id.btn_4).setOnClickListener(this);
        rootView.findViewById(R.id.btn_5).setOnClickListener(this);
        rootView.findViewById(R.id.btn_6).setOnClickListener(this);
        rootView.findViewById(R.id.btn_7).setOnClickListener(this);
        rootView.findViewById(R.id.btn_8).setOnClickListener(this);

        // On tablets btn_4 and btn_8 are made visible; on other devices their visibility comes
        // from the layout.
        if (DeviceUtils.isTablet()) {
            rootView.findViewById(R.id.btn_8).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.btn_4).setVisibility(View.VISIBLE);
        }
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        // Back presses and outside touches do not close it; only siv_exit does.
        setCancelable(false);
    }

    public void rotate(int degree) {
        // Skipped before onCreateView and while the view is hidden; the animation starts from the
        // current angle, so a call made mid-animation continues from wherever the view is.
        if (rootView != null && rootView.getVisibility() == View.VISIBLE) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(rootView,
                    "rotation", rootView.getRotation(), degree);
            animator.start();
        }
    }

    /**
     * Apart from exit, each button only sends the gimbal an adjust button. This mapping differs
     * from CaptureAdjustDialog's for the same ids.
     */
    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.siv_exit) {
            dismiss();
        } else if (id == R.id.btn_1) {
            AnalyticsReporter.adjustButton6();
        } else if (id == R.id.btn_2) {
            AnalyticsReporter.adjustButton12();
        } else if (id == R.id.btn_3) {
            AnalyticsReporter.adjustButton1();
        } else if (id == R.id.btn_4) {
            AnalyticsReporter.adjustButton7();
        } else if (id == R.id.btn_5) {
            AnalyticsReporter.adjustButton8();
        } else if (id == R.id.btn_6) {
            AnalyticsReporter.adjustButton9();
        } else if (id == R.id.btn_7) {
            AnalyticsReporter.adjustButton10();
        } else if (id == R.id.btn_8) {
            AnalyticsReporter.adjustButton2();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String msg) {
        resultText.setText(msg);
    }

    @Override
    protected Size getDialogSize() {
        // Converted from dp on each call, so the pixel size follows the screen density.
        return new Size(DensityUtil.dpToPx(getResources(), 250), DensityUtil.dpToPx(getResources(), 250));
    }
}
