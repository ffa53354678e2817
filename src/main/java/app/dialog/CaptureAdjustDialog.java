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

import ble.service.analytics.AnalyticsReporter;

import j.a.a.c_2;
import j.a.a.j_2;

import org.greenrobot.eventbus.ThreadMode;

public class CaptureAdjustDialog extends FullScreenDialog implements View.OnClickListener {

    TextView resultText;
    View rootView;

    @Override
    public void Y() {
        super.Y();
        c_2.b().d(this);
    }

    @Override
    public void Z() {
        super.Z();
        // A rotation of -1 is skipped. Otherwise 90 gives an upright 0 and 180 gives 90.
        if (BaseActivity.rotation != -1)
            rootView.setRotation(BaseActivity.rotation - 90);
        c_2.b().c(this);
    }

    /**
     * btn_4 gets no listener in this layout, so it reports nothing.
     */
    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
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
    public void c(Bundle savedInstance) {
        super.c(savedInstance);
        h(false);
    }

    /**
     * Apart from exit, each button only reports an analytics event. The ids map to different
     * events than in AdjustDialog.
     */
    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.siv_exit) {
            r0();
        } else if (id == R.id.btn_1) {
            AnalyticsReporter.reportEvent2();
        } else if (id == R.id.btn_2) {
            AnalyticsReporter.reportEvent3();
        } else if (id == R.id.btn_3) {
            AnalyticsReporter.reportEvent4();
        } else if (id == R.id.btn_5) {
            AnalyticsReporter.reportEvent5();
        } else if (id == R.id.btn_6) {
            AnalyticsReporter.reportEvent6();
        } else if (id == R.id.btn_7) {
            AnalyticsReporter.reportEvent11();
        } else if (id == R.id.btn_8) {
            AnalyticsReporter.reportEvent7();
        }
    }

    /**
     * Delivered with ThreadMode.MAIN. Needs resultText, which is set when the view is inflated.
     */
    @j_2(threadMode = ThreadMode.MAIN)
    public void onEvent3MainThread(String msg) {
        resultText.setText(msg);
    }

    /**
     * Square: the same dpToPx result for 250 is used for both sides.
     */
    @Override
    protected Size getDialogSize() {
        return new Size(DensityUtil.dpToPx(B(), 250), DensityUtil.dpToPx(B(), 250));
    }
}
