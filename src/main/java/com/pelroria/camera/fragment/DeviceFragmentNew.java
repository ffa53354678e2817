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

import app.common.ui.base.BaseFragment;
import app.common.ui.view.BannerHelper;
import app.common.ui.view.FixedSpeedScroller;
import app.common.ui.view.ScrollInterpolator;

import butterknife.BindView;
import butterknife.OnClick;

import cap.phone.preview.CAPLPPreviewActivity;

import com.dy.baseus.R;
import com.dy.capture.activity.CameraControlActivity;
import com.zy.player.VideoPlayerActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;

import lib.device.ble.BleDevice;
import lib.device.ble.BleManager;
import lib.device.ble.BleTypes.BleEvent;
import lib.device.ble.BleTypes.KScanCallback;
import lib.device.common.Global;
import lib.device.common.LocationUtil;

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


    public BannerHelper bannerHelper;

    public String deviceAddress;

    public String deviceName;


    @OnClick({R.id.btn_devices_connect, R.id.btn_ble_connect, R.id.siv_help})
    public void onClick(View view) {
        int index = mViewPager.getCurrentItem();
        switch (view.getId()) {

            case R.id.btn_devices_connect:

                if (index == 0) {
                    Global.connectMode = Global.ConnectMode.CAPTURE_PI;
                } else if (index == 1) {
                    Global.connectMode = Global.ConnectMode.CAPTURE_2;
                }

                if (index == 0) {
                    a(new Intent(j(), CameraControlActivity.class));
                } else {
                    a(new Intent(j(), CAPLPPreviewActivity.class));
                }
                break;

            case R.id.btn_ble_connect:
                BleManager.getInstance().connect(deviceAddress);
                mBtnBleConnect.setText(a(R.string.lp_ble_device_connecting));
                break;

            case R.id.siv_help:
                if (index == 1) {
                    Intent intent = new Intent(j(), VideoPlayerActivity.class);
                    intent.putExtra("title", a(R.string.tutorial_capture_2));
                    a(intent);
                }

                break;

            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent3BackgroundThread(BleEvent msg) {
        switch (msg) {

            case BLE_DEVICE_CONNECTED:
                mFlBle.setVisibility(View.GONE);
                if ("baseus bc02".equals(deviceName)) {
                    Global.connectMode = Global.ConnectMode.CAPTURE_PI;

                    a(new Intent(j(), CameraControlActivity.class));
                } else if ("baseus bc01".equals(deviceName) || "baseus control bc01".equals(deviceName)) {
                    Global.connectMode = Global.ConnectMode.CAPTURE_2;
                    a(new Intent(j(), CAPLPPreviewActivity.class));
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
                j(), R.style.LpBaseDialog);
        builder.setMessage(a(R.string.need_location));
        builder.setPositiveButton(a(R.string.settings), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(
                        Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                p().startActivity(intent);
            }
        });
        builder.show();
    }

    @Override
    public void a(View view, Bundle savedInstanceState) {
        super.a(view, savedInstanceState);
        ArrayList<Integer> images = new ArrayList<>();
        images.add(R.drawable.big_capture_pi);
        images.add(R.drawable.big_capture_2);
        bannerHelper = new BannerHelper(j(), mViewPager);
        bannerHelper.setup(images, mLinearLayout, mTvDeviceName, mIvHelp, null);
        //设置切换速度
        try {
            Field mScroller = ViewPager.class.getDeclaredField("t1");
            mScroller.setAccessible(true);
            ScrollInterpolator fixedSpeedScroller = new ScrollInterpolator();
            FixedSpeedScroller bc = new FixedSpeedScroller(p(), fixedSpeedScroller);
            mScroller.set(mViewPager, bc);
        } catch (Exception e) {
            Log.d("jmarlow", ":" + e.getMessage());
        }

        if (!LocationUtil.isLocationEnabled(j())) {
            showLocationDialog();
        }
    }

    @Override
    public void Z() {
        super.Z();
        startScan();
        EventBus.getDefault().register(this);
    }

    @Override
    public void Y() {
        super.Y();
        mFlBle.setVisibility(View.GONE);
        timeoutHandler.removeMessages(1);
        BleManager.getInstance().getScanCallbackHolder().clearCallback();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_device_new;
    }

    public void startScan() {
        if (!BleManager.getInstance().isScanning()) {
            BleManager.getInstance().getScanCallbackHolder().setCallback(scanCallback);
            BleManager.getInstance().startScan();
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

    public KScanCallback scanCallback = new KScanCallback() {
        @Override
        public synchronized void onDevicesFound(ArrayList<BleDevice> nearList) {
            if (nearList.size() == 0) {
                return;
            }
            BleDevice device = nearList.get(0);
            deviceAddress = device.address;
            deviceName = device.name.toLowerCase();
            timeoutHandler.removeMessages(1);
            BleManager.getInstance().stopScan();
            if ("baseus bc02".equals(deviceName)) {
                mIvBleIcon.setImageResource(R.drawable.capture_pi);
                mViewPager.setCurrentItem(0, true);
            } else if ("baseus bc01".equals(deviceName) || "baseus control bc01".equals(deviceName)) {
                mIvBleIcon.setImageResource(R.drawable.capture_2);
                mViewPager.setCurrentItem(1, true);
            }
            mFlBle.setVisibility(View.VISIBLE);
            ObjectAnimator.ofFloat(mFlBle, "translationY", -mFlBle.getHeight(), 0).start();
        }
    };

}
