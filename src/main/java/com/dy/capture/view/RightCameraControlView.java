/*
 * The right-hand camera bar's shutter, record-pause, tracking, camera-switch and media buttons,
 * hand-detection checkbox and vertical mode wheel pass taps to CameraModeController and
 * FaceTrackingSettings. EventBus events for capture mode, app state, new clips and gimbal clicks
 * change icons, visibility and whether the wheel is enabled. The constructors run init,
 * onFinishInflate binds the views, and setCameraController must come before attach because
 * onAttachedToWindow builds the wheel from the controller. The controller's stopRecordingPending
 * flag is shared by the pause button, the shutter, gimbal clicks and the STOP_RECORD handler, and
 * it tells a pause apart from a real stop.
 */
package com.dy.capture.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelChangedListener;
import antistatic.spinnerwheel.OnWheelClickedListener;
import antistatic.spinnerwheel.OnWheelScrollListener;
import antistatic.spinnerwheel.WheelVerticalView;

import app.capture.core.R;
import app.capture.control.CameraModeController;
import app.capture.control.FaceTrackingSettings;
import app.capture.dialog.DetectionDialog;
import app.capture.main.event.AppEvent;
import app.capture.event.ClipEvent;
import app.util.PrefsHelper;

import app.gimbal.event.ClickType;
import app.gimbal.event.PanoEvent;
import app.dialog.CheckBoxDialog;
import app.media.ImageLoader;
import app.media.MediaFiles;
import app.media.MediaStoreHelper;
import base.ui.wheel.WheelAdapter;

import com.dy.capture.activity.CameraControlActivity;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 右侧相机控制栏
 */
public class RightCameraControlView extends FrameLayout implements View.OnClickListener {

    public CameraControlActivity activity;
    public CameraModeController cameraController;
    public ImageView recordPauseButton;
    public ImageView trackButton;
    public ImageView switchButton;
    public ImageView cameraButton;
    public ImageView mediaButton;
    public WheelVerticalView wheelView;
    public CheckBox handCheckBox;
    public WheelAdapter<String> wheelAdapter;
    public RotateAnimation rotateAnimation;
    public ImageView activatingView;
    public CheckBoxDialog handDialog;
    /**
     * 手势识别轨迹控制
     */
    public FaceTrackingSettings handTracker;
    public DetectionDialog trackDialog;

    public RightCameraControlView(Context context) {
        super(context);
        init(context);
    }

    public RightCameraControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public final void init(Context context) {
        // The hosting context is cast to CameraControlActivity, so inflating this view anywhere
        // else throws ClassCastException.
        this.activity = (CameraControlActivity) context;
        //旋转动画
        rotateAnimation = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setRepeatCount(1000);// 动画的执行次数
        rotateAnimation.setDuration(1000);// 动画的执行周期
        rotateAnimation.setRepeatMode(Animation.RESTART);//反复执行
        handTracker = FaceTrackingSettings.getInstance();
        //活跃
        rotateAnimation = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        // This second animation replaces the field and is the one the click handlers start: a
        // repeat count of 2 means three 600 ms turns, about 1.8 s in total, with activatingView
        // shown only for that time.
        rotateAnimation.setRepeatCount(2);// 动画的执行次数
        rotateAnimation.setDuration(600);// 动画的执行周期
        rotateAnimation.setRepeatMode(Animation.RESTART);//反复执行
        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // activatingView is bound in initViews; the listener fires only after a click
                // handler starts the animation, which happens after inflation.
                activatingView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                activatingView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CameraModeController.CaptureMode mode) {
        // INVISIBLE rather than GONE keeps each button's space, so the rest of the bar does not
        // shift when slow mode hides them.
        if (mode == CameraModeController.CaptureMode.MODE_SLOW) {
            trackButton.setVisibility(View.INVISIBLE);
            switchButton.setVisibility(View.INVISIBLE);
            handCheckBox.setVisibility(View.INVISIBLE);
        } else {
            trackButton.setVisibility(View.VISIBLE);
            switchButton.setVisibility(View.VISIBLE);
            handCheckBox.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AppEvent event) {
        switch (event) {
            case START_RECORD:
                // While recording, the wheel is locked and the switch and media buttons are
                // hidden. The pause button starts not activated, meaning recording is running.
                cameraButton.setImageResource(R.drawable.ic_leftbar_video_release);
                setEnableWheel(false);
                switchButton.setVisibility(View.GONE);
                mediaButton.setVisibility(View.INVISIBLE);
                //拍摄模板、希区柯克、延时摄影模式下不显示录像暂停按钮
                CameraModeController.CaptureMode mode = cameraController.mode;
                if (mode != CameraModeController.CaptureMode.MODE_TEMPLATE
                        && mode != CameraModeController.CaptureMode.MODE_HITCHCOCK
                        && mode != CameraModeController.CaptureMode.MODE_TIMELAPSE) {
                    recordPauseButton.setVisibility(View.VISIBLE);
                }
                recordPauseButton.setActivated(false);
                break;
            case STOP_RECORD:
                // The flag is true when the pause button or a gimbal long press set it before
                // onShutterClick. The UI then stays in its recording layout and only marks pause
                // as active. A real stop restores the idle layout.
                if (cameraController.stopRecordingPending) {
                    recordPauseButton.setActivated(true);
                } else {
                    cameraButton.setImageResource(R.drawable.ic_leftbar_video_normal);
                    setEnableWheel(true);
                    mediaButton.setVisibility(View.VISIBLE);
                    // The switch button stays hidden in slow mode, matching the capture-mode
                    // handler above.
                    if (cameraController.mode != CameraModeController.CaptureMode.MODE_SLOW) {
                        switchButton.setVisibility(View.VISIBLE);
                    }
                    recordPauseButton.setVisibility(View.GONE);
                }
                break;
            case START_PANO:
                cameraButton.setImageResource(R.drawable.ic_leftbar_pano_normal);
                setEnableWheel(false);
                switchButton.setVisibility(INVISIBLE);
                mediaButton.setVisibility(INVISIBLE);
                trackButton.setVisibility(View.INVISIBLE);
                handCheckBox.setVisibility(View.INVISIBLE);
                // A panorama turns hand detection off. STOP_PANO shows the checkbox again but
                // leaves it unchecked.
                uncheckHand();
                break;
            case STOP_PANO:
                // Ending a panorama always restores the photo shutter icon, whatever the wheel
                // shows.
                cameraButton.setImageResource(R.drawable.ic_leftbar_photo_normal);
                setEnableWheel(true);
                switchButton.setVisibility(VISIBLE);
                mediaButton.setVisibility(VISIBLE);
                trackButton.setVisibility(View.VISIBLE);
                handCheckBox.setVisibility(View.VISIBLE);
                break;
            case START_TRACKING:
                trackButton.setImageResource(R.drawable.mimo_icon_track_p);
                break;
            case STOP_TRACKING:
                trackButton.setImageResource(R.drawable.mimo_icon_track);
                break;
        }
    }

    public void uncheckHand() {
        // Clears the box without a press, so the change listener does not call the tracker; hand
        // detection is stopped here.
        handCheckBox.setChecked(false);
        handTracker.stopHandDetection();
    }

    public void updateMediaIcon() {
        //显示最新媒体文件的缩略图
        if (MediaStoreHelper.isLegacyStorage()) {
            ArrayList<String> paths = MediaFiles.listVideoFiles();
            if (paths.size() > 0) {
                ImageLoader.loadUrlImage(activity, paths.get(0), mediaButton);
            } else {
                mediaButton.setImageResource(R.drawable.icon_mediaa);
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // This registration is balanced by the unregister in onDetachedFromWindow. Subscribers
        // touch views, so events must not arrive before the views are bound.
        EventBus.getDefault().register(this);
        // setupWheel reads cameraController, so setCameraController must be called before the view is
        // attached. It runs on every attach and resets the wheel to item 2.
        setupWheel();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.siv_switch) {
            cameraController.switchCamera();
        } else if (id == R.id.siv_camera_button) {
            // The spinner plays only when a filter is active and the camera is busy; the shutter
            // logic runs either way.
            if (cameraController.isFilterActive() && cameraController.isCameraBusy()) {
                activatingView.startAnimation(rotateAnimation);
            }
            // Example: after a pause the flag is true. If the camera is no longer busy, this tap
            // clears the flag and posts STOP_RECORD. That event takes the else branch of the
            // STOP_RECORD handler and restores the idle layout. In every other case the flag is
            // cleared first, so the shutter action counts as a normal start or stop.
            if (cameraController.stopRecordingPending && !cameraController.isCameraBusy()) {
                //点击录像暂停按钮，进行关闭录像操作
                cameraController.stopRecordingPending = false;
                EventBus.getDefault().post(AppEvent.STOP_RECORD);
            } else {
                cameraController.stopRecordingPending = false;
                cameraController.onShutterClick();
            }
        } else if (id == R.id.siv_track) {
            //跟踪
            if (handTracker.isTracking()) {
                handTracker.stopTracking();
            } else {
                if (trackDialog == null) {
                    trackDialog = new DetectionDialog();
                }
                trackDialog.show(activity.getFragmentManager(), "");
            }
        } else if (id == R.id.siv_media) {
            try {
                // The playback screen is looked up by class name at run time. If that class is not
                // in the app, only a stack trace is printed and nothing opens.
                Class<?> cls = Class.forName("cap.playback.CAPPlaybackMainActivity");
                Intent intent = new Intent(activity, cls);
                activity.startActivity(intent);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        } else if (id == R.id.siv_record_pause) {
            //录像暂停
            if (cameraController.isFilterActive() && cameraController.isCameraBusy()) {
                activatingView.startAnimation(rotateAnimation);
            }
            // The flag must be set before onShutterClick so the STOP_RECORD event it leads to is
            // handled as a pause.
            cameraController.stopRecordingPending = true;
            cameraController.onShutterClick();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ClipEvent event) {
        // A new clip's thumbnail is loaded straight from its URI. Its file path is then passed to
        // a media scan.
        if (event.uri != null) {
            ImageLoader.loadUriImage(activity, event.uri, mediaButton);
            String path = MediaStoreHelper.queryFilePath(event.uri, getContext().getContentResolver());
            MediaFiles.scanMediaFile(getContext(), new File(path));
        }
    }

    public void setCameraController(CameraModeController cameraController) {
        this.cameraController = cameraController;
    }

    /**
     * A disabled shutter is dimmed to 30% opacity. The gimbal short-click handler also checks
     * cameraButton.isEnabled, so disabling it blocks that path too.
     */
    public void setEnableButton(boolean enable) {
        if (enable) {
            cameraButton.setEnabled(true);
            cameraButton.setAlpha(1.0f);
        } else {
            cameraButton.setEnabled(false);
            cameraButton.setAlpha(0.3f);
        }
    }

    /**
     * 设置转盘enable属性
     */
    public void setEnableWheel(boolean enable) {
        if (enable) {
            wheelView.setEnabled(true);
        } else {
            wheelView.setEnabled(false);
        }
    }

    /**
     * Only the five buttons get this click listener here. The checkbox and the wheel get their
     * listeners in setupWheel.
     */
    public final void initViews() {
        recordPauseButton = findViewById(R.id.siv_record_pause);
        trackButton = findViewById(R.id.siv_track);
        switchButton = findViewById(R.id.siv_switch);
        cameraButton = findViewById(R.id.siv_camera_button);
        mediaButton = findViewById(R.id.siv_media);
        handCheckBox = findViewById(R.id.cb_hand);
        wheelView = findViewById(R.id.wheel_vertical_view);
        activatingView = findViewById(R.id.iv_activating);
        trackButton.setOnClickListener(this);
        switchButton.setOnClickListener(this);
        cameraButton.setOnClickListener(this);
        mediaButton.setOnClickListener(this);
        recordPauseButton.setOnClickListener(this);
    }


    /**
     * 初始化转盘
     */
    public final void setupWheel() {
        // Indices 1 and 2, used here, in resetWheel and in the long-press handler, are positions
        // in whichever array is chosen here.
        String[] items = cameraController.isSlowMotionSupported() ?
                getResources().getStringArray(R.array.wheel_vertical_slow)
                :
                getResources().getStringArray(R.array.wheel_vertical);
        wheelAdapter = new WheelAdapter<>(getContext(), items);
        wheelAdapter.setItemResource(R.layout.wheel_vertical_item);
        wheelAdapter.setItemTextResource(R.id.vertical_wheel_text);
        wheelAdapter.applyDefaultStyle();
        wheelAdapter.setTextColor(getResources().getColor(R.color.my_text));
        wheelView.setViewAdapter(wheelAdapter);
        //从照片开始
        wheelView.setCurrentItem(2);
        wheelAdapter.setSelectedItem(2);

        wheelView.addClickingListener(new OnWheelClickedListener() {
            @Override
            public void onItemClicked(AbstractWheel wheel, int itemIndex) {
                // A tapped item is scrolled to with animation. The mode switch follows when
                // scrolling finishes, through updateControls.
                wheelView.setCurrentItem(itemIndex, true);
            }
        });
        wheelView.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingFinished(AbstractWheel wheel) {
                updateControls();
            }

            @Override
            public void onScrollingStarted(AbstractWheel wheel) {
            }
        });
        //current item listener
        wheelView.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
                // This only moves the highlight as items pass; the mode changes only in
                // onScrollingFinished.
                wheelAdapter.setSelectedItem(newValue);
            }
        });
        //添加手势识别
        handCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only presses act, so the setChecked calls made in code (uncheckHand,
                // updateControls, the confirm callback) never reach the tracker. A user's check is
                // undone at once. The box is re-checked, and detection started, only once
                // checkHandTip runs the callback.
                if (buttonView.isPressed()) {
                    if (isChecked) {
                        handCheckBox.setChecked(false);
                        checkHandTip(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                handCheckBox.setChecked(true);
                                handTracker.startHandDetection();
                            }
                        });
                    } else {
                        handTracker.stopHandDetection();
                    }
                }
            }
        });
        wheelView.setOverScroll(true);
    }

    /**
     * 根据转盘当前项切换模式并刷新控件
     */
    public final void updateControls() {
        // The wheel index goes straight to switchMode, and the icon then follows the controller's
        // photoMode.
        cameraController.switchMode(wheelView.getCurrentItem());
        if (cameraController.photoMode) {
            cameraButton.setImageResource(R.drawable.ic_leftbar_photo_normal);
        } else {
            cameraButton.setImageResource(R.drawable.ic_leftbar_video_normal);
        }
        if (cameraController.isTemplateMode()) {
            // Template mode locks the wheel and dims the hand, track and media controls. It also
            // clears the box and calls stopAll, so no detection or tracking keeps running. A user
            // cannot scroll out of this mode; resetWheel moves the wheel in code.
            setEnableWheel(false);
            handCheckBox.setEnabled(false);
            trackButton.setEnabled(false);
            mediaButton.setEnabled(false);
            handCheckBox.setAlpha(0.3f);
            trackButton.setAlpha(0.3f);
            mediaButton.setAlpha(0.3f);
            handCheckBox.setChecked(false);
            handTracker.stopAll();
        } else {
            setEnableWheel(true);
            handCheckBox.setEnabled(true);
            trackButton.setEnabled(true);
            mediaButton.setEnabled(true);
            handCheckBox.setAlpha(1.0f);
            trackButton.setAlpha(1.0f);
            mediaButton.setAlpha(1.0f);
        }
    }

    /**
     * 转盘跳到第1项并刷新控件
     */
    public void resetWheel() {
        // Item 1 is set without animation, and updateControls is called directly because no
        // scroll-finished event follows.
        wheelView.setCurrentItem(1);
        updateControls();
    }

    /**
     * 检查手势识别是否有提示信息
     */
    public final void checkHandTip(final OnClickListener listener) {
        // The "hand_tip" preference defaults to false, so the tip dialog shows until the user
        // ticks its checkbox and confirms. The callback then runs right away with a null view, so
        // callbacks must not use their argument.
        boolean check = PrefsHelper.getBoolean(getContext(), "hand_tip", false);
        if (check) {
            listener.onClick(null);
        } else {
            //弹出Dialog
            handDialog = new CheckBoxDialog();
            handDialog.show(activity.getFragmentManager(), "");
            handDialog.setContent(getContext().getString(R.string.lp_hand_detection),
                    getContext().getString(R.string.lp_hand_tip_1),
                    new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //ok click
                            if (handDialog.isChecked())
                                PrefsHelper.putBoolean(getContext(), "hand_tip", true);
                            // The callback runs only from this OK listener. The preference is
                            // saved only when the dialog's checkbox is ticked.
                            listener.onClick(null);
                        }
                    });
        }
    }

    /**
     * 旋转右侧按钮
     */
    public void rotateIcons(int degree) {
        // Each icon animates from its current rotation to the target. The shutter button is not in
        // this list, and dialogs turn only while they are added.
        ObjectAnimator.ofFloat(recordPauseButton, "rotation", recordPauseButton.getRotation(), degree).start();
        ObjectAnimator.ofFloat(trackButton, "rotation", trackButton.getRotation(), degree).start();
        ObjectAnimator.ofFloat(switchButton, "rotation", switchButton.getRotation(), degree).start();
        ObjectAnimator.ofFloat(handCheckBox, "rotation", handCheckBox.getRotation(), degree).start();
        ObjectAnimator.ofFloat(mediaButton, "rotation", mediaButton.getRotation(), degree).start();
        if (handDialog != null && handDialog.isAdded()) {
            handDialog.rotate(degree);
        }
        if (trackDialog != null && trackDialog.isAdded()) {
            trackDialog.animateRotation(degree);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PanoEvent event) {
        // Long press is ignored in template mode. In video or slow mode while recording or paused,
        // it pauses like the pause button. While a panorama runs, the camera is busy or
        // isCountdownRunning() holds, it does nothing. Otherwise item 0 or 2 goes to 1, and item 1
        // goes to 2.
        if (event.type == ClickType.LONG_CLICK) {
            CameraModeController.CaptureMode mode = cameraController.mode;
            if (mode == CameraModeController.CaptureMode.MODE_TEMPLATE) {//模板时禁止
                return;
            }
            // The flag is part of the test so that a long press on an already paused recording
            // takes this branch again.
            if ((mode == CameraModeController.CaptureMode.MODE_VIDEO || mode == CameraModeController.CaptureMode.MODE_SLOW)
                    && (cameraController.isCameraBusy() || cameraController.stopRecordingPending)) {//判断是否在录像, 需要点击关闭录像按钮
                // The spinner plays only when a filter is active and the camera is busy; the
                // shutter call runs either way.
                if (cameraController.isFilterActive() && cameraController.isCameraBusy()) {
                    activatingView.startAnimation(rotateAnimation);
                }
                cameraController.stopRecordingPending = true;
                cameraController.onShutterClick();
            } else if (cameraController.isPanoRunning() || cameraController.isCameraBusy() || cameraController.isCountdownRunning()) {
            } else {
                //在转盘第1项与第2项之间切换
                if (wheelView.getCurrentItem() != 1) {
                    wheelView.setCurrentItem(1);
                } else {
                    wheelView.setCurrentItem(2);
                }
                updateControls();
            }
        } else if (event.type == ClickType.SHORT_CLICK) {
            // A short gimbal click does the same as a shutter tap, except it is dropped while
            // TemplateModeView.busy is set or the shutter is disabled.
            if (TemplateModeView.busy || !cameraButton.isEnabled()) {
                return;
            }
            if (cameraController.isFilterActive() && cameraController.isCameraBusy()) {
                activatingView.startAnimation(rotateAnimation);
            }
            if (cameraController.stopRecordingPending && !cameraController.isCameraBusy()) {
                cameraController.stopRecordingPending = false;
                EventBus.getDefault().post(AppEvent.STOP_RECORD);
            } else {
                cameraController.stopRecordingPending = false;
                cameraController.onShutterClick();
            }
        }
    }
}
