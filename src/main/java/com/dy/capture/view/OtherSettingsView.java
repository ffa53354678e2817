/*
 * A settings panel for panorama quality, gimbal firmware, device serial and activation date, and
 * for launching sensor calibration, background tracking or another camera. While attached it is
 * registered on the default EventBus, and each attach refills the widgets from CameraPrefs,
 * GimbalConfig and AppConfig. A firmware update starts on a tap of the version row, which compares
 * versions stored in PrefsHelper with those in GimbalConfig and sends an update command. Later
 * GimbalMessage events copy the stored version into GimbalConfig, then either send the next part a
 * second later or report success. The hosting context must be a CameraControlActivity.
 */
package com.dy.capture.view;

import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cap.publics.CAPUI.TkBackgroundDialog;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.GetCallback;
import com.dy.capture.activity.CameraControlActivity;

import ble.service.AppConfig;
import app.device.gimbal.command.AnalyticsReporter;
import app.device.gimbal.command.GimbalConfig;
import app.device.gimbal.command.GimbalMessage;
import app.gimbal.event.ClickType;
import app.gimbal.event.PanoEvent;
import app.capture.BaseActivity;
import app.device.DeviceActivation;
import app.dialog.AdjustDialog;

import app.res.strings.ArrayIds;
import app.res.strings.StringResources;
import app.res.strings.ViewIds;
import app.capture.dialog.AdjustGyroDialog;
import app.capture.dialog.TwoButtonDialog;
import app.capture.main.event.AppEvent;
import app.capture.control.CameraPrefs;
import app.util.PrefsHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import lib.demo.spinner.MaterialSpinner;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OtherSettingsView extends LinearLayout implements View.OnClickListener {
    public MaterialSpinner panoQualitySpinner;
    public ImageView updatePointView;
    public TextView gimbalVersionView;
    public TextView devicesInfoView;
    public TextView activeDateView;
    public View updateProgressView;

    public CameraControlActivity activity;
    public GimbalConfig gimbalState;

    public AdjustGyroDialog sensorDialog;
    public AdjustDialog deviceInfoDialog;
    /**
     * Countdown of fast taps on the device info row. It starts at 5, but the first tap always
     * resets it to 4 because lastClickTime is still 0. Four more taps, each under 1000 ms apart,
     * take it to 3, 2, 1 and 0, so the hidden dialog opens on the fifth tap.
     */
    public int devicesInfoClickCount = 5;
    /**
     * Time in milliseconds of the previous device info tap, or 0 before any tap.
     */
    public long lastClickTime;

    public OtherSettingsView(Context context) {
        super(context);
        initActivity(context);
    }

    public OtherSettingsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initActivity(context);
    }

    public final void initActivity(Context context) {
        // The cast throws ClassCastException when the view is inflated with any other context,
        // such as a ContextWrapper.
        activity = (CameraControlActivity)context;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Paired with unregister on detach. Registering the same subscriber twice makes greenrobot
        // EventBus throw.
        EventBus.getDefault().register(this);

        // Runs after onFinishInflate has found the views, which refresh dereferences.
        refresh();

        // Each attach installs a new listener, replacing the previous one.
        setSpinnerListener();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        findViews();
    }

    /**
     * The dialog fields keep the last instance created, so the rotation reaches that instance even
     * after it was dismissed.
     */
    public void applyRotation(int rotation) {
        panoQualitySpinner.setRotation(rotation);
        panoQualitySpinner.refreshPopup();
        panoQualitySpinner.requestLayout();

        if (sensorDialog != null) {
            sensorDialog.animateRotation(rotation);
        }

        if (deviceInfoDialog != null) {
            deviceInfoDialog.rotate(rotation);
        }
    }

    public final void setSpinnerListener() {
        panoQualitySpinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                // The item position is stored as the quality index, and refresh feeds it back to
                // setSelectedIndex.
                CameraPrefs.setPanoQuality(getContext(), position);
            }
        });
    }

    public final void findViews() {
        panoQualitySpinner = findViewById(ViewIds.spinner_pano_quality);
        updatePointView = findViewById(ViewIds.iv_update_point);
        gimbalVersionView = findViewById(ViewIds.tv_gimbal_version);
        devicesInfoView = findViewById(ViewIds.tv_devices_info);
        activeDateView = findViewById(ViewIds.tv_active_date);
        updateProgressView = findViewById(ViewIds.update_progress);

        findViewById(ViewIds.tv_init_sensor).setOnClickListener(this);
        findViewById(ViewIds.tv_face_tracking).setOnClickListener(this);
        findViewById(ViewIds.fl_gimbal_verison).setOnClickListener(this);
        findViewById(ViewIds.fl_devices_info).setOnClickListener(this);
        findViewById(ViewIds.tv_system_camera).setOnClickListener(this);
        findViewById(ViewIds.tv_old_camera).setOnClickListener(this);
    }

    public void refresh() {
        panoQualitySpinner.setItems(getResources().getStringArray(ArrayIds.phone_camera_pano_quality));
        panoQualitySpinner.setSelectedIndex(CameraPrefs.getPanoQuality(getContext()));
        // The same minus 90 offset is used for the face tracking dialog; for example, a
        // BaseActivity.rotation of 90 gives 0.
        panoQualitySpinner.setRotation(BaseActivity.rotation - 90);

        // Must be assigned before updateGimbalVersion, getUpdateFirmNum and onClick, all of which
        // dereference gimbalState.
        gimbalState = GimbalConfig.getInstance();
        updateGimbalVersion();

        // The dot is only ever shown here; it is hidden again only when a finished update leaves
        // no newer part.
        if (getUpdateFirmNum() != 0) {
            updatePointView.setVisibility(VISIBLE);
        }

        loadActiveDate();
    }

    public final boolean checkConnected() {
        AppConfig camera = AppConfig.getInstance();
        if (!camera.isConnected()) {
            // Shows a short toast and returns false, so callers skip their action when no device
            // is connected.
            Toast.makeText(getContext(), StringResources.longan_error_notconnected, Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    public final void loadActiveDate() {
        if (AppConfig.getInstance().isConnected()) {
            // The user info string is shown as the serial number and is also used as a substring
            // filter on the "info" column.
            String serialNumber = AppConfig.getInstance().getUserInfo();
            devicesInfoView.setText(serialNumber);

            AVQuery<DeviceActivation> deviceActivationQuery = AVQuery.getQuery(DeviceActivation.class);
            deviceActivationQuery.whereContains("info", serialNumber);
            // The query runs in the background and the callback delivers the first match. On an
            // error or a null result, activeDateView keeps its previous text.
            deviceActivationQuery.getFirstInBackground(new GetCallback<DeviceActivation>() {
                @Override
                public void done(DeviceActivation deviceActivation, AVException e) {
                    if (e == null) {
                        if (deviceActivation != null) {
                            // The activation date is the record's creation time, formatted as
                            // year-month-day in the default locale.
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                            activeDateView.setText(sdf.format(new Date(deviceActivation.getCreatedAt().getTime())));
                        }
                    }
                }

            });
        }
    }

    public final void updateGimbalVersion() {
        // When version1 equals 127, the label is hidden and is never made visible again here.
        // Otherwise, for example, version1 3 and version4 12 display as "1.3.12".
        if (gimbalState.version1 != 127) {
            gimbalVersionView.setText("1." + gimbalState.version1 + "." + gimbalState.version4);
        } else {
            gimbalVersionView.setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIds.tv_init_sensor) {
            // Calibration opens only while connected, and then posts FOCUS on the bus.
            if (checkConnected()) {
                sensorDialog = new AdjustGyroDialog();
                sensorDialog.show(activity.getFragmentManager(), null);
                EventBus.getDefault().post(AppEvent.FOCUS);
            }
        } else if (id == ViewIds.tv_face_tracking) {
            TkBackgroundDialog dialog2 = new TkBackgroundDialog();
            dialog2.setAngle(BaseActivity.rotation - 90);
            dialog2.show(activity.getFragmentManager(), "tag");

            EventBus.getDefault().post(AppEvent.FOCUS);
        } else if (id == ViewIds.fl_gimbal_verison) {
            // Returns silently when the gimbal is not connected or no stored version is newer.
            if (!gimbalState.connected) return;
            final byte updateFirmNum = getUpdateFirmNum();
            if (updateFirmNum == 0) return;
            TwoButtonDialog dialog = new TwoButtonDialog();
            dialog.show(activity.getFragmentManager(), "");
            // The content and confirm listener are set after show is called on the dialog.
            dialog.setContent(getContext().getString(StringResources.update_sure),getContext().getString(StringResources.ok),
                    new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The command byte depends on the gimbal type. Any other type sends
                            // nothing, but the progress view is still shown.
                            if (gimbalState.type == 0) {
                                AnalyticsReporter.sendUpdate((byte) -87, updateFirmNum);
                            } else if (gimbalState.type == 1) {
                                AnalyticsReporter.sendUpdate((byte) -88, updateFirmNum);
                            }
                            updateProgressView.setVisibility(VISIBLE);
                        }
                    });
        } else if (id == ViewIds.fl_devices_info) {
            // Several quick taps in a row open the hidden device dialog
            long currTime = System.currentTimeMillis();
            long duration = currTime - lastClickTime;

            // Only taps under a second apart count down. Once the count reaches 0, further fast
            // taps drive it negative, so the dialog reopens only after a slow tap resets the
            // count.
            if (duration < 1000) {
                if (--devicesInfoClickCount == 0) {
                    deviceInfoDialog = new AdjustDialog();
                    deviceInfoDialog.show(activity.getFragmentManager(), "");
                }
            } else {
                // Reset to 4 rather than 5 because this slow tap is itself the first of the next
                // series.
                devicesInfoClickCount = 4;
            }

            lastClickTime = currTime;
        } else if (id == ViewIds.tv_system_camera) {
            openSystemCamera();
        } else if (id == ViewIds.tv_old_camera) {
            // Result code 7788 is returned to the caller before the activity finishes.
            activity.setResult(7788);
            activity.finish();
        }
    }

    public final void openSystemCamera() {
        Intent intent=new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
        // NEW_TASK starts the system still-image camera in its own task, and this activity then
        // finishes.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
        activity.finish();
    }

    // Returns the firmware part that has a newer stored version, or 0 when none does
    private byte getUpdateFirmNum() {
        // Types 0 and 1 read separate preference keys, and any other type returns 0. Part 97 is
        // checked before part 100, so when both are newer, 97 is returned first. A missing key
        // reads as 0, which counts as newer only when the gimbal's signed byte is negative.
        int version = gimbalState.type;
        if (version == 0) {
            int update1 = PrefsHelper.getInt(getContext(),"key_gimbal_version_1", 0);
            int update4 = PrefsHelper.getInt(getContext(), "key_gimbal_version_4", 0);

            if (update1 > gimbalState.version1) {
               return 97;
            } else if (update4 > gimbalState.version4) {
               return 100;
            }
        } else if (version == 1) {
            int update1 = PrefsHelper.getInt(getContext(), "key_gimbal_version_pi_1", 0);
            int update4 = PrefsHelper.getInt(getContext(), "key_gimbal_version_pi_4", 0);

            if (update1 > gimbalState.version1) {
               return 97;
            } else if (update4 > gimbalState.version4) {
               return 100;
            }
        }

        return 0;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GimbalConfig gimbalService) {
        // Every GimbalConfig posted on the bus refreshes the version label.
        if (gimbalVersionView != null) {
            updateGimbalVersion();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AppConfig.DeviceState eventType) {
        switch (eventType) {
            case BLE_DEVICE_CONNECTED:
                // Reloads the serial and activation date whenever a device connects.
                loadActiveDate();
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PanoEvent event) {
        if (event.type == ClickType.MESSAGE_TIP) {
            if (event.data != null) {
                byte[] data = (byte[]) event.data;
                // When byte 5 of the tip payload is 1, the progress view is hidden.
                if (data[5] == 1) {
                    updateProgressView.setVisibility(GONE);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final GimbalMessage event) {
        if (event.payload != null) {
            // Byte 8 selects the branch. 48 hides progress, 50 handles a finished part named by
            // byte 6, and 51 shows the failure dialog; any other value is ignored.
            switch(event.payload[8]) {
                case 48:
                    updateProgressView.setVisibility(GONE);
                    break;
                case 50:
                    if (gimbalState.type == 0) {
                        switch(event.payload[6]) {
                            case 97:
                                // Copies the stored version into GimbalConfig. The byte cast keeps
                                // only the low 8 bits of the stored int.
                                gimbalState.version1 = (byte) PrefsHelper.getInt(getContext(),"key_gimbal_version_1", 0);
                                break;
                            case 98:
                                gimbalState.version2 = (byte) PrefsHelper.getInt(getContext(), "key_gimbal_version_2", 0);
                                break;
                            case 99:
                                gimbalState.version3 = (byte) PrefsHelper.getInt(getContext(), "key_gimbal_version_3", 0);
                                break;
                            case 100:
                                gimbalState.version4 = (byte) PrefsHelper.getInt(getContext(), "key_gimbal_version_4", 0);
                                break;
                        }
                    } else {
                        switch(event.payload[6]) {
                            // For non-zero types, parts 96 and 97 both update version1 from the
                            // same key.
                            case 96:
                            case 97:
                                gimbalState.version1 = (byte) PrefsHelper.getInt(getContext(), "key_gimbal_version_pi_1", 0);
                                break;
                            case 98:
                                gimbalState.version2 = (byte) PrefsHelper.getInt(getContext(), "key_gimbal_version_pi_2", 0);
                                break;
                            case 99:
                                gimbalState.version3 = (byte) PrefsHelper.getInt(getContext(), "key_gimbal_version_pi_3", 0);
                                break;
                            case 100:
                                gimbalState.version4 = (byte) PrefsHelper.getInt(getContext(), "key_gimbal_version_pi_4", 0);
                                break;
                        }
                    }

                    // The check is repeated after the copy. For example, if part 97 is now current
                    // but the stored version4 is still higher, it returns 100, and that part is
                    // sent one second later. A result of 0 means every part is current, so the dot
                    // is hidden and success is reported.
                    byte updateFirmNum = getUpdateFirmNum();
                    if (updateFirmNum == 0) {
                        updatePointView.setVisibility(GONE);
                        AnalyticsReporter.finishUpdate(event.payload[2]);
                        TwoButtonDialog dialog2 = new TwoButtonDialog();
                        dialog2.show(activity.getFragmentManager(), "");
                        dialog2.setContent(getContext().getString(StringResources.update_success),getContext().getString(StringResources.ok),null);
                    } else {
                        final byte firmNum = updateFirmNum;
                        // The view's handler delays the next command by 1000 ms. firmNum is a
                        // final copy so the anonymous Runnable can capture it.
                        gimbalVersionView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AnalyticsReporter.sendUpdate(event.payload[2],firmNum);
                            }
                        },1000L);
                    }

                    // Runs in both branches so the label shows the version just copied in.
                    updateGimbalVersion();
                    break;
                case 51:
                    TwoButtonDialog dialog = new TwoButtonDialog();
                    dialog.show(activity.getFragmentManager(), "");
                    dialog.setContent(getContext().getString(StringResources.update_fail),getContext().getString(StringResources.ok),null);
                    break;
            }
        }
    }

}
