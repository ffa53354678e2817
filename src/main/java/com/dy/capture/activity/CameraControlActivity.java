/*
 * The activity runs the camera screen. onCreate binds the layout's views, records the real screen
 * size and builds one CameraModeController, which it hands to every control view and to
 * FaceTrackingSettings. EventBus delivers gesture, tracker, gimbal and tracking-rectangle events
 * on the main thread. These turn into countdown captures, repeating zoom steps, toast strings or a
 * delayed photo. onResume and onPause start and stop the preview and flip AppState.active, which
 * the countdown callback checks before it acts. Each rotation change fans out to every view as an
 * angle offset by 90 degrees.
 */
package com.dy.capture.activity;

import android.animation.ObjectAnimator;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cap.publics.widget.RectView;

import com.dy.capture.camera.CameraView;
import com.dy.capture.view.BleStatusView;
import com.dy.capture.view.LeftSettingsView;
import com.dy.capture.view.PingContainerView;
import com.dy.capture.view.PingTouchView;
import com.dy.capture.view.RightCameraControlView;
import com.dy.capture.view.SettingsView;
import com.dy.capture.view.timelapse.TimeLapseView;

import app.capture.BaseActivity;
import app.capture.CountdownTimer;
import app.capture.ProgressPathView;
import app.capture.ScreenRecorder;
import app.capture.SoundPlayer;
import app.capture.control.CameraModeController;
import app.capture.control.CameraPrefs;
import app.capture.control.FaceTrackingSettings;
import app.capture.dialog.BleConnectDialog;
import app.capture.dialog.GuideDialog;
import app.ble.ConnectionState;
import app.media.OrientationListener;
import app.media.RectUtils;
import app.media.StringHolder;
import app.res.R;
import app.res.strings.RawIds;
import app.res.strings.StringResources;
import app.res.strings.ViewIds;

import app.gimbal.AppController;
import app.device.gimbal.command.AnalyticsReporter;
import app.gimbal.event.ClickType;
import app.gimbal.event.PanoEvent;
import app.state.AppState;

import app.gesture.GestureResult;
import app.tracking.event.TrackerState;

import app.util.PrefsHelper;
import app.capture.event.TrackRectHolder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CameraControlActivity extends BaseActivity {
    // Keeps stepping the zoom while a Hitchcock pinch is in progress
    public Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // The step is pinchDelta/10*0.002, and pinchDelta is then cut to a third, so
                    // the factor decays toward 1. With pinchDelta 300 the first tick applies 0.94
                    // and leaves 100; the next applies 0.98 and leaves 33. A negative delta, from
                    // a shrinking rectangle, gives factors above 1. The message re-posts itself
                    // every 20 ms until removeMessages(1) is called.
                    float v = pinchDelta / 10f * 0.002f;
                    cameraController.applyZoom(1 - v);
                    pinchDelta /= 3;
                    sendEmptyMessageDelayed(1, 20);
                    break;
            }
        }
    };
    /**
     * The width difference in pixels between the latest tracked rectangle and focusRect.
     * onMessageEvent writes it and uiHandler decays it.
     */
    public int pinchDelta;
    public View flashOverlay;
    public PingTouchView pingTouchView;
    public RightCameraControlView rightControlView;
    public LeftSettingsView leftSettingsView;
    public PingContainerView pingContainerView;
    public SettingsView settingsView;
    public CameraView cameraView;
    public View rootView;
    public CameraModeController cameraController;
    public CountdownTimer countdownController;
    public RectView rectView;
    public TextView countdownView;
    public OrientationListener orientationListener;
    /**
     * These are static and filled from the real display metrics in initDisplay. Portrait tracking
     * rectangles are mirrored against screenWidth.
     */
    public static int screenWidth;
    public static int screenHeight;
    public TimeLapseView timeLapseView;
    public GuideDialog guideDialog;
    /**
     * The tracked rectangle at the first state-1 event in Hitchcock mode. It is null before that
     * and again after a state-2 event, so the next state 1 sets a new baseline.
     */
    public Rect focusRect;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 100 is the request sent by requestBluetoothEnable. If the
        // device is still not connected, the connect dialog is toggled: shown if hidden, dismissed
        // if showing.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            if (BleStatusView.connectionState == ConnectionState.NOTCONNECTED) {
                if (!BleConnectDialog.getInstance().isShowing()) {
                    BleConnectDialog.getInstance().show(getDialogFragmentManager(), null);
                } else {
                    BleConnectDialog.getInstance().dismiss();
                }
            }
        }
    }

    @Override
    public boolean usesOrientationListener() {
        return true;
    }

    @Override
    public void onBackPressed() {
        // While the camera is busy, back does not leave the screen; a toast asks to stop recording
        // first.
        if (cameraController.isCameraBusy()) {
            showToast(getString(StringResources.stop_recording_first));
        } else {
            super.onBackPressed();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display awake for the whole life of the activity, not only while recording.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_camera_control);
        // The order matters: initDisplay needs countdownView from bindViews, and initControllers
        // passes the controller to views that must already be bound.
        bindViews();
        initDisplay();
        initControllers();
        // On the first run the home guide is shown, and the Bluetooth check waits for its
        // dismissal so the connect dialog does not open under it.
        if (!PrefsHelper.getBoolean(this, "key_guide_home")) {
            guideDialog = new GuideDialog(this, rootView, GuideDialog.GuideType.HOME);
            guideDialog.show();
            guideDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    ensureBluetoothConnected();
                }
            });
        } else {
            ensureBluetoothConnected();
        }
        // Registration comes last because every subscriber dereferences cameraController, which
        // initControllers creates.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        cameraController.onDestroy();
        EventBus.getDefault().unregister(this);
        orientationListener.disable();
        cameraView.stopPreview();
        // This clears pending zoom ticks, the delayed photo runnable and the delayed preview start
        // in one call.
        uiHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final GestureResult event) {
        // Only the first rectangle is drawn, so event.rects must hold at least one element.
        rectView.showRect(event.rects.get(0), true, event.extra);
        if (event.state == 2) {
            // A push gesture (state 2) during a video recording is ignored, so a second recording is never
            // started.
            if (cameraController.mode == CameraModeController.CaptureMode.MODE_VIDEO && cameraController.isCameraBusy())
                return;
            // The finish listener is replaced on each push gesture, so only the latest one runs
            // when the countdown ends.
            countdownController.start();
            countdownController.setOnFinishListener(new CountdownTimer.OnFinishListener() {
                @Override
                public void onFinished(CountdownTimer timer) {
                    // A countdown that ends after onPause has cleared AppState.active does
                    // nothing.
                    if (!AppState.active)
                        return;
                    if (cameraController.mode == CameraModeController.CaptureMode.MODE_VIDEO) {
                        // The time-lapse interval is copied from the preferences into the static
                        // field just before recording starts.
                        CameraModeController.timeLapseDuration = CameraPrefs.getTimeLapseInterval(CameraControlActivity.this);
                        cameraController.startRecording(false);
                    } else {
                        EventBus.getDefault().post(new PanoEvent(ClickType.SHORT_CLICK, null));
                    }

                }
            });
        } else if (event.state == 3) {
            // A palm gesture (state 3) fires a long click only while no countdown runs and the
            // camera is idle.
            if (!countdownController.isRunning() && !cameraController.isCameraBusy()) {
                SoundPlayer.playSound(this, RawIds.plam);
                EventBus.getDefault().post(new PanoEvent(ClickType.LONG_CLICK, null));
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the app captures volume and camera keys, they are consumed here so the system does
        // not change the volume.
        if (AppController.getInstance().isVolumeKeyCaptured()) {
            if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
                    || keyCode == KeyEvent.KEYCODE_CAMERA)
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TrackerState event) {
        if (cameraController.mode == CameraModeController.CaptureMode.MODE_HITCHCOCK) {
            if (event.state == 1) {
                if (focusRect == null) {
                    // A copy is taken so that later changes to event.rect do not move the
                    // baseline.
                    focusRect = new Rect(event.rect);
                } else {
                    pinchDelta = event.rect.width() - focusRect.width();
                    // The check keeps a single chain of tick messages; otherwise each tracker
                    // event would start another 20 ms loop.
                    if (!uiHandler.hasMessages(1))
                        uiHandler.sendEmptyMessage(1);
                }
            } else if (event.state == 2) {
                focusRect = null;
                uiHandler.removeMessages(1);
            }
        }
    }

    @Override
    public void onPause() {
        cameraView.stopCamera();
        AppState.active = false;
        FaceTrackingSettings.getInstance().stopAll();
        rightControlView.uncheckHand();
        if (cameraController.isTemplateMode())
            rightControlView.resetWheel();
        uiHandler.removeMessages(1);
        // This removes runnables posted with cameraView as their token, which is the delayed
        // preview start from onResume.
        uiHandler.removeCallbacksAndMessages(cameraView);
        // Pause reports 1 and resume reports 0, both skipped while the orientation is locked.
        if (!orientationListener.locked) {
            AnalyticsReporter.report((byte) 1);
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        rightControlView.updateMediaIcon();
        // Models whose name contains "meizu" start the preview 300 ms later. AppState.active is
        // still set at once. The start is posted with cameraView as its token, so onPause can
        // cancel it.
        if (Build.MODEL.toLowerCase().contains("meizu")) {
            uiHandler.postAtTime(new Runnable() {
                @Override
                public void run() {
                    cameraView.startPreview();
                }
            }, cameraView, SystemClock.uptimeMillis() + 300);
        } else {
            cameraView.startPreview();
        }
        AppState.active = true;
        // Any screen recording still running is stopped when the camera screen returns.
        ScreenRecorder.getInstance().stop(this);
        if (!orientationListener.locked) {
            AnalyticsReporter.report((byte) 0);
        }
    }

    public void requestBluetoothEnable() {
        Intent i = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        // Request code 100 is the one onActivityResult checks.
        startActivityForResult(i, 100);
    }

    public final void ensureBluetoothConnected() {
        // If Bluetooth is on but the device is not connected, the connect dialog opens. If
        // Bluetooth is off, the system enable prompt is shown instead, and onActivityResult
        // continues from there.
        if (AppController.getInstance().isBluetoothEnabled()) {
            if (BleStatusView.connectionState != ConnectionState.CONNECTED) {
                BleConnectDialog.getInstance().show(getDialogFragmentManager(), "");
            }
        } else {
            requestBluetoothEnable();
        }
    }

    public final void initControllers() {
        // Every view and FaceTrackingSettings receive this single controller instance, so mode and
        // busy state are shared among them.
        cameraController = new CameraModeController();
        cameraController.attachCamera(this, cameraView, this);
        cameraController.bindViews(rootView);
        pingTouchView.setCameraController(cameraController);
        rightControlView.setCameraController(cameraController);
        leftSettingsView.setCameraController(cameraController);
        settingsView.setCameraController(cameraController);
        pingContainerView.setCameraController(cameraController);
        timeLapseView.setCameraController(cameraController);
        FaceTrackingSettings.getInstance().attach(cameraController);
    }

    public final void initDisplay() {
        countdownController = new CountdownTimer(countdownView, 3);
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        // getRealMetrics includes the system bar areas, so the size is the full panel and not the
        // app window.
        display.getRealMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        orientationListener = new OrientationListener();
        orientationListener.enable(this);
    }

    public final void bindViews() {
        rootView = findViewById(ViewIds.root_view);
        cameraView = findViewById(ViewIds.camera_view);
        pingTouchView = findViewById(ViewIds.ping_touch_view);
        rightControlView = findViewById(ViewIds.right_camera_view);
        leftSettingsView = findViewById(ViewIds.left_settings_view);
        pingContainerView = findViewById(ViewIds.container_view);
        flashOverlay = findViewById(ViewIds.flash_overlay);
        settingsView = findViewById(ViewIds.settings_view);
        countdownView = findViewById(ViewIds.tv_countdown);
        rectView = findViewById(ViewIds.rect_view);
        timeLapseView = findViewById(ViewIds.time_lapse_view);
    }

    public void animateFlashOverlay() {
        // The overlay fades from alpha 0.3 to 0 with the animator's default duration.
        ObjectAnimator animator = ObjectAnimator.ofFloat(flashOverlay, "alpha", 0.3f, 0);
        animator.start();
    }

    @Override
    public void onRotationChanged(int old, int current) {
        // The controller gets the orientation even while the guide shows, but the views are left
        // unrotated until it closes.
        cameraController.setOrientation(current);
        if (guideDialog != null && guideDialog.isShowing())
            return;
        // A current value of 90 gives 0 and a value of 0 gives -90, so the icons are turned
        // relative to that base.
        int orientationDeg = current - 90;
        rightControlView.rotateIcons(orientationDeg);
        leftSettingsView.animateRotation(orientationDeg);
        pingTouchView.updateRotation(orientationDeg);
        pingContainerView.rotateViews(orientationDeg);
        settingsView.rotateTo(orientationDeg);
        timeLapseView.applyOrientation(orientationDeg);
        BleConnectDialog.getInstance().animateRotation(orientationDeg);
        FaceTrackingSettings.getInstance().setOrientation(current);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PanoEvent event) {
        // Byte 5 of the payload selects the message, so the array needs at least six bytes. A
        // value of 0 also ends the panorama. Any value other than 0 or 1 posts an empty string.
        if (event.type == ClickType.MESSAGE_TIP && event.data != null) {
            byte[] data = (byte[]) event.data;
            String message = "";
            if (data[5] == 0) {
                message = getString(StringResources.gimbal_pano_fail);
                cameraController.finishPano();
            } else if (data[5] == 1) {
                message = getString(StringResources.gimbal_update_fail);
            }
            EventBus.getDefault().post(new StringHolder(message));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TrackRectHolder holder) {
        // The two rectangles are merged into their bounding box: (10,20,50,60) and (30,10,80,40)
        // give (10,10,80,60).
        Rect rect = new Rect();
        rect.set(Math.min(holder.first.left, holder.second.left), Math.min(holder.first.top, holder.second.top),
                Math.max(holder.first.right, holder.second.right), Math.max(holder.first.bottom, holder.second.bottom));
        final ProgressPathView progressPathView = new ProgressPathView(this);
        Rect frontRect = RectUtils.toSquare(rect);
        if (isPortrait()) {
            // In portrait the square is mirrored across the screen width, then rotated -90 degrees
            // about its own centre. With a width of 1080, left 100 and right 300 become 780 and
            // 980.
            frontRect.set(screenWidth - frontRect.right, frontRect.top, screenWidth - frontRect.left, frontRect.bottom);
            progressPathView.setPivotX(frontRect.centerX());
            progressPathView.setPivotY(frontRect.centerY());
            progressPathView.setRotation(-90);
        }
        pingContainerView.addView(progressPathView);
        progressPathView.startAnimation(frontRect);
        SoundPlayer.playSound(this, RawIds.face);
        // Runs on the main looper through uiHandler, which onDestroy clears. After 5 s a photo is
        // taken and the path view removed.
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The photo is taken without checking AppState.active or whether the camera is
                // busy.
                cameraController.takePhoto(false, false);
                pingContainerView.removeView(progressPathView);
            }
        }, 5000);
    }

}
