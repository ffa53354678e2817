/*
 * Drives the device-picker screen. While resumed it scans for Bluetooth devices and slides in a
 * connect banner for the first one found. It opens a camera control screen once that device
 * reports it is connected. The scan callback stores the device name and address that onClick and
 * onDeviceState later read, and moves the pager to the page that matches the name. Page index 0 or
 * 1 also picks the mode and screen when the user connects by hand. onResume starts scanning and
 * registers for EventBus events; onPause hides the banner, cancels the restart, stops scanning and
 * unregisters.
 */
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

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.main.ui.widget.DevicePageFactory;
import app.main.ui.widget.DevicePagerAdapter;
import app.main.ui.widget.DevicesPresenter;
import app.gimbal.AppController;
import ble.service.AppConfig;
import ble.service.BleDevice;
import core.device.util.CaptureType;
import core.device.util.LocationHelper;

/**
 * A simple {@link Fragment} subclass.
 */
public class DeviceFragment extends BaseFragment implements View.OnClickListener{
    public ViewPager viewPager;
    public LinearLayout dotsLayout;
    public FrameLayout bleConnectLayout;
    public ImageView bleIconView;
    public Button bleConnectButton;
    public TextView deviceNameView;
    public ImageView helpView;

    public Handler handler;
    /**
     * Lower-cased name from the last scan result, or empty for an unnamed device. The scan
     * callback and onDeviceState both match it against the same fixed names.
     */
    public String deviceName;
    /**
     * Address from the last scan result, which btn_ble_connect connects to; it stays null until a
     * scan reports a device.
     */
    public String deviceAddress;
    public DevicesPresenter devicesPresenter;

    public DeviceFragment() {
        // Message 1 restarts scanning. startScanning posts it 15 s after each scan start; onPause and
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

    @Override
    public void onPause() {
        super.onPause();
        // Hiding the banner here means a device found before the pause is not offered again until
        // a new scan finds it.
        bleConnectLayout.setVisibility(View.GONE);
        handler.removeMessages(1);
        AppController.getInstance().stopScan();
        // Pairs with register in onResume, so connection events reach onDeviceState only while the
        // fragment is resumed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Scanning starts each time onResume runs, unless a scan is already running.
     */
    @Override
    public void onResume() {
        super.onResume();
        startScanning();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onClick(View v) {
        // The page index selects the mode: 0 is capture_pi and 1 is capture_2, matching the
        // drawable order set in onViewCreated.
        int current = viewPager.getCurrentItem();
        switch (v.getId()) {
            case R.id.btn_ble_connect:
                // The outcome is not awaited; onDeviceState reacts when the connected state
                // arrives as an event, and the button keeps the connecting text meanwhile.
                AppController.getInstance().connect(deviceAddress);
                bleConnectButton.setText(getString(R.string.lp_ble_device_connecting));
                break;
            case R.id.btn_devices_connect:
                switch (current) {
                    case 0:
                        CaptureType.current = CaptureType.Mode.CAPTURE_PI;
                        break;
                    case 1:
                        CaptureType.current = CaptureType.Mode.CAPTURE_2;
                        break;
                }
                // Any index other than 0 opens the preview screen, so page 1 pairs CAPTURE_2 with
                // CAPLPPreviewActivity.
                if (current == 0) {
                    startActivity(new Intent(getActivity(), CameraControlActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), CAPLPPreviewActivity.class));
                }
                break;
            case R.id.siv_help:
                // Only page 1 has a tutorial; a tap on the help icon while page 0 shows does
                // nothing.
                if (current == 1) {
                    Intent intent = new Intent(getActivity(), VideoPlayerActivity.class);
                    intent.putExtra("title", getString(R.string.tutorial_capture_2));
                    startActivity(intent);
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceState(AppConfig.DeviceState event) {
        switch (event) {
            case BLE_DEVICE_CONNECTED:
                bleConnectLayout.setVisibility(View.GONE);
                // Uses the same pairing as the manual connect button: the first name means
                // CAPTURE_PI and CameraControlActivity, and the other two mean CAPTURE_2 and
                // CAPLPPreviewActivity. An unmatched name only hides the banner.
                if ("acme bc02".equals(deviceName)) {
                    CaptureType.current = CaptureType.Mode.CAPTURE_PI;
                    startActivity(new Intent(getActivity(), CameraControlActivity.class));
                } else if ("acme bc01".equals(deviceName) || "acme control bc01".equals(deviceName)) {
                    CaptureType.current = CaptureType.Mode.CAPTURE_2;
                    startActivity(new Intent(getActivity(), CAPLPPreviewActivity.class));
                }
                break;
            // Other device states are ignored.
            default:
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound first, since the presenter and the reflection step use viewPager and
        // the other fields.
        bindViews(view);
        // The list order fixes the page indexes that onClick, onDeviceState and the scan callback
        // rely on.
        ArrayList<Integer> drawables = new ArrayList<>();
        drawables.add(R.drawable.big_capture_pi);
        drawables.add(R.drawable.big_capture_2);
        devicesPresenter = new DevicesPresenter(getActivity(), viewPager);
        devicesPresenter.bind(drawables, dotsLayout, deviceNameView, helpView, null);

        // Replaces the pager's scroller (field "mScroller") with a DevicePagerAdapter. On any failure the exception
        // is only logged and setup goes on.
        try {
            // The lookup is by name among ViewPager's own fields; if no field has that name,
            // NoSuchFieldException is thrown and caught below.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            DevicePagerAdapter scroller = new DevicePagerAdapter(getContext(), new DevicePageFactory());
            field.set(viewPager, scroller);
        } catch (Exception e) {
            Log.d("dev_log", ":" + e.getMessage());
        }

        // Checked once per view creation; the dialog offers only a settings button, and nothing
        // checks again on return.
        if (!LocationHelper.isLocationEnabled(getActivity())) {
            showLocationDialog();
        }
    }

    public final void bindViews(View view) {
        viewPager = view.findViewById(R.id.view_pager);
        dotsLayout = view.findViewById(R.id.ll_dots);
        bleConnectLayout = view.findViewById(R.id.fl_ble_connect);
        bleIconView = view.findViewById(R.id.iv_ble_icon);
        bleConnectButton = view.findViewById(R.id.btn_ble_connect);
        deviceNameView = view.findViewById(R.id.tv_devices_name);
        helpView = view.findViewById(R.id.siv_help);

        bleConnectButton.setOnClickListener(this);
        helpView.setOnClickListener(this);
        view.findViewById(R.id.btn_devices_connect).setOnClickListener(this);
    }

    public final void showLocationDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.LpBaseDialog);
        builder.setMessage(getString(R.string.need_location));
        builder.setPositiveButton(getString(R.string.settings), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                // NEW_TASK is added because the settings screen is started through getContext() rather than
                // an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
            }
        });
        builder.show();
    }

    /**
     * Synchronized on the listener object, so two result updates never run its body at once. An
     * empty list is ignored and scanning goes on.
     */
    public AppConfig.ScanListener scanCallback = new AppConfig.ScanListener() {
        @Override
        public synchronized void onScanResultsUpdated(ArrayList<BleDevice> devices) {
            if(devices.size () == 0) {
                return;
            }
            // Only the first result is used; an unnamed device routes nowhere.
            BleDevice result = devices.get (0);
            deviceAddress = result.address;
            deviceName = result.name == null ? "" : result.name.toLowerCase();
            // Stopping both the scan and the pending restart keeps this device in the banner.
            // Scanning starts again only on the next onResume.
            handler.removeMessages(1);
            AppController.getInstance().stopScan();
            if ("acme bc02".equals(deviceName)) {
                bleIconView.setImageResource(R.drawable.capture_pi);
                viewPager.setCurrentItem(0, true);
            } else if ("acme bc01".equals(deviceName) || "acme control bc01".equals(deviceName)) {
                bleIconView.setImageResource(R.drawable.capture_2);
                viewPager.setCurrentItem(1, true);
            }
            // The banner is shown even for an unmatched name; in that case the icon and page keep
            // their earlier state.
            bleConnectLayout.setVisibility(View.VISIBLE);
            // Slides the banner down from one banner height above its place: with a height of 120
            // px, translationY animates from -120 to 0.
            ObjectAnimator.ofFloat(bleConnectLayout, "translationY", -bleConnectLayout.getHeight(), 0).start();
        }
    };

    /**
     * 开始扫描设备
     */
    public void startScanning() {
        // The guard stops a second scan and a second restart message. When message 1 arrives while
        // a scan is still running, nothing is started or posted.
        if (!AppController.getInstance().isScanning()) {
            AppController.getInstance().startScan(scanCallback);
            AppController.getInstance().refreshDevices();
            handler.sendEmptyMessageDelayed(1, 15000);
        }
    }
}
