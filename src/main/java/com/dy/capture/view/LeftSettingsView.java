/*
 * Shows a side panel of icons, each of which opens a radio group for one capture setting: panorama
 * type, photo countdown, video or timelapse resolution, timelapse style, and the settings page.
 * onFinishInflate binds the child views, and onAttachedToWindow registers with the default
 * EventBus, syncs icons and groups from CameraPrefs for camera.mode, and then installs the check
 * listeners. Tapping an icon shows only its group. Picking an option writes CameraPrefs, swaps the
 * icon and collapses back to the ll_home child. CaptureMode and AppEvent posts re-sync the panel,
 * so setCameraController must run before the view is attached.
 */
package com.dy.capture.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dy.capture.activity.CameraControlActivity;

import app.res.strings.DrawableIds;
import app.res.strings.StringResources;
import app.res.strings.ViewIds;
import app.camera.CameraController;
import app.capture.control.CameraModeController;
import app.capture.control.CameraModeController.CaptureMode;
import app.capture.control.CameraPrefs;
import app.capture.main.event.AppEvent;

import app.device.gimbal.command.GimbalConfig;
import app.media.StringHolder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LeftSettingsView extends FrameLayout implements View.OnClickListener {
    public ImageView panoIcon;
    public RadioGroup panoGroup;
    public ImageView photoIcon;
    public RadioGroup countGroup;
    public ImageView resolutionIcon;
    public RadioGroup resolutionGroup;
    public RadioButton resolution4k30Button;
    public RadioButton resolution1080_60Button;
    public RadioButton resolution720_60Button;
    public RadioButton resolution1080Button;
    public View empty4k30View;
    public View empty1080View;
    public View empty1080_60fpsView;
    public View empty720_60fpsView;
    public ImageView homeIcon;
    public ImageView timelapseIcon;
    public RadioGroup timelapseGroup;
    /**
     * Set by casting the constructor's context, so inflating this view with any other kind of
     * context throws ClassCastException.
     */
    public CameraControlActivity activity;
    public CameraModeController camera;

    public ImageView settingsIcon;
    /**
     * Last settings page chosen: 0 camera, 1 gimbal, 2 other. The settings icon reads it to repost
     * the matching SHOW_*_SETTINGS_VIEW event, which reopens the page the user last picked.
     */
    public int settingsPage;
    public RadioGroup settingsGroup;


    public LeftSettingsView(Context context) {
        super(context);
        setActivity(context);
    }

    public LeftSettingsView(final Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setActivity(context);
    }

    public final void setActivity(Context context) {
        this.activity = (CameraControlActivity) context;
    }

    public void setCameraController(CameraModeController cameraModeController) {
        this.camera = cameraModeController;
    }

    /**
     * Hides all four setting icons first, then shows only the one that belongs to camera.mode, so
     * icons from a previous mode never linger. Stored values with no matching case leave the icon
     * visible but its image and group untouched.
     */
    public void refreshForMode() {
        int panoMode = CameraPrefs.getPanoMode(this.activity);
        int countdown = CameraPrefs.getCountdown(this.activity);
        int timelapseMode = CameraPrefs.getTimelapseMode(this.activity);
        this.panoIcon.setVisibility(GONE);
        this.photoIcon.setVisibility(GONE);
        this.resolutionIcon.setVisibility(GONE);
        this.timelapseIcon.setVisibility(GONE);
        // After setupListeners has run, each check() below can fire that group's listener, which
        // writes the same value back and collapses to ll_home. The pano listener also calls
        // updatePanoLine.
        switch (this.camera.mode) {
            case MODE_PANO:
                this.panoIcon.setVisibility(VISIBLE);
                // Stored pano codes are 0, 2 and 4, matching the listener's writes for
                // rb_pano_180, rb_pano_3x3 and rb_pano_3.
                switch (panoMode) {
                    case 0:
                        this.panoGroup.check(ViewIds.rb_pano_180);
                        this.panoIcon.setImageResource(DrawableIds.mimo_icon_pano_180_n);
                        return;
                    case 2:
                        this.panoGroup.check(ViewIds.rb_pano_3x3);
                        this.panoIcon.setImageResource(DrawableIds.mimo_icon_pano_3x3_n);
                        return;
                    case 4:
                        this.panoGroup.check(ViewIds.rb_pano_3);
                        this.panoIcon.setImageResource(DrawableIds.mimo_icon_pano_320_n);
                        return;
                    default:
                        return;
                }
            case MODE_TIMELAPSE:
                // Timelapse also needs the resolution icon, with its narrower set of options,
                // alongside its own timelapse icon.
                updateResolutionOptions(true);
                this.timelapseIcon.setVisibility(VISIBLE);
                // 0 is static timelapse and 1 is motion timelapse, the same codes the timelapse
                // listener writes.
                if (timelapseMode == 0) {
                    this.timelapseGroup.check(ViewIds.rb_timelapse_static);
                    this.timelapseIcon.setImageResource(DrawableIds.mimo_icon_timelapse_n);
                    return;
                } else if (timelapseMode == 1) {
                    this.timelapseGroup.check(ViewIds.rb_timelapse_motion);
                    this.timelapseIcon.setImageResource(DrawableIds.mimo_icon_motion_n);
                    return;
                } else {
                    return;
                }
            case MODE_PHOTO:
                this.photoIcon.setVisibility(VISIBLE);
                // The countdown is stored in seconds, so the cases are the literal seconds of each
                // button: 0, 3, 5 and 10.
                switch (countdown) {
                    case 0:
                        this.countGroup.check(ViewIds.rb_count_0s);
                        this.photoIcon.setImageResource(DrawableIds.mimo_icon_time_0s_n);
                        return;
                    case 3:
                        this.countGroup.check(ViewIds.rb_count_3s);
                        this.photoIcon.setImageResource(DrawableIds.mimo_icon_time_3s_n);
                        return;
                    case 5:
                        this.countGroup.check(ViewIds.rb_count_5s);
                        this.photoIcon.setImageResource(DrawableIds.mimo_icon_time_5s_n);
                        return;
                    case 10:
                        this.countGroup.check(ViewIds.rb_count_10s);
                        this.photoIcon.setImageResource(DrawableIds.mimo_icon_time_10s_n);
                        return;
                    default:
                        return;
                }
            case MODE_VIDEO:
            // Video and Hitchcock share one resolution list without the timelapse restrictions.
            // Neither has a mode icon of its own, so only the resolution icon is shown.
            case MODE_HITCHCOCK:
                updateResolutionOptions(false);
                return;
            default:
                return;
        }
    }

    /**
     * Looks only at direct children of this FrameLayout. An id that matches no child hides every
     * child.
     */
    public void showOnlyChild(int childId) {
        for (int index = 0; index < getChildCount(); index++) {
            View childAt = getChildAt(index);
            if (childAt.getId() == childId) {
                childAt.setVisibility(VISIBLE);
            } else {
                childAt.setVisibility(GONE);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CaptureMode captureMode) {
        showOnlyChild(ViewIds.ll_home);
        refreshForMode();
    }

    /**
     * Only the six icons get click listeners here. The radio groups get their check listeners
     * later in setupListeners, once the view is attached.
     */
    public final void bindViews() {
        this.settingsIcon = findViewById(ViewIds.siv_settings);
        this.homeIcon = findViewById(ViewIds.siv_home);
        this.panoIcon = findViewById(ViewIds.siv_pano);
        this.photoIcon = findViewById(ViewIds.siv_photo);
        this.resolutionIcon = findViewById(ViewIds.siv_resolution);
        this.timelapseIcon = findViewById(ViewIds.siv_timelapse);
        this.panoGroup = findViewById(ViewIds.rg_pano);
        this.countGroup = findViewById(ViewIds.rg_count);
        this.resolutionGroup = findViewById(ViewIds.rg_resolution);
        this.timelapseGroup = findViewById(ViewIds.rg_timelapse);
        this.settingsGroup = findViewById(ViewIds.rg_settings);
        this.resolution4k30Button = findViewById(ViewIds.rb_resolution_4k_30);
        this.resolution720_60Button = findViewById(ViewIds.rb_resolution_720_60);
        this.empty720_60fpsView = findViewById(ViewIds.empty_720_60fps);
        this.resolution1080Button = findViewById(ViewIds.rb_resolution_1080);
        this.resolution1080_60Button = findViewById(ViewIds.rb_resolution_1080_60);
        this.empty1080_60fpsView = findViewById(ViewIds.empty_1080_60fps);
        this.empty1080View = findViewById(ViewIds.empty_1080);
        this.empty4k30View = findViewById(ViewIds.empty_4k_30);
        this.homeIcon.setOnClickListener(this);
        this.settingsIcon.setOnClickListener(this);
        this.panoIcon.setOnClickListener(this);
        this.photoIcon.setOnClickListener(this);
        this.resolutionIcon.setOnClickListener(this);
        this.timelapseIcon.setOnClickListener(this);
    }

    // Shows only the resolutions available in this mode; a stored resolution that is hidden falls back to 0.
    public final void updateResolutionOptions(boolean timelapse) {
        // The icon is shown first because both exits below, the disabled filter case and the
        // normal case, leave it visible.
        this.resolutionIcon.setVisibility(VISIBLE);
        // While a filter is active outside timelapse, the icon is locked at half opacity and shows
        // the 1080/30 image. The stored resolution is left unchanged and the group is not
        // re-checked.
        if (!timelapse && this.camera.isFilterActive()) {
            this.resolutionIcon.setEnabled(false);
            this.resolutionIcon.setAlpha(0.5f);
            this.resolutionIcon.setImageResource(DrawableIds.mimo_icon_1080_30_n);
            return;
        }
        this.resolutionIcon.setEnabled(true);
        this.resolutionIcon.setAlpha(1.0f);
        // Codes are 0 720/30, 1 720/60, 2 1080/30, 3 1080/60, 4 4K/30. rb_resolution_720 is never
        // hidden here, so 0 is always a valid fallback.
        int resolution = CameraPrefs.getResolution(this.activity);
        // Each block below hides one option and resets the stored code to 0 only if that code was
        // the hidden one. Because the fallback is 0, later blocks never see a code already reset
        // by an earlier one.
        if (timelapse || !this.camera.is720p60Supported()) {
            this.empty720_60fpsView.setVisibility(GONE);
            this.resolution720_60Button.setVisibility(GONE);
            if (resolution == 1) {
                CameraPrefs.setResolution(this.activity, 0);
                resolution = 0;
            }
        } else {
            this.empty720_60fpsView.setVisibility(VISIBLE);
            this.resolution720_60Button.setVisibility(VISIBLE);
        }
        // Example: in timelapse with hasTimeLapse1080p false and a stored 2, the 1080 button
        // hides, the pref becomes 0, and the switch below checks 720 with the 720/30 icon.
        if (!timelapse || CameraController.hasTimeLapse1080p) {
            this.resolution1080Button.setVisibility(VISIBLE);
            this.empty1080View.setVisibility(VISIBLE);
        } else {
            this.resolution1080Button.setVisibility(GONE);
            this.empty1080View.setVisibility(GONE);
            if (resolution == 2) {
                CameraPrefs.setResolution(this.activity, 0);
                resolution = 0;
            }
        }
        if (timelapse || !this.camera.is1080p60Supported()) {
            this.empty1080_60fpsView.setVisibility(GONE);
            this.resolution1080_60Button.setVisibility(GONE);
            if (resolution == 3) {
                CameraPrefs.setResolution(this.activity, 0);
                resolution = 0;
            }
        } else {
            this.empty1080_60fpsView.setVisibility(VISIBLE);
            this.resolution1080_60Button.setVisibility(VISIBLE);
        }
        // 4K/30 is offered only in timelapse while CameraController.hasTimeLapse4k is set, or outside
        // timelapse when is4kSupported returns true.
        if ((timelapse && CameraController.hasTimeLapse4k) || (!timelapse && this.camera.is4kSupported())) {
            this.empty4k30View.setVisibility(VISIBLE);
            this.resolution4k30Button.setVisibility(VISIBLE);
        } else {
            this.empty4k30View.setVisibility(GONE);
            this.resolution4k30Button.setVisibility(GONE);
            if (resolution == 4) {
                CameraPrefs.setResolution(this.activity, 0);
                resolution = 0;
            }
        }
        // Checking the group here can fire the resolution listener, which writes the same code
        // back and collapses to ll_home.
        switch (resolution) {
            case 0:
                this.resolutionGroup.check(ViewIds.rb_resolution_720);
                this.resolutionIcon.setImageResource(DrawableIds.mimo_icon_720_30_n);
                return;
            case 1:
                this.resolutionGroup.check(ViewIds.rb_resolution_720_60);
                this.resolutionIcon.setImageResource(DrawableIds.mimo_icon_720_60_n);
                return;
            case 2:
                this.resolutionGroup.check(ViewIds.rb_resolution_1080);
                this.resolutionIcon.setImageResource(DrawableIds.mimo_icon_1080_30_n);
                return;
            case 3:
                this.resolutionGroup.check(ViewIds.rb_resolution_1080_60);
                this.resolutionIcon.setImageResource(DrawableIds.mimo_icon_1080_60_n);
                return;
            case 4:
                this.resolutionGroup.check(ViewIds.rb_resolution_4k_30);
                this.resolutionIcon.setImageResource(DrawableIds.mimo_icon_4k_30_n);
                return;
            default:
                return;
        }
    }

    /**
     * Each icon animates from its current rotation to i degrees, so a rotation interrupted midway
     * continues from where it stopped. The settings icon turns as well, with the five others.
     */
    public void animateRotation(int i) {
        ObjectAnimator.ofFloat(this.homeIcon, "rotation", this.homeIcon.getRotation(), (float) i).start();
        ObjectAnimator.ofFloat(this.panoIcon, "rotation", this.panoIcon.getRotation(), (float) i).start();
        ObjectAnimator.ofFloat(this.photoIcon, "rotation", this.photoIcon.getRotation(), (float) i).start();
        ObjectAnimator.ofFloat(this.resolutionIcon, "rotation", this.resolutionIcon.getRotation(), (float) i).start();
        ObjectAnimator.ofFloat(this.timelapseIcon, "rotation", this.timelapseIcon.getRotation(), (float) i).start();
        ObjectAnimator.ofFloat(this.settingsIcon, "rotation", this.settingsIcon.getRotation(), (float) i).start();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is paired with unregister in onDetachedFromWindow. EventBus rejects
        // registering the same subscriber twice, so the two calls must stay balanced.
        EventBus.getDefault().register(this);
        // Runs before setupListeners, so on first attach the check() calls in refreshForMode fire
        // no listeners and write nothing back to CameraPrefs.
        refreshForMode();
        setupListeners();
    }

    /**
     * Each listener maps the checked button id to a stored code and an icon. Calling this again on
     * a later attach replaces the earlier listeners instead of adding more.
     */
    public final void setupListeners() {
        this.panoGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == ViewIds.rb_pano_180) {
                    CameraPrefs.setPanoMode(activity, 0);
                    LeftSettingsView.this.panoIcon.setImageResource(DrawableIds.mimo_icon_pano_180_n);
                } else if (i == ViewIds.rb_pano_3) {
                    CameraPrefs.setPanoMode(activity, 4);
                    LeftSettingsView.this.panoIcon.setImageResource(DrawableIds.mimo_icon_pano_320_n);
                    if (GimbalConfig.getInstance().firmwareVersion < 5) {
                        EventBus.getDefault().post(new StringHolder(getContext().getString(StringResources.please_update_firm)));
                    }
                } else if (i == ViewIds.rb_pano_3x3) {
                    CameraPrefs.setPanoMode(activity, 2);
                    LeftSettingsView.this.panoIcon.setImageResource(DrawableIds.mimo_icon_pano_3x3_n);
                }
                showOnlyChild(ViewIds.ll_home);
                // Runs after every check change, including ids matched by no branch, so the
                // controller can redraw its pano guide for the new type.
                LeftSettingsView.this.camera.updatePanoLine();
            }
        });
        this.countGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == ViewIds.rb_count_0s) {
                    CameraPrefs.setCountdown(activity, 0);
                    LeftSettingsView.this.photoIcon.setImageResource(DrawableIds.mimo_icon_time_0s_n);
                } else if (i == ViewIds.rb_count_3s) {
                    CameraPrefs.setCountdown(activity, 3);
                    LeftSettingsView.this.photoIcon.setImageResource(DrawableIds.mimo_icon_time_3s_n);
                } else if (i == ViewIds.rb_count_5s) {
                    CameraPrefs.setCountdown(activity, 5);
                    LeftSettingsView.this.photoIcon.setImageResource(DrawableIds.mimo_icon_time_5s_n);
                } else if (i == ViewIds.rb_count_10s) {
                    CameraPrefs.setCountdown(activity, 10);
                    LeftSettingsView.this.photoIcon.setImageResource(DrawableIds.mimo_icon_time_10s_n);
                }
                // Collapses to home whether the change came from a tap or from a check() in
                // refreshForMode.
                showOnlyChild(ViewIds.ll_home);
            }
        });
        this.resolutionGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == ViewIds.rb_resolution_720) {
                    CameraPrefs.setResolution(activity, 0);
                    LeftSettingsView.this.resolutionIcon.setImageResource(DrawableIds.mimo_icon_720_30_n);
                } else if (i == ViewIds.rb_resolution_720_60) {
                    CameraPrefs.setResolution(activity, 1);
                    LeftSettingsView.this.resolutionIcon.setImageResource(DrawableIds.mimo_icon_720_60_n);
                } else if (i == ViewIds.rb_resolution_1080) {
                    CameraPrefs.setResolution(activity, 2);
                    LeftSettingsView.this.resolutionIcon.setImageResource(DrawableIds.mimo_icon_1080_30_n);
                } else if (i == ViewIds.rb_resolution_1080_60) {
                    CameraPrefs.setResolution(activity, 3);
                    LeftSettingsView.this.resolutionIcon.setImageResource(DrawableIds.mimo_icon_1080_60_n);
                } else if (i == ViewIds.rb_resolution_4k_30) {
                    CameraPrefs.setResolution(activity, 4);
                    LeftSettingsView.this.resolutionIcon.setImageResource(DrawableIds.mimo_icon_4k_30_n);
                }
                // The pref is written even when the change came from updateResolutionOptions,
                // which only re-stores the value it just read or reset.
                LeftSettingsView.this.showOnlyChild(ViewIds.ll_home);
            }
        });
        this.timelapseGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Only react to the user's taps, not to check() calls made in code.
                if (((RadioButton) radioGroup.findViewById(i)).isPressed()) {
                    if (i == ViewIds.rb_timelapse_static) {
                        CameraPrefs.setTimelapseMode(activity, 0);
                        LeftSettingsView.this.timelapseIcon.setImageResource(DrawableIds.mimo_icon_timelapse_n);
                    } else if (i == ViewIds.rb_timelapse_motion) {
                        CameraPrefs.setTimelapseMode(activity, 1);
                        LeftSettingsView.this.timelapseIcon.setImageResource(DrawableIds.mimo_icon_motion_n);
                    }
                    showOnlyChild(ViewIds.ll_home);
                    // Lets other subscribers react to the new timelapse style. It is posted only
                    // for taps, because of the isPressed filter above.
                    EventBus.getDefault().post(AppEvent.MODIFY_TIME_LAPSE);
                }
            }
        });
        this.settingsGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Unlike the other groups, choosing a page keeps rg_settings open. It only records
                // the page and asks for that settings view.
                if (i == ViewIds.rb_settings_camera) {
                    settingsPage = 0;
                    EventBus.getDefault().post(AppEvent.SHOW_CAMERA_SETTINGS_VIEW);
                } else if (i == ViewIds.rb_settings_gimbal) {
                    settingsPage = 1;
                    EventBus.getDefault().post(AppEvent.SHOW_GIMBAL_SETTINGS_VIEW);
                } else if (i == ViewIds.rb_settings_other) {
                    settingsPage = 2;
                    EventBus.getDefault().post(AppEvent.SHOW_OTHER_SETTINGS_VIEW);
                }
            }
        });
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Without this the default EventBus would keep a reference to the detached view and keep
        // delivering events to it.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == ViewIds.siv_home) {
            // The home icon closes the whole activity instead of switching a group.
            this.activity.finish();
        } else if (id == ViewIds.siv_photo) {
            showOnlyChild(ViewIds.rg_count);
        } else if (id == ViewIds.siv_pano) {
            showOnlyChild(ViewIds.rg_pano);
        } else if (id == ViewIds.siv_resolution) {
            showOnlyChild(ViewIds.rg_resolution);
        } else if (id == ViewIds.siv_settings) {
            // Opening settings reposts the remembered page's event, so the panel and the matching
            // settings view appear together. The initial 0 opens the camera page first.
            showOnlyChild(ViewIds.rg_settings);
            switch (this.settingsPage) {
                case 0:
                    EventBus.getDefault().post(AppEvent.SHOW_CAMERA_SETTINGS_VIEW);
                    return;
                case 1:
                    EventBus.getDefault().post(AppEvent.SHOW_GIMBAL_SETTINGS_VIEW);
                    return;
                case 2:
                    EventBus.getDefault().post(AppEvent.SHOW_OTHER_SETTINGS_VIEW);
                    return;
                default:
                    return;
            }
        } else if (id == ViewIds.siv_timelapse) {
            showOnlyChild(ViewIds.rg_timelapse);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AppEvent appEvent) {
        // A focus action collapses any open group so it does not cover the preview.
        if (appEvent == AppEvent.FOCUS || appEvent == AppEvent.FOCUS_LOCK) {
            showOnlyChild(ViewIds.ll_home);
        }
        // Only video, Hitchcock and timelapse show the resolution icon, so other modes skip the
        // refresh. The boolean selects the timelapse rules.
        if (appEvent == AppEvent.REFRESH_RESOLUTION_ICON && (this.camera.mode == CaptureMode.MODE_VIDEO || this.camera.mode == CaptureMode.MODE_HITCHCOCK || this.camera.mode == CaptureMode.MODE_TIMELAPSE)) {
            updateResolutionOptions(this.camera.mode == CaptureMode.MODE_TIMELAPSE);
        }
        if (appEvent == AppEvent.START_RECORD) {
            // Recording locks the icon at 0.3 opacity, dimmer than the 0.5 used while a filter is
            // active.
            this.resolutionIcon.setEnabled(false);
            this.resolutionIcon.setAlpha(0.3f);
        } else if (appEvent == AppEvent.STOP_RECORD && !this.camera.stopRecordingPending && !this.camera.isFilterActive()) {
            this.resolutionIcon.setEnabled(true);
            this.resolutionIcon.setAlpha(1.0f);
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Binding here, once the XML children exist, fills the fields before onAttachedToWindow
        // uses them in refreshForMode and setupListeners.
        bindViews();
    }
}
