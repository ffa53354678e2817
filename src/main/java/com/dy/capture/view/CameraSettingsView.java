/*
 * Builds the camera settings panel from inflated child spinners and switches, restores their
 * values from CameraPrefs, and saves each user change while passing it to the
 * CameraModeController. The calls must come in order: onFinishInflate binds the children, then
 * onAttachedToWindow registers for AppEvent, loads stored values and installs listeners, and
 * setCameraController fills the facing list and needs those children bound. The beautify,
 * stabilization and ratio tips each show a CheckBoxDialog until the user confirms it with the box
 * ticked, which stores a boolean flag. START_RECORD and STOP_RECORD events re-check whether the
 * camera is busy and enable or dim the filter, facing and ratio spinners.
 */
package com.dy.capture.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.res.strings.ArrayIds;
import app.res.strings.StringResources;
import app.res.strings.ViewIds;
import app.capture.control.CameraModeController;
import app.capture.control.CameraPrefs;
import app.capture.main.event.AppEvent;
import app.camera.size.Size2;
import app.util.PrefsHelper;

import android.app.Activity;

import app.dialog.CheckBoxDialog;
import app.capture.BaseActivity;

import cap.publics.widget.CAPSwitchCompat;

import java.util.ArrayList;
import java.util.List;

import lib.demo.spinner.MaterialSpinner;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Settings panel for the camera. Values are restored from CameraPrefs on attach and written back
 * as the user changes them. The host context must be an Activity, and the child views must come from
 * layout inflation.
 */
public class CameraSettingsView extends LinearLayout {

    public CAPSwitchCompat soundSwitch;
    public CAPSwitchCompat mirrorSwitch;
    public MaterialSpinner flashSpinner;
    public MaterialSpinner facingSpinner;
    public MaterialSpinner gridSpinner;
    public MaterialSpinner filterSpinner;
    public MaterialSpinner durationSpinner;
    public MaterialSpinner ratioSpinner;
    public CameraModeController camera;
    /**
     * Camera ids from the controller, index-aligned with the facingSpinner items, so a spinner
     * position maps straight to an id.
     */
    public String[] facingNames;
    /**
     * Cast from the constructor context and used for the fragment manager that hosts the tip
     * dialogs and for facing label strings.
     */
    public Activity hostActivity;
    public CAPSwitchCompat stabilizationSwitch;
    /**
     * Made visible or gone in setCameraController, depending on whether the controller reports
     * stabilization support.
     */
    public FrameLayout stabilizationLayout;

    /**
     * Inflating with a context that is not an Activity throws ClassCastException in bindActivity.
     */
    public CameraSettingsView(Context context) {
        super(context);
        bindActivity(context);
    }

    /**
     * Takes the same Activity binding as the one-argument constructor; this two-argument form is
     * the one layout inflation calls.
     */
    public CameraSettingsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bindActivity(context);
    }

    /**
     * Reads the "beautify_filter" flag with a default of false, so the dialog keeps appearing
     * until the user closes it with the box ticked.
     */
    public final void showBeautifyTip() {
        boolean isTipShown = PrefsHelper.getBoolean(getContext(), "beautify_filter", false);

        if (!isTipShown) {
            final CheckBoxDialog dialog = new CheckBoxDialog();
            dialog.show(hostActivity.getFragmentManager(), "");
            dialog.setContent(
                getContext().getString(StringResources.beautify_filter),
                getContext().getString(StringResources.beautify_filter_tip),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // An unticked click stores nothing, so the next non-zero filter choice
                            // shows the tip again.
                            if (dialog.isChecked()) {
                                PrefsHelper.putBoolean(getContext(), "beautify_filter", true);
                            }
                        }
                    }
            );
        }
    }

    /**
     * Same pattern as showBeautifyTip under the "camera2_video_stabilization" key; it is called
     * only when the switch is turned on.
     */
    public final void showStabilizationTip() {
        boolean isTipShown = PrefsHelper.getBoolean(getContext(), "camera2_video_stabilization", false);

        if (!isTipShown) {
            final CheckBoxDialog dialog = new CheckBoxDialog();
            dialog.show(hostActivity.getFragmentManager(), "");
            dialog.setContent(
                    getContext().getString(StringResources.lp_video_stabilization),
                    getContext().getString(StringResources.video_stabilization_tip),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (dialog.isChecked()) {
                                PrefsHelper.putBoolean(getContext(), "camera2_video_stabilization", true);
                            }
                        }
                    }
            );
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration comes before loadSettings, and loadSettings needs the views that
        // onFinishInflate bound.
        EventBus.getDefault().register(this);
        loadSettings();
        // Listeners are installed after the restored values are set, so on the first attach the
        // restored switch states do not reach the save listeners.
        bindListeners();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregisters to balance the register in onAttachedToWindow; the listeners stay attached
        // to the child views.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
    }

    /**
     * Runs on the main thread because it touches views. setCameraController must have run first, or
     * camera and facingNames are still null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AppEvent e) {
        switch (e) {
            case START_RECORD:
            case STOP_RECORD:
                updateSpinnerStates();
                break;
            case REFRESH_FACING:
                updateFacing();
                break;
        }
    }

    /**
     * Needs bindViews to have run, because it touches stabilizationLayout and facingSpinner.
     */
    public void setCameraController(CameraModeController camera) {
        // Assigned first because updateSpinnerStates reads this.camera.
        this.camera = camera;

        updateSpinnerStates();

        if (this.camera.isStabilizationSupported()) {
            stabilizationLayout.setVisibility(VISIBLE);
        } else {
            stabilizationLayout.setVisibility(GONE);
        }

        // Each item is the facing label followed by the id; for example, ids {"0","1"} give two
        // items ending in "0" and "1".
        this.facingNames = this.camera.getCameraIds();
        List<String> facings = new ArrayList<>();

        for (String facingName : facingNames) {
            facings.add(hostActivity.getString(StringResources.facing) + facingName);
        }

        facingSpinner.setItems(facings);

        // Selects the saved camera id once the spinner items and facingNames agree.
        updateFacing();
    }

    public final void bindActivity(Context context) {
        hostActivity = (Activity) context;
    }

    public final void bindListeners() {
        facingSpinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                // The position is valid only while facingNames matches the spinner items set in
                // setCameraController.
                CameraPrefs.saveCameraId(hostActivity, facingNames[position]);
                camera.restartCamera();
            }
        });
        flashSpinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                // The flash choice goes only to the controller and is not saved in CameraPrefs;
                // loadSettings always resets this spinner to index 0.
                camera.setFlash(position);
            }
        });
        gridSpinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                CameraPrefs.saveGridMode(getContext(), position);
                camera.setGridType(position);
            }
        });
        filterSpinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                camera.setFilter(position);
                CameraPrefs.saveFilter(getContext(), position);

                // Index 0 shows no tip; every selection, including 0, posts
                // REFRESH_RESOLUTION_ICON.
                if (position != 0) {
                    showBeautifyTip();
                }

                EventBus.getDefault().post(AppEvent.REFRESH_RESOLUTION_ICON);
            }
        });
        durationSpinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                // The duration is only stored; nothing is sent to the controller.
                CameraPrefs.saveDetectionDuration(getContext(), position);
            }
        });
        soundSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                CameraPrefs.saveSoundEnabled(getContext(), isChecked);
            }
        });
        mirrorSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                CameraPrefs.saveMirrorEnabled(getContext(), isChecked);
            }
        });
        stabilizationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                CameraPrefs.saveStabilizationEnabled(getContext(), isChecked);
                if (isChecked) {
                    showStabilizationTip();
                }
            }
        });

        ratioSpinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                // Position 0 maps to 4:3 and any other position to 16:9, matching the index
                // mapping in loadSettings.
                if (position == 0) {
                    camera.setAspectRatio(Size2.RATIO_4_3);
                } else {
                    camera.setAspectRatio(Size2.RATIO_16_9);
                }
                CameraPrefs.saveAspectRatio(getContext(), position);

                // Shown after every ratio choice until the "ratio_tip" flag is stored.
                showRatioTip();
            }
        });
    }

    public final void bindViews() {
        flashSpinner = findViewById(ViewIds.spinner_flash);
        facingSpinner = findViewById(ViewIds.spinner_facing);
        gridSpinner = findViewById(ViewIds.spinner_grid);
        filterSpinner = findViewById(ViewIds.spinner_filter);
        durationSpinner = findViewById(ViewIds.spinner_duration);
        soundSwitch = findViewById(ViewIds.switch_camera_sound);
        mirrorSwitch = findViewById(ViewIds.switch_camera_mirror);
        stabilizationSwitch = findViewById(ViewIds.switch_video_stabilization);
        stabilizationLayout = findViewById(ViewIds.fl_video_stabilization);

        ratioSpinner = findViewById(ViewIds.spinner_ratio);
    }

    /**
     * Walks facingNames for the id that CameraPrefs saved and selects the matching index; for
     * example, a saved "1" with names {"0","1"} selects index 1. facingNames must already be set
     * by setCameraController.
     */
    public void updateFacing() {
        String facing = CameraPrefs.getCameraId(hostActivity);

        // 未找到保存的镜头时保持当前选择
        for (int i = 0; i < this.facingNames.length; i++) {
            if (facing.equals(this.facingNames[i])) {
                facingSpinner.setSelectedIndex(i);
                return;
            }
        }
    }

    public void updateSpinnerStates() {
        // While busy, the filter, facing and ratio spinners are disabled and drawn at 0.3 alpha;
        // the other spinners and the switches are never touched here.
        if (camera.isCameraBusy()) {
            filterSpinner.setEnabled(false);
            filterSpinner.setAlpha(0.3f);
            facingSpinner.setEnabled(false);
            facingSpinner.setAlpha(0.3f);
            ratioSpinner.setEnabled(false);
            ratioSpinner.setAlpha(0.3f);
        } else {
            filterSpinner.setEnabled(true);
            filterSpinner.setAlpha(1f);
            facingSpinner.setEnabled(true);
            facingSpinner.setAlpha(1f);
            ratioSpinner.setEnabled(true);
            ratioSpinner.setAlpha(1f);
        }
    }

    /**
     * Each spinner gets BaseActivity.rotation minus 90, e.g. 90 gives 0 and 0 gives -90.
     * Facing items are not set here; they come from setCameraController. Stored grid, duration and
     * filter indices are used directly and must fall inside their arrays.
     */
    public void loadSettings() {
        // flash
        flashSpinner.setItems(getResources().getStringArray(ArrayIds.phone_camera_flash_names_array));
        // The flash spinner always starts at its first item, whatever the controller currently
        // uses.
        flashSpinner.setSelectedIndex(0);
        flashSpinner.setRotation(BaseActivity.rotation - 90);

        facingSpinner.setRotation(BaseActivity.rotation - 90);

        gridSpinner.setItems(getResources().getStringArray(ArrayIds.camera_grid_name_array));
        gridSpinner.setSelectedIndex(CameraPrefs.getGridMode(getContext()));
        gridSpinner.setRotation(BaseActivity.rotation - 90);

        durationSpinner.setItems(getResources().getStringArray(ArrayIds.hand_detection_duration));
        durationSpinner.setSelectedIndex(CameraPrefs.getDetectionDuration(getContext()));
        durationSpinner.setRotation(BaseActivity.rotation - 90);

        filterSpinner.setItems(getResources().getStringArray(ArrayIds.beautify_filter));
        filterSpinner.setRotation(BaseActivity.rotation - 90);

        int position = CameraPrefs.getFilter(getContext());
        filterSpinner.setSelectedIndex(position);
        soundSwitch.setChecked(CameraPrefs.isSoundEnabled(getContext()));
        mirrorSwitch.setChecked(CameraPrefs.isMirrorEnabled(getContext()));

        stabilizationSwitch.setChecked(CameraPrefs.isStabilizationEnabled(getContext()));

        ratioSpinner.setItems(getResources().getStringArray(ArrayIds.aspect_ratio));
        ratioSpinner.setRotation(BaseActivity.rotation - 90);

        int ratio = CameraPrefs.getAspectRatio(getContext());
        // A stored 0 selects 4:3, and any other stored value selects index 1 (16:9), so the value
        // never falls outside the two-item range.
        if (ratio == 0) {
            ratioSpinner.setSelectedIndex(0);
        } else {
            ratioSpinner.setSelectedIndex(1);
        }
    }

    /**
     * Sets the given angle directly, unlike loadSettings, which subtracts 90 from
     * BaseActivity.rotation. Each of the six spinners is rotated, has its popup refreshed and has
     * layout requested; the switches are not rotated.
     */
    public void applyRotation(int rotation) {
        filterSpinner.setRotation(rotation);
        filterSpinner.refreshPopup();
        filterSpinner.requestLayout();

        gridSpinner.setRotation(rotation);
        gridSpinner.refreshPopup();
        gridSpinner.requestLayout();

        flashSpinner.setRotation(rotation);
        flashSpinner.refreshPopup();
        flashSpinner.requestLayout();

        facingSpinner.setRotation(rotation);
        facingSpinner.refreshPopup();
        facingSpinner.requestLayout();

        durationSpinner.setRotation(rotation);
        durationSpinner.refreshPopup();
        durationSpinner.requestLayout();

        ratioSpinner.setRotation(rotation);
        ratioSpinner.refreshPopup();
        ratioSpinner.requestLayout();
    }

    /*
    * 展示画面比例提示
    *
    * */
    public final void showRatioTip() {
        // Same flag-and-dialog pattern as the other tips, under the "ratio_tip" key.
        boolean isTipShown = PrefsHelper.getBoolean(getContext(), "ratio_tip", false);

        if (!isTipShown) {
            final CheckBoxDialog dialog = new CheckBoxDialog();
            dialog.show(hostActivity.getFragmentManager(), "");
            dialog.setContent(
                    getContext().getString(StringResources.longan_shotcuts_picture_ratio),
                    getContext().getString(StringResources.ratio_tip),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (dialog.isChecked()) {
                                PrefsHelper.putBoolean(getContext(), "ratio_tip", true);
                            }
                        }
                    }
            );
        }
    }
}
