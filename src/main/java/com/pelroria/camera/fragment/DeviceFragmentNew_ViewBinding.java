/*
 * Connects DeviceFragmentNew to its inflated layout. The constructor looks up each view the
 * fragment uses, writes it into the fragment's fields, and routes clicks on the BLE connect
 * button, help icon and devices-connect button into the fragment's onClick. It keeps those three
 * clickable views so unbind can detach their listeners and clear every field, and unbind may run
 * only once.
 */
package com.pelroria.camera.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dy.baseus.R;

public class DeviceFragmentNew_ViewBinding implements Unbinder {

    public DeviceFragmentNew target;

    public View bleConnectView;
    public View helpView;
    public View devicesConnectView;

    public DeviceFragmentNew_ViewBinding(final DeviceFragmentNew target, View source) {
        this.target = target;
        // Required lookups throw if the id is missing from the layout or the view has another
        // type; the quoted text names the field in that error.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
        target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.ll_dots, "field 'mLinearLayout'", LinearLayout.class);
        target.mFlBle = Utils.findRequiredViewAsType(source, R.id.fl_ble_connect, "field 'mFlBle'", FrameLayout.class);
        target.mIvBleIcon = Utils.findRequiredViewAsType(source, R.id.iv_ble_icon, "field 'mIvBleIcon'", ImageView.class);
        View view = Utils.findRequiredView(source, R.id.btn_ble_connect, "field 'mBtnBleConnect' and method 'onClick'");
        target.mBtnBleConnect = Utils.castView(view, R.id.btn_ble_connect, "field 'mBtnBleConnect'", Button.class);
        bleConnectView = view;
        // The debouncing listener ignores rapid repeat taps before passing the tapped view to
        // onClick, which picks the action by its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_devices_name, "field 'mTvDeviceName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.siv_help, "field 'mIvHelp' and method 'onClick'");
        target.mIvHelp = Utils.castView(view, R.id.siv_help, "field 'mIvHelp'", ImageView.class);
        helpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // This button has no field in the fragment, only the click route, so the reference kept
        // here is the only one unbind can use.
        view = Utils.findRequiredView(source, R.id.btn_devices_connect, "method 'onClick'");
        devicesConnectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        DeviceFragmentNew target = this.target;
        // A second unbind fails here instead of running on fields that are already null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mViewPager = null;
        target.mLinearLayout = null;
        target.mFlBle = null;
        target.mIvBleIcon = null;
        target.mBtnBleConnect = null;
        target.mTvDeviceName = null;
        target.mIvHelp = null;

        // Removing the listeners drops the views' references to the fragment.
        bleConnectView.setOnClickListener(null);
        bleConnectView = null;
        helpView.setOnClickListener(null);
        helpView = null;
        devicesConnectView.setOnClickListener(null);
        devicesConnectView = null;
    }
}
