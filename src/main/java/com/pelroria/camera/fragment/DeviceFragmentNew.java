/*
 * Shows a two-page device picker and, while resumed, scans for a nearby Bluetooth device so it can
 * offer a one-tap connect banner. onResume starts the scan with a 15-second retry timer.
 * scanCallback takes the first result, stores its address and lower-cased name, stops scanning,
 * turns the pager to the matching page and slides the banner in. The connect button then asks
 * AppController to connect, and the BLE_DEVICE_CONNECTED event picks CaptureType.current from the
 * stored name and opens the matching screen. onPause undoes the scan, the timer, the banner and
 * the event registration, so the two methods must stay paired.
 */
package com.pelroria.camera.fragment;

import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.fragment.BaseFragment;
import app.main.ui.widget.DevicesPresenter;
import app.main.ui.widget.DevicePagerAdapter;
import app.main.ui.widget.DevicePageFactory;

import butterknife.BindView;
import butterknife.OnClick;

import cap.phone.preview.CAPLPPreviewActivity;

import com.dy.baseus.R;
import com.dy.capture.activity.CameraControlActivity;
import com.zy.player.VideoPlayerActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;

import app.gimbal.AppController;
import ble.service.AppConfig;
import ble.service.BleDevice;
import core.device.util.CaptureType;
import core.device.util.LocationHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeviceFragmentNew extends BaseFragment {

    @BindView(R.id.view_pager)
    public ViewPager mViewPager;

    @BindView(R.id.ll_dots)
    public LinearLayout mLinearLayout;

    @BindView(R.id.fl_ble_connect)
    public FrameLayout mFlBle;

    @BindView(R.id.iv_ble_icon)
    public ImageView mIvBleIcon;

    @BindView(R.id.btn_ble_connect)
    public Button mBtnBleConnect;

    @BindView(R.id.tv_devices_name)
    public TextView mTvDeviceName;

    @BindView(R.id.siv_help)
    public ImageView mIvHelp;


    /**
     * Built in onViewCreated; it drives the pager pages, dots, name label and help icon.
     */
    public DevicesPresenter devicesPresenter;

    /**
     * Set by scanCallback from the first scan result and used by the banner's connect button; it
     * stays null until a result arrives.
     */
    public String deviceAddress;

    /**
     * Lower-cased in scanCallback, or empty when the device has no name, so the checks against
     * lower-case literals here and in onDeviceState compare like with like.
     */
    public String deviceName;


    @OnClick({R.id.btn_devices_connect, R.id.btn_ble_connect, R.id.siv_help})
    public void onClick(View view) {
        // Page order comes from onViewCreated: index 0 is big_capture_pi and index 1 is
        // big_capture_2.
        int index = mViewPager.getCurrentItem();
        switch (view.getId()) {

            case R.id.btn_devices_connect:

                // The mode is set before the activity starts, so the started screen reads the
                // right CaptureType.current. An index above 1 would keep the previous mode.
                if (index == 0) {
                    CaptureType.current = CaptureType.Mode.CAPTURE_PI;
                } else if (index == 1) {
                    CaptureType.current = CaptureType.Mode.CAPTURE_2;
                }

                // Only page 0 opens CameraControlActivity; every other page opens the preview
                // screen.
                if (index == 0) {
                    startActivity(new Intent(getActivity(), CameraControlActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), CAPLPPreviewActivity.class));
                }
                break;

            case R.id.btn_ble_connect:
                // Uses the address from the last scan result. The label switches to connecting at
                // once, and the outcome arrives later through onDeviceState.
                AppController.getInstance().connect(deviceAddress);
                mBtnBleConnect.setText(getString(R.string.lp_ble_device_connecting));
                break;

            case R.id.siv_help:
                // Only page 1 has a tutorial video, so a tap on page 0 does nothing.
                if (index == 1) {
                    Intent intent = new Intent(getActivity(), VideoPlayerActivity.class);
                    intent.putExtra("title", getString(R.string.tutorial_capture_2));
                    startActivity(intent);
                }

                break;

            default:
                break;
        }
    }

    /**
     * Delivered on the main thread, so views can be touched directly. Events arrive only between
     * onResume's register and onPause's unregister.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceState(AppConfig.DeviceState msg) {
        switch (msg) {

            case BLE_DEVICE_CONNECTED:
                mFlBle.setVisibility(View.GONE);
                // The stored scan name, not the current pager page, decides the mode. For example,
                // a name that lower-cases to the bc02 literal opens CameraControlActivity in
                // CAPTURE_PI mode, while an unmatched name only hides the banner.
                if ("acme bc02".equals(deviceName)) {
                    CaptureType.current = CaptureType.Mode.CAPTURE_PI;

                    startActivity(new Intent(getActivity(), CameraControlActivity.class));
                } else if ("acme bc01".equals(deviceName) || "acme control bc01".equals(deviceName)) {
                    CaptureType.current = CaptureType.Mode.CAPTURE_2;
                    startActivity(new Intent(getActivity(), CAPLPPreviewActivity.class));
                }
                break;
            default:
                break;
        }
    }

    /**
     * 显示请打开位置信息
     */
    public final void showLocationDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                getActivity(), R.style.LpBaseDialog);
        builder.setMessage(getString(R.string.need_location));
        builder.setPositiveButton(getString(R.string.settings), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Opens the system location-source settings screen. The dialog has no negative
                // button, so the user can only leave it by cancelling it.
                Intent intent = new Intent(
                        Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
            }
        });
        builder.show();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order of this list sets the page indices that onClick and scanCallback rely on: 0
        // for CAPTURE_PI and 1 for CAPTURE_2.
        ArrayList<Integer> images = new ArrayList<>();
        images.add(R.drawable.big_capture_pi);
        images.add(R.drawable.big_capture_2);
        devicesPresenter = new DevicesPresenter(getActivity(), mViewPager);
        devicesPresenter.bind(images, mLinearLayout, mTvDeviceName, mIvHelp, null);
        //设置切换速度
        try {
            // Swaps the pager's private mScroller field by reflection for a DevicePagerAdapter
            // instance. Any failure, such as the field being absent, is only logged, and the pager
            // keeps its own scroller.
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            DevicePagerAdapter scroller = new DevicePagerAdapter(getContext(), new DevicePageFactory());
            mScroller.set(mViewPager, scroller);
        } catch (Exception e) {
            Log.d("jmarlow", ":" + e.getMessage());
        }

        // Location is checked once per view creation, not on each resume.
        if (!LocationHelper.isLocationEnabled(getActivity())) {
            showLocationDialog();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        startScan();
        // Registering here and unregistering in onPause keeps the fragment subscribed only while
        // resumed. EventBus throws if the same subscriber registers twice, so the pair must stay
        // balanced.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the banner so a stale device is not offered when the fragment comes back; the next
        // scan result shows it again.
        mFlBle.setVisibility(View.GONE);
        // The pending timeout is removed before the scan stops, so it cannot start a new scan
        // while paused.
        timeoutHandler.removeMessages(1);
        AppController.getInstance().stopScan();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_device_new;
    }

    public void startScan() {
        // The isScanning guard keeps at most one scan and one pending timeout at a time.
        if (!AppController.getInstance().isScanning()) {
            AppController.getInstance().startScan(scanCallback);
            // Trace: the scan starts at 0 s and the timeout fires at 15 s. If AppController still
            // reports scanning, startScan does nothing and posts no further timeout. If the scan
            // has ended, a new scan and a new 15 s timeout begin.
            timeoutHandler.sendEmptyMessageDelayed(1, 15000);
        }
    }

    // Restarts the scan when the timeout message fires
    public Handler timeoutHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                startScan();
            }
        }
    };

    public AppConfig.ScanListener scanCallback = new AppConfig.ScanListener() {
        @Override
        public synchronized void onScanResultsUpdated(ArrayList<BleDevice> nearList) {
            // An empty list leaves the scan and its timeout running.
            if (nearList.size() == 0) {
                return;
            }
            // Only the first device in the list is used; later entries are ignored.
            BleDevice device = nearList.get(0);
            deviceAddress = device.address;
            deviceName = device.name == null ? "" : device.name.toLowerCase();
            // Cancelling the timeout together with stopScan ends the cycle, so one result is taken
            // per scan until onResume starts another.
            timeoutHandler.removeMessages(1);
            AppController.getInstance().stopScan();
            if ("acme bc02".equals(deviceName)) {
                mIvBleIcon.setImageResource(R.drawable.capture_pi);
                mViewPager.setCurrentItem(0, true);
            } else if ("acme bc01".equals(deviceName) || "acme control bc01".equals(deviceName)) {
                mIvBleIcon.setImageResource(R.drawable.capture_2);
                mViewPager.setCurrentItem(1, true);
            }
            // The banner is shown even for unmatched or empty names, with the icon and page left
            // as they were.
            mFlBle.setVisibility(View.VISIBLE);
            // Slides the banner down from one banner height above its place; for example, a 120 px
            // tall banner animates translationY from -120 to 0.
            ObjectAnimator.ofFloat(mFlBle, "translationY", -mFlBle.getHeight(), 0).start();
        }
    };

}
