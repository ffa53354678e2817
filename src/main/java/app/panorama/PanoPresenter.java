/*
 * Drives one panorama shoot from the camera screen. startPano checks connection and state, builds
 * the target points and starts a PanoStitchTask with this object as its listener. A PanoEvent
 * click then triggers each capture after a delay, and a broadcast receiver hands every saved photo
 * path to the task. Task callbacks update the static state, which handleBack, checkState and
 * resumePreview read, and are forwarded to the PanoCallback on the activity's UI thread. The work
 * state and receiver are switched on in onStart and off by endWork, which cancel, complete and
 * error all run.
 */
package app.panorama;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.view.View;

import app.device.gimbal.command.AnalyticsReporter;
import app.device.gimbal.command.GimbalConfig;
import app.gimbal.event.ClickType;
import app.gimbal.event.PanoEvent;
import app.camera.state.CameraStateManager;
import app.capture.control.CameraPrefs;
import app.camera.state.CameraStates;
import app.data.DeviceConfig;
import ble.service.AppConfig;
import app.ids.StringIds;
import app.log.Logger;
import app.media.PhotoMode;
import app.power.StateManager;
import app.power.WorkState;
import app.toast.ToastManager;
import app.ui.ConfigStore;
import app.util.EventBusUtil;

import cap.phone.orientation.CAPOrientationManager;
import cap.phone.pano.CAPLPPanoDisplayer;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PanoPresenter implements PanoStitchTask.PanoTaskListener, CAPLPPanoDisplayer.CancelListener {
    /**
     * Static, so it is shared by every presenter; some task callbacks write it from worker
     * threads.
     */
    public static PanoState state = PanoState.NONE;
    public CAPLPPanoDisplayer displayer;
    public Activity activity;
    public PanoCallback listener;
    public PanoStitchTask task;
    public TakePhotoReceiver receiver;
    public static int spacing = 200;
    /**
     * Vertical offset of the upper and lower rows of the P_WIDE grid.
     */
    public static int rowOffset = 225;
    /**
     * Registers on EventBus at once so PanoEvent clicks reach onEventMainThread; release undoes
     * it.
     */
    public PanoPresenter(Activity activity, CAPLPPanoDisplayer displayer) {
        this.activity = activity;
        this.displayer = displayer;
        EventBusUtil.registerSafely(this);
    }

    /**
     * Returns -1 after a toast when the camera is disconnected or a lens switch is in progress, 5
     * when a shoot is already running, and 0 otherwise; startPano acts on these three outcomes.
     * Connection is checked first, so at most one toast is shown.
     */
    public final int checkState() {
        if (!AppConfig.getInstance().isConnected()) { // 判断相机是否连上
            ToastManager.showLong(activity.getResources().getString(StringIds.longan_error_notconnected));
            return -1;
        }

        if (DeviceConfig.getInstance().isSwitchingLens()) {
            ToastManager.showLong(activity.getResources().getString(StringIds.longan_error_switch_lens));
            return -1;
        }

        if (state == PanoState.PANO_TAKING) {
            return 5;
        }

        return 0;
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * Returns true to consume Back in every state but NONE; while a result is displayed it also
     * closes the displayer.
     */
    public boolean handleBack() {
        if (state == PanoState.PANO_STITCHING) {
            return true;
        } else if (state == PanoState.PANO_DISPLAYING) {
            displayer.onCancel();
            return true;
        } else if (state == PanoState.PANO_TAKING) {
            return true;
        }
        return false;
    }

    /**
     * Drops the activity and displayer and stops EventBus delivery; methods that use either field
     * must not run after this.
     */
    public void release() {
        activity = null;
        displayer = null;
        EventBusUtil.unregisterSafely(this);
    }

    public final void reset() {
    }

    /**
     * Run by onCancel, onComplete and onError, undoing the receiver registration and work-state
     * switch made in onStart.
     */
    public final void endWork() {
        unregisterPhotoReceiver();
        StateManager.getInstance().switchState(WorkState.WORK_FINE_PANORAMA, false);
    }

    public class TakePhotoReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each photo-saved broadcast carries the file path in the path extra; it is dropped
            // when no task is running.
            if (task != null) {
                String path = intent.getStringExtra("path");
                task.onImageSaved(path);
                // The reported value 3 differs from the 0 to 2 that toPanoType yields for
                // startPano's report.
                if (GimbalConfig.getInstance().reportEnabled) {
                    AnalyticsReporter.reportPanoType((byte) 3);
                }
            }
        }
    }

    /**
     * Makes a fresh receiver and keeps it in receiver so unregisterPhotoReceiver can remove it.
     */
    public final void registerPhotoReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("OSMO_PHONE_TAKE_PHOTO");
        receiver = new TakePhotoReceiver();
        // From Android 13 a runtime receiver must declare its export flag. NOT_EXPORTED limits
        // delivery to this app's own broadcasts; before 13 the manifest's signature permission,
        // which only this app holds, does the same.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity.registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            activity.registerReceiver(receiver, intentFilter, activity.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
    }

    /**
     * The null check and the reset to null let repeated calls pass, since endWork may run after
     * the receiver is already gone.
     */
    public final void unregisterPhotoReceiver() {
        if (receiver != null) {
            activity.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    /**
     * While shooting, cancel on the task calls back into onCancel here, which sets state to NONE,
     * reports result 2 and runs endWork before the camera returns to picture preview. The stop
     * report and the return value 0 happen in every state.
     */
    public int resumePreview() {
        if (state == PanoState.PANO_TAKING) {
            if (task != null) {
                task.cancel();
                task = null;
            }

            CameraStateManager.getInstance().changeState(CameraStates.CameraStateType.CAMERASTATE_TAKEPICTURE_PREVIEW, true);
        }
        AnalyticsReporter.reportPanoStop();
        return 0;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PanoEvent event) {
        if (event.type == ClickType.PANAORAMA) {
            // The Handler is built on the main thread, where this subscriber runs, so the capture
            // runs there 500 ms later; task is read at that moment, so a shoot cancelled in the
            // gap takes no picture.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (task != null) {
                        task.startCapture();
                    }
                }
            }, 500);
        }
    }

    /**
     * Static setter, used where a parameter named state hides the field.
     */
    public static PanoState setState(PanoState newState) {
        state = newState;
        return newState;
    }

    public void startPano(PhotoMode panoType, boolean isSupportPTZ) {
        // The static stitching flag blocks a new shoot while a previous stitch is still running.
        if (PanoStitchTask.stitching) return;
        int result = checkState();
        if (result == 0) {
            // Closes any displayed result before a new shoot.
            if (displayer.isShown()) {
                displayer.onCancel();
            }
            CameraStateManager.getInstance().changeState(CameraStates.CameraStateType.CAMERASTATE_TAKEPICTURE, true);
            // Quality preference, 2 when unset, passed to the task.
            int performance = ConfigStore.getInt(activity, CameraPrefs.KEY_PANO_QUALITY, 2);
            task = new PanoStitchTask(this, panoType, buildPoints(panoType, isSupportPTZ), performance);
            task.setListener(this);
            // Sends the first point and triggers onStart, which sets PANO_TAKING; later points
            // advance as photos are saved.
            task.startNextPoint();
            AnalyticsReporter.reportPanoType(toPanoType(panoType));
        } else if (result == 5) {
            resumePreview();
        } else {
            Logger.getInstance().error("CAPLPPanoPresenter", "CAPMethod : startPano error" + result, true, false);
        }
    }

    /**
     * P_180 maps to 0, P_330 to 1, P_WIDE to 2, and any other mode also to 0.
     */
    public final byte toPanoType(PhotoMode panoType) {
        if (panoType == PhotoMode.P_180) {
            return 0;
        } else if (panoType == PhotoMode.P_330) {
            return 1;
        } else if (panoType == PhotoMode.P_WIDE) {
            return 2;
        }
        return 0;
    }

    /**
     * As a side effect this sets the static spacing: 140 when isUpright() is true, otherwise
     * 200. For example, P_180 with spacing 200 gives x = -800, -400, 0, 400, 800. Unknown modes
     * return null.
     */
    public final PanoPoint[] buildPoints(PhotoMode panoType, boolean isSupportPTZ) {
        if (CAPOrientationManager.getInstance().isUpright()) {
            spacing = 140;
        } else {
            spacing = 200;
        }
        // P_330 uses odd multiples, so its eight points are symmetric with none at 0; for example,
        // spacing 140 gives -980 to 980. P_WIDE is a 3 by 3 grid listed from y = 225 down to -225,
        // with x = -400, 0 and 400 when spacing is 200.
        switch (panoType) {
            case P_180:
                return new PanoPoint[]{
                        new PanoPoint(-4 * spacing, 0),
                        new PanoPoint(-2 * spacing, 0),
                        new PanoPoint(0, 0),
                        new PanoPoint(2 * spacing, 0),
                        new PanoPoint(4 * spacing, 0),
                };
            case P_330:
                return new PanoPoint[]{
                        new PanoPoint(-7 * spacing, 0),
                        new PanoPoint(-5 * spacing, 0),
                        new PanoPoint(-3 * spacing, 0),
                        new PanoPoint(-1 * spacing, 0),
                        new PanoPoint(1 * spacing, 0),
                        new PanoPoint(3 * spacing, 0),
                        new PanoPoint(5 * spacing, 0),
                        new PanoPoint(7 * spacing, 0),
                };
            case P_WIDE:
                return new PanoPoint[]{
                        new PanoPoint(-2 * spacing, rowOffset),
                        new PanoPoint(0, rowOffset),
                        new PanoPoint(2 * spacing, rowOffset),
                        new PanoPoint(-2 * spacing, 0),
                        new PanoPoint(0, 0),
                        new PanoPoint(2 * spacing, 0),
                        new PanoPoint(-2 * spacing, -rowOffset),
                        new PanoPoint(0, -rowOffset),
                        new PanoPoint(2 * spacing, -rowOffset),
                };
        }
        return null;
    }

    @Override
    public void onStart() {
        state = PanoState.PANO_TAKING;
        if (listener != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    listener.onTakingStarted();
                }
            });
        }
        registerPhotoReceiver();
        StateManager.getInstance().switchState(WorkState.WORK_FINE_PANORAMA, true);
    }

    @Override
    public void onCancel() {
        reset();
        state = PanoState.NONE;
        if (listener != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    listener.onResult(2, null);
                }
            });
        }
        endWork();
    }

    @Override
    public void onProgress(final int state, final int currentPic, final int totalPic) {
        if (state == 1) {
            setState(PanoState.PANO_TAKING);
        } else if (state == 2) {
            setState(PanoState.PANO_STITCHING);
            reset();
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    displayer.showProgressLayer();
                }
            });
        }
        if (listener != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    listener.onStateChanged(state, currentPic, totalPic);
                }
            });
        }
    }

    @Override
    public void onComplete(final Uri uri) {
        setState(PanoState.NONE);
        if (listener != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    listener.onResult(0, uri);
                }
            });
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CameraStateManager.getInstance().changeState(CameraStates.CameraStateType.CAMERASTATE_TAKEPICTURE_PANO_PREVIEW, true);
                displayer.setVisibility(View.VISIBLE);
                displayer.showImage(uri);
                setState(PanoState.PANO_DISPLAYING);
            }
        });
        endWork();
    }

    @Override
    public void onError(int code) {
        setState(PanoState.NONE);
        reset();
        if (listener != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    listener.onResult(1, null);
                    displayer.onCancel();
                    ToastManager.showShortResource(StringIds.lp_pano_failed_txt);
                }
            });
        }
        endWork();
    }

    @Override
    public void onCancelled() {
        setState(PanoState.NONE);
    }

    public void setListener(PanoCallback listener) {
        this.listener = listener;
    }

}
