/*
 * Holds four capture tiles bound from the layout and sends clicks on them, and on a separate
 * start-connect view, into one handler. DeviceFragment_ViewBinding fills the fields and attaches
 * the listeners.
 */
package com.pelroria.camera.fragment;

import android.view.View;
import android.widget.FrameLayout;

import app.common.ui.base.BaseFragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.dy.baseus.R;

public class DeviceFragment extends BaseFragment {

    @BindView(R.id.fl_capture1)
    public FrameLayout capture1;

    @BindView(R.id.fl_capture2)

    public FrameLayout capture2;

    @BindView(R.id.fl_capture_q)
    public FrameLayout captureQ;

    @BindView(R.id.fl_capture3)
    public FrameLayout capture3;

    @OnClick({R.id.fl_capture1, R.id.fl_capture2, R.id.fl_capture_q, R.id.fl_capture3, R.id.v2_main_start_connect_btn})
    public void onClick(View view) {
        throw null;
    }


}
