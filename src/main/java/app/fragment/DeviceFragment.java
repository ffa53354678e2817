package app.fragment;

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

import cap.phone.preview.CAPLPPreviewActivity;

import com.dy.baseus.R;
import com.dy.capture.activity.CameraControlActivity;
import com.zy.player.VideoPlayerActivity;

import j.a.a.j_2;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;

import app.main.ui.widget.DevicePageFactory;
import app.main.ui.widget.DevicePagerAdapter;
import app.main.ui.widget.DevicesPresenter;
import core.device.ble.AppConfig;
import core.device.ble.AppController;
import core.device.ble.ScanResult;
import core.device.util.CaptureType;
import core.device.util.LocationHelper;

/**
 * A simple {@link Fragment} subclass.
 */
public class DeviceFragment extends BaseFragment implements View.OnClickListener{
    public b.s.a.b_2 viewPager;
    public LinearLayout dotsLayout;
    public FrameLayout bleConnectLayout;
    public ImageView bleIconView;
    public Button bleConnectButton;
    public TextView deviceNameView;
    public ImageView helpView;

    public Handler handler;
    public String connectedDeviceName;
    public String scannedDeviceName;
    public DevicesPresenter devicesPresenter;

    public DeviceFragment() {
        // Message 1 restarts scanning. startScanning posts it 15 s after each scan start; Y() and
        // a found device both remove it.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    startScanning();
                }
            }
        } ;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_device_new;
    }

    /**
     * The pending restart is removed before the scan stops, so nothing restarts scanning after
     * this point.
     */
    @Override
    public void Y() {
        super.Y();
        bleConnectLayout.setVisibility(View.GONE);
        handler.removeMessages(1);
        AppController.getInstance().getScanner().stopScan();
        j.a.a.c_2.b().d(this);
    }

    /**
     * Scanning starts each time Z() runs, unless a scan is already running.
     */
    @Override
    public void Z() {
        super.Z();
        startScanning();
        j.a.a.c_2.b().c(this);
    }

    @Override
    public void onClick(View v) {
        // The page index selects the mode: 0 is capture_pi and 1 is capture_2, matching the
        // drawable order set in a(View, Bundle).
        int current = viewPager.getCurrentItem();
        switch (v.getId()) {
            case R.id.btn_ble_connect:
                // scannedDeviceName holds the address from the scan result, not the name.
                AppController.getInstance().connectDevice(scannedDeviceName);
                bleConnectButton.setText(a(R.string.lp_ble_device_connecting));
                break;
            case R.id.btn_devices_connect:
                // CaptureType.current changes only for pages 0 and 1. Any page other than 0 opens
                // CAPLPPreviewActivity.
                switch (current) {
                    case 0:
                        CaptureType.current = CaptureType.Mode.CAPTURE_PI;
                        break;
                    case 1:
                        CaptureType.current = CaptureType.Mode.CAPTURE_2;
                        break;
                }
                if (current == 0) {
                    a(new Intent(j(), CameraControlActivity.class));
                } else {
                    a(new Intent(j(), CAPLPPreviewActivity.class));
                }
                break;
            case R.id.siv_help:
                // Help acts only on page 1.
                if (current == 1) {
                    Intent intent = new Intent(j(), VideoPlayerActivity.class);
                    intent.putExtra("title", a(R.string.tutorial_capture_2));
                    a(intent);
                }
                break;
        }
    }

    @j_2(threadMode = ThreadMode.MAIN)
    public void onEvent3BackgroundThread(AppConfig.BleEvent event) {
        // Routes on the lowercased name recorded by scanCallback. Names outside the three matched
        // ones hide the banner and open nothing.
        switch (event) {
            case BLE_DEVICE_CONNECTED:
                bleConnectLayout.setVisibility(View.GONE);
                if ("baseus bc02".equals(connectedDeviceName)) {
                    CaptureType.current = CaptureType.Mode.CAPTURE_PI;
                    a(new Intent(j(), CameraControlActivity.class));
                } else if ("baseus bc01".equals(connectedDeviceName) || "baseus control bc01".equals(connectedDeviceName)) {
                    CaptureType.current = CaptureType.Mode.CAPTURE_2;
                    a(new Intent(j(), CAPLPPreviewActivity.class));
                }
                break;
            default:
        }
    }

    @Override
    public void a(View view, Bundle savedInstanceState) {
        super.a(view, savedInstanceState);
        bindViews(view);
        // List order fixes the page indices used by onClick and scanCallback: 0 = capture_pi, 1 =
        // capture_2.
        ArrayList<Integer> drawables = new ArrayList<>();
        drawables.add(R.drawable.big_capture_pi);
        drawables.add(R.drawable.big_capture_2);
        devicesPresenter = new DevicesPresenter(j(), viewPager);
        devicesPresenter.bind(drawables, dotsLayout, deviceNameView, helpView, null);

        // Replaces field "t1" of the pager with a DevicePagerAdapter. On any failure the exception
        // is only logged and setup goes on.
        try {
            Field field = b.s.a.b_2.class.getDeclaredField("t1");
            field.setAccessible(true);
            DevicePagerAdapter adapter = new DevicePagerAdapter(p(), new DevicePageFactory());
            field.set(viewPager, adapter);
        } catch (Exception e) {
            Log.d("dev_log", ":" + e.getMessage());
        }

        // Checked on every view creation; the dialog offers only a settings button.
        if (!LocationHelper.isLocationEnabled(j())) {
            showLocationDialog();
        }
    }

    public final void bindViews(View view) {
        viewPager = (b.s.a.b_2) view.findViewById(R.id.view_pager);
        dotsLayout = (LinearLayout) view.findViewById(R.id.ll_dots);
        bleConnectLayout = (FrameLayout) view.findViewById(R.id.fl_ble_connect);
        bleIconView = (ImageView) view.findViewById(R.id.iv_ble_icon);
        bleConnectButton = (Button) view.findViewById(R.id.btn_ble_connect);
        deviceNameView = (TextView) view.findViewById(R.id.tv_devices_name);
        helpView = (ImageView) view.findViewById(R.id.siv_help);

        bleConnectButton.setOnClickListener(this);
        helpView.setOnClickListener(this);
        view.findViewById(R.id.btn_devices_connect).setOnClickListener(this);
    }

    public final void showLocationDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(j(), R.style.LpBaseDialog);
        builder.setMessage(a(R.string.need_location));
        builder.setPositiveButton(a(R.string.settings), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                // NEW_TASK is added because the settings screen is started through p() rather than
                // an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                p().startActivity(intent);
            }
        });
        builder.show();
    }

    public AppConfig.ScanCallback scanCallback = new AppConfig.ScanCallback() {
        @Override
        public synchronized void onDevicesFound(ArrayList<ScanResult> devices) {
            if(devices.size () == 0) {
                return;
            }
            // Only the first result is used; result.name must be non-null for toLowerCase.
            ScanResult result = devices.get (0);
            scannedDeviceName = result.address;
            connectedDeviceName = result.name.toLowerCase();
            // Once a device is found, the restart is cancelled and scanning stops. Scanning
            // resumes only through startScanning.
            handler.removeMessages(1);
            AppController.getInstance().stopScanning();
            // For unmatched names the icon and page stay as they were, but the banner is still
            // shown.
            if ("baseus bc02".equals(connectedDeviceName)) {
                bleIconView.setImageResource(R.drawable.capture_pi);
                viewPager.a(0, true);
            } else if ("baseus bc01".equals(connectedDeviceName) || "baseus control bc01".equals(connectedDeviceName)) {
                bleIconView.setImageResource(R.drawable.capture_2);
                viewPager.a(1, true);
            }
            bleConnectLayout.setVisibility(View.VISIBLE);
            // Slides the banner down from one height above into place. For example, a height of
            // 120 px animates translationY from -120 to 0.
            ObjectAnimator.ofFloat(bleConnectLayout, "translationY", -bleConnectLayout.getHeight(), 0).start();
        }
    };

    /**
     * 开始扫描设备
     */
    public void startScanning() {
        // If message 1 arrives while a scan is still running, nothing restarts and no further
        // message 1 is queued.
        if (!AppController.getInstance().isScanning()) {
            AppController.getInstance().getScanner().startScan(scanCallback);
            AppController.getInstance().refreshDevices();
            // 15000 ms = 15 s until the restart message.
            handler.sendEmptyMessageDelayed(1, 15000);
        }
    }
}
