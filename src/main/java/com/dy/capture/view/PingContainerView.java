/*
 * Overlay for the camera control screen showing record time, gimbal battery and mode, focus state,
 * a short toast text and device activation prompts. onFinishInflate binds the child views, and
 * onAttachedToWindow creates the timer and shared dialog and then registers on the default
 * EventBus. onDetachedFromWindow undoes this. AppEvent, StringHolder and PanoEvent messages arrive
 * on the main thread and drive visibility, timer range, icons and dialogs. Activation notices
 * continue into ActiveQueryCallback and ActiveSaveCallback.
 */
package com.dy.capture.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.avos.avoscloud.AVQuery;
import com.dy.capture.activity.CameraControlActivity;

import ble.service.AppConfig;
import app.gimbal.AppController;
import app.device.gimbal.command.AnalyticsReporter;
import app.device.gimbal.command.GimbalConfig;
import app.gimbal.event.ClickType;
import app.gimbal.event.PanoEvent;

import app.device.DeviceActivation;
import app.media.ClockCountdownTimer;
import app.media.StringHolder;

import app.util.DensityUtil;

import app.res.strings.DrawableIds;
import app.res.strings.StringResources;
import app.res.strings.ViewIds;
import app.capture.dialog.TwoButtonDialog;
import app.capture.control.CameraModeController;

import app.capture.main.event.AppEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PingContainerView extends FrameLayout {

    public ImageView recIcon;
    public TextView recTimeAdd;
    public TextView recTimeSub;
    public LinearLayout recordView;
    public ClockCountdownTimer recordTimer;

    public LinearLayout batteryView;

    public BleStatusView bleStatusView;
    public ImageView batteryIcon;
    /**
     * Indexed by the battery level byte, 0 to 4. Levels 0 and 1 share the lowest icon, and level 0
     * also starts the blink.
     */
    public int[] batteryIcons = new int[5];
    public TextView modeText;
    public TextView afLockText;
    public ImageView focusZoomIcon;

    public TextView toastText;

    /**
     * Time in milliseconds of the last accepted activation notice; any notice within 10 seconds of
     * it is dropped.
     */
    public long lastActiveTime;
    /**
     * Shared by the activation prompt and by ActiveQueryCallback results. It is created
     * non-cancelable in initControllers, so it stays null until the view is attached.
     */
    public TwoButtonDialog tipDialog;
    /**
     * Read by the record start and stop branches, so setCameraController must be called before
     * those events arrive.
     */
    public CameraModeController camera;

    /**
     * Fills the battery icon table; the attribute-taking constructor fills the same table.
     */
    public PingContainerView(Context context) {
        super(context);
        batteryIcons[0] = DrawableIds.lp_ic_battery_lv1;
        batteryIcons[1] = DrawableIds.lp_ic_battery_lv1;
        batteryIcons[2] = DrawableIds.lp_ic_battery_lv2;
        batteryIcons[3] = DrawableIds.lp_ic_battery_lv3;
        batteryIcons[4] = DrawableIds.lp_ic_battery_lv4;
    }

    public final void initControllers() {
        // Depends on the views found by bindViews, so it must run after inflation has finished;
        // the timer writes into both time texts and the icon.
        recordTimer = new ClockCountdownTimer(recTimeAdd, recTimeSub, recIcon);

        tipDialog = new TwoButtonDialog();
        tipDialog.setCancelable(false);
    }

    public final void bindViews() {
        recIcon = findViewById(ViewIds.iv_rec_icon);
        recTimeAdd = findViewById(ViewIds.tv_rec_time_add);
        recTimeSub = findViewById(ViewIds.tv_rec_time_sub);
        recordView = findViewById(ViewIds.ll_record_view);

        batteryView = findViewById(ViewIds.ll_battery);

        bleStatusView = findViewById(ViewIds.ble_status_view);

        batteryIcon = findViewById(ViewIds.iv_battery);
        modeText = findViewById(ViewIds.tv_mode);
        afLockText = findViewById(ViewIds.tv_af_lock);
        focusZoomIcon = findViewById(ViewIds.iv_focus_zoom);

        toastText = findViewById(ViewIds.tv_toast);
    }

    //使电量字符闪烁
    public void blinkBattery() {
        // Returns early when an animation is already attached, so repeated level-0 packets don't
        // restart the blink.
        Animation animation = batteryIcon.getAnimation();
        if (animation != null) {
            return;
        }
        animation = new AlphaAnimation(1.0f, 0.3f); //参数为起止透明度
        // With REVERSE and one second per pass, the icon fades between full and 30 percent alpha
        // for about 10000 seconds unless cleared.
        animation.setRepeatCount(10000);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setDuration(1000); //动画时间
        batteryIcon.startAnimation(animation);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Timer and dialog are created before registering, so event handlers never see them null;
        // each reattach builds new ones.
        initControllers();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the blink and the timer and unregisters, so a detached view receives no further
        // events.
        batteryIcon.clearAnimation();
        recordTimer.cancel();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
    }

    /**
     * START_RECORD and STOP_RECORD dereference camera; the focus and settings events only toggle
     * visibility.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AppEvent e) {
        switch (e) {
            case START_RECORD:
                int start = 0;
                // While a stop is still pending, the timer resumes from its current second instead
                // of 0, so the shown time carries on across a quick restart.
                if (camera.stopRecordingPending) {
                    start = recordTimer.currentSecond;
                }

                recordView.setVisibility(VISIBLE);

                // In time-lapse mode the range end is duration * 60, truncated to int; for
                // example, 1.5 gives 90.
                float duration = CameraModeController.timeLapseDuration;
                if (duration > 0) {
                    recordTimer.setRange(start, (int) (duration * 60));
                } else {
                    recordTimer.startFrom(start);
                }
                recordTimer.start();
                break;
            case HIDE_RECORD_TIME:
            case STOP_RECORD:
                // The record view stays visible while a stop is pending; the timer is cancelled in
                // both cases.
                if (!camera.stopRecordingPending) {
                    recordView.setVisibility(GONE);
                }
                recordTimer.cancel();
                break;
            case FOCUS_LOCK:
                bleStatusView.setVisibility(VISIBLE);
                focusZoomIcon.setVisibility(VISIBLE);
                afLockText.setVisibility(VISIBLE);
                break;
            case FOCUS:
                bleStatusView.setVisibility(VISIBLE);
                focusZoomIcon.setVisibility(VISIBLE);
                afLockText.setVisibility(GONE);
                break;
            // Settings panels hide the BLE status and focus icon, and FOCUS or FOCUS_LOCK shows
            // them again.
            case SHOW_CAMERA_SETTINGS_VIEW:
            case SHOW_GIMBAL_SETTINGS_VIEW:
            case SHOW_OTHER_SETTINGS_VIEW:
                bleStatusView.setVisibility(GONE);
                focusZoomIcon.setVisibility(GONE);
                break;
            default:
                break;
        }
    }

    public void setCameraController(CameraModeController camera) {
        this.camera = camera;
    }

    /**
     * Constructor used when the view is inflated from XML; onFinishInflate then binds the
     * children.
     */
    public PingContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        batteryIcons[0] = DrawableIds.lp_ic_battery_lv1;
        batteryIcons[1] = DrawableIds.lp_ic_battery_lv1;
        batteryIcons[2] = DrawableIds.lp_ic_battery_lv2;
        batteryIcons[3] = DrawableIds.lp_ic_battery_lv3;
        batteryIcons[4] = DrawableIds.lp_ic_battery_lv4;
    }

    /**
     * Animates each overlay element from its current rotation to the given angle, then rebuilds
     * layout params so the record view, battery view and focus icon sit on an edge that suits the
     * orientation. Only 0, -90 and -180 have their own branches, and any other value takes the
     * last one. For example, at 0 the record view is centred at the bottom, 60 dp above the edge.
     */
    public void rotateViews(int orientation) {
        ObjectAnimator.ofFloat(recordView, "rotation", recordView.getRotation(), orientation).start();
        ObjectAnimator.ofFloat(batteryView, "rotation", batteryView.getRotation(), orientation).start();
        ObjectAnimator.ofFloat(bleStatusView, "rotation", bleStatusView.getRotation(), orientation).start();
        ObjectAnimator.ofFloat(focusZoomIcon, "rotation", focusZoomIcon.getRotation(), orientation).start();

        ObjectAnimator.ofFloat(toastText, "rotation", toastText.getRotation(), orientation).start();

        // Margins are converted from dp on each call, and the new params replace those that
        // inflation gave these three views.
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        if (orientation == 0) {
            params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            params.setMargins(0, 0, 0, DensityUtil.dpToPx(getContext(), 60));
        } else if (orientation == -90) {
            params.gravity = Gravity.CENTER_VERTICAL | Gravity.END;
            params.setMargins(0, 0, DensityUtil.dpToPx(getContext(), 120), 0);
        } else if (orientation == -180) {
            params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            params.setMargins(0, DensityUtil.dpToPx(getContext(), 30), 0, 0);
        } else {
            params.gravity = Gravity.CENTER_VERTICAL | Gravity.START;
            params.setMargins(DensityUtil.dpToPx(getContext(), 60), 0, 0, 0);
        }
        recordView.setLayoutParams(params);

        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        if (orientation == 0) {
            params.gravity = Gravity.TOP | Gravity.END;
            params.setMargins(0, DensityUtil.dpToPx(getContext(), 20), DensityUtil.dpToPx(getContext(), 140), 0);
        } else if (orientation == -90) {
            params.gravity = Gravity.TOP | Gravity.START;
            params.setMargins(DensityUtil.dpToPx(getContext(), 45), DensityUtil.dpToPx(getContext(), 40), 0, 0);
        } else if (orientation == -180) {
            params.gravity = Gravity.BOTTOM | Gravity.START;
            params.setMargins(DensityUtil.dpToPx(getContext(), 80), 0, 0, DensityUtil.dpToPx(getContext(), 20));
        } else {
            params.gravity = Gravity.BOTTOM | Gravity.END;
            params.setMargins(0, 0, DensityUtil.dpToPx(getContext(), 110), DensityUtil.dpToPx(getContext(), 45));
        }
        batteryView.setLayoutParams(params);

        params = new LayoutParams(DensityUtil.dpToPx(getContext(), 30), DensityUtil.dpToPx(getContext(), 30));
        if (orientation == 0) {
            params.gravity = Gravity.BOTTOM | Gravity.START;
            params.setMargins(DensityUtil.dpToPx(getContext(), 80), 0, 0, DensityUtil.dpToPx(getContext(), 20));
        } else if (orientation == -90) {
            params.gravity = Gravity.BOTTOM | Gravity.END;
            params.setMargins(0, 0, DensityUtil.dpToPx(getContext(), 140), DensityUtil.dpToPx(getContext(), 20));
        } else if (orientation == -180) {
            params.gravity = Gravity.TOP | Gravity.END;
            params.setMargins(0, DensityUtil.dpToPx(getContext(), 20), DensityUtil.dpToPx(getContext(), 140), 0);
        } else {
            params.gravity = Gravity.TOP | Gravity.START;
            params.setMargins(DensityUtil.dpToPx(getContext(), 80), DensityUtil.dpToPx(getContext(), 20), 0, 0);
        }
        focusZoomIcon.setLayoutParams(params);

        // The BLE status view does its own repositioning.
        bleStatusView.onRotationChanged(orientation);
    }

    //用于tv_toast提示
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 200) {
                toastText.setVisibility(GONE);
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(StringHolder e) {
        // Removing any pending 200 message first restarts the window. A text arriving 1.5 s after
        // the previous one therefore stays a full 2 s.
        handler.removeMessages(200);
        toastText.setVisibility(VISIBLE);
        toastText.setText(e.text);
        handler.sendEmptyMessageDelayed(200, 2000);
    }

    //监听PanoEvent提示设备信息接收
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PanoEvent e) {
        // Information packet: byte 3 is compared with 3 for the activation prompt, byte 4 is the
        // mode, byte 5 is the battery level and byte 7 is the activation flag.
        if (e.type == ClickType.INFORMATION_DISPLAY) {
            if (e.data == null) {
                return;
            }

            // Data must be a byte array of at least 8 entries, because indexes up to 7 are read;
            // only null is checked.
            byte[] result = (byte[]) e.data;
            batteryView.setVisibility(VISIBLE);
            byte d = result[4];
            byte battery = result[5];
            // Levels outside 0 to 4 leave the icon and animation as they are. For example, level 3
            // shows the lv3 icon and clears any blink, while level 0 shows the lowest icon and
            // blinks.
            if (battery >= 0 && battery <= 4) {
                batteryIcon.setImageResource(batteryIcons[result[5]]);
                if (result[5] == 0) {
                    blinkBattery();
                } else {
                    batteryIcon.clearAnimation();
                }
            }
            Log.d("jdoe", "当前模式:" + d);
            // Mode 0 passes this range check but matches no branch, so the mode text is left
            // unchanged.
            if (d >= 0 && d <= 6) {
                // For mode 2 the text comes from GimbalConfig, not the packet: locked or
                // config.fpvMode 0 shows the lock text, fpvMode 1 shows FPV, and other values
                // leave the text unchanged.
                if (d == 2) {
                    GimbalConfig config = GimbalConfig.getInstance();
                    if (config.locked) {
                        modeText.setText(getResources().getString(StringResources.lp_gimbal_mode_lock));
                    } else {
                        if (config.fpvMode == 0) {
                            modeText.setText(getResources().getString(StringResources.lp_gimbal_mode_lock));
                        } else if (config.fpvMode == 1) {

                            modeText.setText(getResources().getString(StringResources.lp_gimbal_mode_fpv));
                        }
                    }
                } else if (d == 1) {
                    modeText.setText(getResources().getString(StringResources.lp_gimbal_mode_hf));
                } else if (d == 3) {
                    modeText.setText(getResources().getString(StringResources.lp_gimbal_mode_f));
                } else if (d == 4) {
                    // Mode 4 sets a fixed literal, not a string resource.
                    modeText.setText("FPV");
                } else if (d == 5) {
                    modeText.setText(getResources().getString(StringResources.lp_gimbal_mode_inception));
                } else if (d == 6) {
                    modeText.setText(getResources().getString(StringResources.lp_gimbal_mode_active));
                }
            }
            // result[7] 为相机激活状态 如0，1   1为激活
            if (result[3] >= 3 && result[7] != 1 && !tipDialog.isShowing()) {
                CameraControlActivity activity1 = (CameraControlActivity) getContext();
                tipDialog.setContentAndRightListener(
                        getContext().getString(StringResources.active_tip),
                        getContext().getString(StringResources.ok),
                        new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AnalyticsReporter.report((byte) 1);
                            }
                        }, new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AppController.getInstance().logout();
                                activity1.finish();
                            }
                        });
                tipDialog.show(activity1.getActiveTip(), "");
            }
        } else if (e.type == ClickType.ACTIVE_DEVICES) { //相机激活通知来了~！！
            // 防多次连续开启Activate Dialog
            long currentTimeMillis = System.currentTimeMillis();
            // The timestamp is updated before byte 5 is checked, so even a notice with a value
            // other than 0 or 1 blocks the next 10 seconds.
            if (currentTimeMillis - lastActiveTime < 10 * 1000) return;
            lastActiveTime = currentTimeMillis;

            byte[] result = (byte[]) e.data;
            if (result[5] == 0 || result[5] == 1) {//收到激活成功失败通知 0为失败，1为成功
                final CameraControlActivity activity = (CameraControlActivity) getContext();
                // Each notice gets its own non-cancelable dialog, separate from tipDialog. On
                // success it is handed on to the callbacks that show the outcome.
                final TwoButtonDialog dialog = new TwoButtonDialog();
                dialog.setCancelable(false);
                if (result[5] == 0) {
                    dialog.setContent(getContext().getString(StringResources.active_failed),
                            getContext().getString(StringResources.ok), null);
                    dialog.show(activity.getActiveTip(), "");
                } else if (result[5] == 1) {
                    // Looks up the first DeviceActivation whose info contains the configured user
                    // info. ActiveQueryCallback shows success if one exists; otherwise it saves a
                    // new record, and ActiveSaveCallback reports the result.
                    AVQuery<DeviceActivation> query = AVQuery.getQuery(DeviceActivation.class);
                    query.whereContains("info", AppConfig.getInstance().getUserInfo());
                    query.getFirstInBackground(new ActiveQueryCallback(this, dialog, activity));
                }
            }
        }
    }
}
