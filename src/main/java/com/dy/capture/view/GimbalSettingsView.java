/*
 * Shows gimbal settings: on attach it reads the GimbalConfig singleton into the spinners and
 * switches, and after that each GimbalConfig event posted to EventBus updates them again on the
 * main thread. User choices are passed to AnalyticsReporter rather than written into GimbalConfig.
 * Views are bound in onFinishInflate, then registration, loading and listeners follow in
 * onAttachedToWindow. The host must be a CameraControlActivity, and the trim entry opens a
 * TrimDialog only while AppConfig reports a connection. applyRotation keeps that dialog's rotation
 * in step with the spinners.
 */
package com.dy.capture.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import app.res.strings.ArrayIds;
import app.res.strings.StringResources;
import app.res.strings.ViewIds;
import app.capture.main.event.AppEvent;

import app.device.gimbal.command.AnalyticsReporter;
import app.device.gimbal.command.GimbalConfig;
import ble.service.AppConfig;
import app.capture.BaseActivity;

import cap.publics.dialog.TrimDialog;
import cap.publics.widget.CAPSwitchCompat;

import com.dy.capture.activity.CameraControlActivity;

import lib.demo.spinner.MaterialSpinner;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GimbalSettingsView extends LinearLayout {
    public MaterialSpinner modeSpinner;
    public MaterialSpinner wheelSpeedSpinner;
    public MaterialSpinner rockerSpeedSpinner;
    public CAPSwitchCompat reverseLeftRightSwitch;
    public CAPSwitchCompat reverseUpDownSwitch;
    /**
     * The constructor context cast to CameraControlActivity; any other context throws
     * ClassCastException.
     */
    public CameraControlActivity hostActivity;
    /**
     * Stays null until trim is opened while connected, and is kept so applyRotation can rotate the
     * open dialog.
     */
    public TrimDialog trimDialog;


    public GimbalSettingsView(Context context) {
        super(context);
        bindActivity(context);
    }

    public GimbalSettingsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bindActivity(context);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
        loadSettings();
        bindListeners();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GimbalConfig config) {
        // Each status packet shows the gimbal's own settings; the items stay as loadSettings set
        // them, so an open drop-down stays open.
        if (config.followMode == 0) {
            // followMode 0 maps to index 0 and 2 maps to index 1; any other value leaves the
            // current mode selection unchanged.
            modeSpinner.setSelectedIndex(0);
        } else if (config.followMode == 2) {
            modeSpinner.setSelectedIndex(1);
        }
        // Speeds are used directly as indices, so they must fall inside the gimbal_set_zoom array.
        wheelSpeedSpinner.setSelectedIndex(config.wheelConfig.speed);
        rockerSpeedSpinner.setSelectedIndex(config.rockerConfig.speed);
        reverseLeftRightSwitch.setChecked(config.rockerConfig.reverseLeftRight);
        reverseUpDownSwitch.setChecked(config.rockerConfig.reverseUpDown);
    }

    public final void bindActivity(Context context) {
        hostActivity = (CameraControlActivity) context;
    }

    /**
     * 判断连接设备
     *
     * @return
     */
    public final boolean isConnected() {
        // When not connected, a short toast shows and the method returns false, so callers skip
        // the action.
        if (!AppConfig.getInstance().isConnected()) {
            Toast.makeText(getContext(), StringResources.longan_error_notconnected, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    public final void bindListeners() {
        GimbalConfig.WheelConfig wheelConfig = GimbalConfig.getInstance().wheelConfig;

        modeSpinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                // Reverses the loadSettings mapping: index 0 sends mode byte 0 and any other index
                // sends 2.
                if (position == 0) {
                    AnalyticsReporter.setFollowMode((byte) 0);
                } else {
                    AnalyticsReporter.setFollowMode((byte) 2);
                }
            }
        });
        wheelSpeedSpinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, String item) {
                // The wheel type is read from the singleton when the selection is made, not when
                // the listener is installed.
                AnalyticsReporter.reportWheelSpeed((byte) position, GimbalConfig.getInstance().wheelConfig.type);
            }
        });
        rockerSpeedSpinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, String item) {
                AnalyticsReporter.reportRockerSpeed((byte) position);

            }
        });
        reverseLeftRightSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only a pressed button reports, so setChecked calls from loadSettings or from
                // GimbalConfig events do not echo a change back.
                if (buttonView.isPressed()) {
                    // The first argument is true for the left-right axis and false for the up-down
                    // axis.
                    AnalyticsReporter.reportRockerReverse(true, isChecked);
                }
            }
        });
        reverseUpDownSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (buttonView.isPressed()) {
                    AnalyticsReporter.reportRockerReverse(false, isChecked);
                }
            }
        });

        // The trim entry is looked up here rather than in bindViews and is not kept in a field.
        findViewById(ViewIds.tv_gimbal_trim).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isConnected()) {
                    trimDialog = new TrimDialog();
                    trimDialog.show(hostActivity.getFragmentManager(), "");
                    // FOCUS is posted only after the dialog has been shown, and only when
                    // connected.
                    EventBus.getDefault().post(AppEvent.FOCUS);
                }
            }
        });
    }

    public final void bindViews() {
        modeSpinner = findViewById(ViewIds.spinner_mode);
        wheelSpeedSpinner = findViewById(ViewIds.spinner_wheel_speed);
        rockerSpeedSpinner = findViewById(ViewIds.rocker_wheel_speed);
        reverseLeftRightSwitch = findViewById(ViewIds.switch_rocker_reverse_left_right);
        reverseUpDownSwitch = findViewById(ViewIds.switch_rocker_reverse_up_down);
    }

    /**
     * Both speed spinners use the same gimbal_set_zoom array, and the rocker and wheel speeds
     * index into it directly.
     */
    public void loadSettings() {
        GimbalConfig config = GimbalConfig.getInstance();
        GimbalConfig.RockerConfig rockerConfig = config.rockerConfig;
        GimbalConfig.WheelConfig wheelConfig = config.wheelConfig;
        // mode
        modeSpinner.setItems(getResources().getStringArray(ArrayIds.gimbal_set_follow));
        if (config.followMode == 0) {
            modeSpinner.setSelectedIndex(0);
        } else if (config.followMode == 2) {
            modeSpinner.setSelectedIndex(1);
        }
        // Same rotation offset as the camera panel: BaseActivity.rotation minus 90.
        modeSpinner.setRotation(BaseActivity.rotation - 90);
        // wheel speed
        wheelSpeedSpinner.setItems(getResources().getStringArray(ArrayIds.gimbal_set_zoom));
        wheelSpeedSpinner.setSelectedIndex(wheelConfig.speed);
        wheelSpeedSpinner.setRotation(BaseActivity.rotation - 90);
        // rocker speed
        rockerSpeedSpinner.setItems(getResources().getStringArray(ArrayIds.gimbal_set_zoom));
        rockerSpeedSpinner.setSelectedIndex(rockerConfig.speed);
        rockerSpeedSpinner.setRotation(BaseActivity.rotation - 90);
        // direction
        reverseLeftRightSwitch.setChecked(rockerConfig.reverseLeftRight);
        reverseUpDownSwitch.setChecked(rockerConfig.reverseUpDown);
    }

    /**
     * Applies the angle as given to the three spinners; the trim dialog is rotated only if one has
     * been created.
     */
    public void applyRotation(int rotation) {
        modeSpinner.setRotation(rotation);
        modeSpinner.refreshPopup();
        modeSpinner.requestLayout();

        wheelSpeedSpinner.setRotation(rotation);
        wheelSpeedSpinner.refreshPopup();
        wheelSpeedSpinner.requestLayout();

        rockerSpeedSpinner.setRotation(rotation);
        rockerSpeedSpinner.refreshPopup();
        rockerSpeedSpinner.requestLayout();

        if (this.trimDialog != null) {
            this.trimDialog.updateRotation(rotation);
        }
    }
}
