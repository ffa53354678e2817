/*
 * Shows a 250 dp square dialog of gimbal adjust buttons laid out from dialog_adjust_capture1, with
 * an exit button, and it cannot be cancelled. While resumed it listens on the default EventBus and
 * shows any posted String in its result text. On resume it turns its content to match
 * BaseActivity.rotation.
 */
package app.dialog;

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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class CaptureAdjustDialog extends FullScreenDialog implements View.OnClickListener {

    TextView resultText;
    View rootView;

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the register in onResume, so posts reach the dialog only while it is resumed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A rotation of -1 keeps the layout's rotation; otherwise the content is turned 90 degrees
        // less, e.g. 270 gives 180.
        if (BaseActivity.rotation != -1)
            rootView.setRotation(BaseActivity.rotation - 90);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
        // Every button from btn_1 to btn_8 except btn_4 gets this dialog as its click listener.
        rootView = inflater.inflate(R.layout.dialog_adjust_capture1, container, false);
        resultText = rootView.findViewById(R.id.tv_result);
        rootView.findViewById(R.id.siv_exit).setOnClickListener(this);
        rootView.findViewById(R.id.btn_1).setOnClickListener(this);
        rootView.findViewById(R.id.btn_2).setOnClickListener(this);
        rootView.findViewById(R.id.btn_3).setOnClickListener(this);
        rootView.findViewById(R.id.btn_5).setOnClickListener(this);
        rootView.findViewById(R.id.btn_6).setOnClickListener(this);
        rootView.findViewById(R.id.btn_7).setOnClickListener(this);
        rootView.findViewById(R.id.btn_8).setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        // Only siv_exit closes it; back presses and outside touches are ignored.
        setCancelable(false);
    }

    /**
     * Apart from exit, each button only sends the gimbal an adjust button. The ids map to different
     * buttons than in AdjustDialog.
     */
    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.siv_exit) {
            dismiss();
        } else if (id == R.id.btn_1) {
            AnalyticsReporter.adjustButton2();
        } else if (id == R.id.btn_2) {
            AnalyticsReporter.adjustButton3();
        } else if (id == R.id.btn_3) {
            AnalyticsReporter.adjustButton4();
        } else if (id == R.id.btn_5) {
            AnalyticsReporter.adjustButton5();
        } else if (id == R.id.btn_6) {
            AnalyticsReporter.adjustButton6();
        } else if (id == R.id.btn_7) {
            AnalyticsReporter.adjustButton11();
        } else if (id == R.id.btn_8) {
            AnalyticsReporter.adjustButton7();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String msg) {
        resultText.setText(msg);
    }

    @Override
    protected Size getDialogSize() {
        // 250 dp on each side, converted on each call with the current density.
        return new Size(DensityUtil.dpToPx(getResources(), 250), DensityUtil.dpToPx(getResources(), 250));
    }
}
