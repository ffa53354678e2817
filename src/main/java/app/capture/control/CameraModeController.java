/*
 * Coordinates a CameraView and its overlay views for one control activity, turning shutter
 * presses, wheel input and gimbal events into photos, video clips, panoramas, time-lapse and
 * template recordings. attachCamera stores the activity, hooks the camera's picture, filter and
 * video callbacks and registers on EventBus, and bindViews then looks up the overlays and builds
 * the countdown, reading preferences through the activity that attachCamera set. Finished photos
 * and clips are announced as ClipEvent and AppEvent posts. While a panorama runs, shots go to
 * files and their paths are collected until the expected count starts stitching on
 * ThreadPools.executor, and saved video clips collect in recordedUris and are merged when
 * STOP_RECORD arrives. The mode field, the panorama flags and both lists are shared between
 * UI-thread handlers and pool tasks, and onDestroy stops the camera and unregisters.
 */
package app.capture.control;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cap.publics.widget.GridLineView;
import cap.publics.widget.PanoLineView;

import com.dy.capture.activity.CameraControlActivity;
import com.dy.capture.camera.CameraView;
import com.dy.capture.view.PingContainerView;
import com.dy.capture.view.PingTouchView;
import com.dy.capture.view.RatioFrameLayout;
import com.dy.capture.view.RightCameraControlView;
import com.dy.capture.view.TargetRectView;
import com.dy.capture.view.TemplateModeView;
import com.dy.capture.view.timelapse.TimeLapseView;
import com.lerp.pano.ImagesStitch;

import app.capture.BaseActivity;
import app.capture.CountdownTimer;
import app.capture.SoundPlayer;
import app.res.R;
import app.res.strings.RawIds;
import app.res.strings.StringResources;
import app.res.strings.ViewIds;
import app.camera.CameraController;
import app.camera.FilterType;
import app.camera.size.Size2;
import app.camera.size.Resolution;
import app.capture.dialog.GuideDialog;
import app.capture.dialog.HitchcockDialog;
import app.capture.dialog.PanoPreviewDialog;
import app.capture.dialog.StorySelectDialog;
import app.capture.dialog.TwoButtonDialog;
import app.capture.main.event.AppEvent;
import app.capture.event.ClipEvent;
import app.capture.event.ClipInfo;
import app.state.AppState;
import app.filter.FilterCallback;
import app.filter.gl.effect.EffectFilter;
import app.gimbal.AppController;
import app.gimbal.command.AnalyticsEvent;
import app.device.gimbal.command.AnalyticsReporter;
import app.gimbal.event.PanoEvent;
import app.media.MediaFiles;
import app.media.MediaStoreHelper;
import app.media.PhotoMode;
import app.media.StringHolder;
import app.media.ThreadPools;
import app.media.VideoMerger;
import app.util.PrefsHelper;
import app.util.meta.MetaKey;
import app.util.meta.MetaKeys;
import app.util.meta.MetaWriter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Drives the camera view for the control activity: capture modes, recording,
 * panorama stitching, time-lapse and template clips.
 */
@SuppressWarnings("all")
public class CameraModeController {

    /**
     * Declaration order matters: when slow motion is supported, switchMode's index equals each
     * constant's ordinal, from 0 for panorama to 6 for template.
     */
    public enum CaptureMode {
        MODE_PANO,
        MODE_PHOTO,
        MODE_VIDEO,
        MODE_SLOW,
        MODE_HITCHCOCK,
        MODE_TIMELAPSE,
        MODE_TEMPLATE
    }

    /**
     * Set in attachCamera by casting the passed context and set back to null in onDestroy; nearly
     * every dialog, preference read and runOnUiThread call in this class goes through it.
     */
    public CameraControlActivity activity;
    public View rootView;

    /**
     * This view and the other overlay views below are looked up from the root layout in bindViews,
     * so they are null until that call.
     */
    public TimeLapseView timeLapseView;
    /**
     * Parent of templateModeView: showTemplate adds the inflated template view here, and
     * switchMode and the merge completion remove it again.
     */
    public PingContainerView pingContainer;
    public TextView countdownText;
    public TextView panoCountText;
    public PanoLineView panoLineView;
    public RightCameraControlView rightControlView;
    public GridLineView gridLineView;
    public TargetRectView targetRectView;

    /**
     * Application context taken in attachCamera; preference writes, the content resolver and
     * face-tracking starts use it instead of the activity.
     */
    public Context appContext;
    public ContentResolver contentResolver;

    /**
     * Written only by switchMode, but read by the camera callbacks to route each result: a
     * time-lapse frame goes to timeLapseView, anything else is flashed, sounded and stored.
     */
    public CaptureMode mode = CaptureMode.MODE_VIDEO;
    /**
     * Created in bindViews around countdownText. It serves both the photo countdown from takePhoto
     * and the fixed 5-second panorama countdown, and its finish listener takes the picture.
     */
    public CountdownTimer countdown;

    public CameraView cameraView;
    public RatioFrameLayout ratioLayout;
    public TemplateModeView templateModeView;
    /**
     * Kept by switchMode: true after panorama or photo, false after any video-like mode, so it
     * follows the last switch rather than the initial mode value.
     */
    public boolean photoMode = true;
    public PingTouchView pingTouchView;
    /**
     * Created when the collected shots reach panoMaxCount and shows the stitch result;
     * startPanoCapture dismisses a leftover one before a new panorama.
     */
    public PanoPreviewDialog progressDialog;

    /**
     * Becomes true one second after startPanoCapture. While it is true, both picture callbacks
     * write shots to files instead of the media store, and the ClipEvent handler collects their
     * paths. The stitch task and finishPano clear it.
     */
    public boolean panoRunning = false;
    /**
     * Taken from byte 6 of a PANAORAMA event's data; the stitch starts when panoPhotoPaths.size()
     * equals it exactly.
     */
    public int panoMaxCount;
    /**
     * True from queuing the stitch task until the task finishes stitching; onShutterClick returns
     * at once while it is set.
     */
    public boolean stitching = false;
    /**
     * Last rotation given to setOrientation, starting at 90.
     */
    public int orientation = 90;
    /**
     * File paths of the current panorama's shots in arrival order; the stitcher receives them in
     * this order, and finishPano deletes the files and empties the list.
     */
    public List<String> panoPhotoPaths = new ArrayList<>();
    /**
     * When true, the STOP_RECORD handler leaves recordedUris untouched, so clips keep accumulating
     * across stops.
     */
    public boolean stopRecordingPending;
    /**
     * Shared by the camera-switch debounce and the video shutter debounce, so a camera switch also
     * blocks a shutter press for two seconds and the other way round.
     */
    public long lastSwitchTime;
    /**
     * Toggled by the focus-zoom image in bindViews: true while the image is not selected, false
     * while it is.
     */
    public boolean focusZoomOn = true;

    /**
     * Media-store Uris of clips saved since the last STOP_RECORD. When that event arrives with
     * more than one entry, the clips are merged into one video and the originals are deleted on
     * success.
     */
    public ArrayList<Uri> recordedUris = new ArrayList<>();
    /**
     * Recording length in minutes, -1 when none is set. The time-lapse shutter refuses to start
     * while the value is zero or below.
     */
    public static float timeLapseDuration = -1F;

    /**
     * Pairs of raw resource id and file name; showTemplate uses index 0 to 4 in the order of its
     * template branches, passing both halves to setupClips.
     */
    public static Pair<Integer, String>[] templateMusic = new Pair[]{
            new Pair(RawIds.shishang, "shishang.aac"),
            new Pair(RawIds.youxian, "youxian.aac"),
            new Pair(RawIds.qingkuai, "qingkuai.aac"),
            new Pair(RawIds.langman, "langman.aac"),
            new Pair(RawIds.donggan, "donggan.aac")
    };

    public boolean isTemplateMode() {
        return this.mode == CaptureMode.MODE_TEMPLATE;
    }

    public String[] getCameraIds() {
        return this.cameraView.getCameraId();
    }

    public boolean is1080p60Supported() {
        return this.cameraView.is1080p60Supported();
    }

    public void setFlash(int state) {
        this.cameraView.setFlash(state);
    }

    public void setFilter(int index) {
        this.cameraView.setFilter(FilterType.createFilter(index, this.activity));
    }

    /**
     * Recording counts as busy: the video and time-lapse shutter paths then stop instead of
     * starting, and gimbal camera switches are ignored.
     */
    public boolean isCameraBusy() {
        return this.cameraView.isRecording();
    }

    /**
     * Reports whether the camera preview is ready.
     */
    public boolean isCameraOpened() {
        return this.cameraView.isPreviewReady();
    }

    public void setGridType(int gridType) {
        this.gridLineView.setType(gridType);
    }

    public boolean is720p60Supported() {
        return this.cameraView.is720p60Supported();
    }

    public Resolution getPreviewSize() {
        return this.cameraView.getPreviewSize();
    }

    public boolean is4kSupported() {
        return this.cameraView.is4kSupported();
    }

    public boolean isFilterActive() {
        return this.cameraView.isFilterActive();
    }

    public Float getMinLensDistance() {
        return this.cameraView.getMinLensDistance();
    }

    public boolean isSlowMotionSupported() {
        return this.cameraView.isSlowMotionSupported();
    }

    /**
     * True when the camera offers video stabilization.
     */
    public boolean isStabilizationSupported() {
        return this.cameraView.isStabilizationSupported();
    }

    public void restartCamera() {
        this.cameraView.fadeAndRestart();
    }

    public void stopRecording() {
        this.cameraView.stopRecording();
    }

    public void startMirroring() {
        this.cameraView.setMirrored(true);
    }

    public void stopMirroring() {
        this.cameraView.setMirrored(false);
    }

    public Size2 getAspectRatio() {
        return this.cameraView.getAspectRatio();
    }

    public boolean isPanoRunning() {
        return this.panoRunning;
    }

    public boolean isFacingFront() {
        return this.cameraView.isFacingFront();
    }

    public final void startHitchcockTip() {
        // On the first use, while the hitchcock_tip preference is false, tracking starts only
        // after the dialog's confirm button is pressed; otherwise it starts straight away. In both
        // branches a start is skipped when tracking already runs, and TargetRectView.guideShown is
        // cleared just before starting.
        if (!PrefsHelper.getBoolean(this.activity, "hitchcock_tip", false)) {
            HitchcockDialog dialog = new HitchcockDialog();
            dialog.show(this.activity.getFragmentManager(), "");
            dialog.setConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!FaceTrackingSettings.getInstance().isTracking()) {
                        TargetRectView.guideShown = false;
                        FaceTrackingSettings.getInstance().startTracking(CameraModeController.this.appContext, false, false);
                    }

                }
            });
        } else if (!FaceTrackingSettings.getInstance().isTracking()) {
            TargetRectView.guideShown = false;
            FaceTrackingSettings.getInstance().startTracking(this.appContext, false, false);
        }

    }

    public final void startPanoCapture() {
        // Focus is set on the frame center with auto-lock and FOCUS_LOCK is posted, so every shot
        // in the sweep shares one focus.
        this.focusAt(0.5F, 0.5F, true);
        EventBus.getDefault().post(AppEvent.FOCUS_LOCK);
        // panoRunning only becomes true after a 1000 ms delay, so a picture delivered within that
        // second still goes to the media store and is not collected as a panorama shot.
        this.targetRectView.postDelayed(new Runnable() {
            @Override
            public void run() {
                AnalyticsReporter.reportPanoType((byte) CameraPrefs.getPanoMode(CameraModeController.this.activity));
                CameraModeController.this.panoRunning = true;
                EventBus.getDefault().post(AppEvent.START_PANO);
            }
        }, 1000L);
        // Closes the result dialog of an earlier panorama, which stays open after finishPano.
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
        }

    }

    /**
     * Index mapping depends on the camera. With slow motion, 0 to 6 follow the enum order. Without
     * it there is no slow-motion entry, so 3 is Hitchcock, 4 time-lapse and 5 template, and 6
     * changes nothing. An unmatched index keeps the current mode, but everything after the switch
     * still runs.
     */
    public void switchMode(int mode) {
        if (this.isSlowMotionSupported()) {
            switch (mode) {
                case 0:
                    this.mode = CaptureMode.MODE_PANO;
                    break;
                case 1:
                    this.mode = CaptureMode.MODE_PHOTO;
                    break;
                case 2:
                    this.mode = CaptureMode.MODE_VIDEO;
                    break;
                case 3:
                    this.mode = CaptureMode.MODE_SLOW;
                    // Slow motion forces a 16:9 layout; setAspectRatio ignores requests while the
                    // mode is slow, so this ratio holds until another mode is chosen.
                    this.ratioLayout.setAspectRatio(Size2.RATIO_16_9);
                    break;
                case 4:
                    this.mode = CaptureMode.MODE_HITCHCOCK;
                    this.startHitchcockTip();
                    break;
                case 5:
                    this.mode = CaptureMode.MODE_TIMELAPSE;
                    break;
                case 6: {
                    this.mode = CaptureMode.MODE_TEMPLATE;
                    // The picker gets this controller so it can call back into it;
                    // TemplateModeView.busy is set while it is open, and leaving it resets the
                    // right-hand wheel.
                    StorySelectDialog dialog = new StorySelectDialog();
                    dialog.setTemplate(this);
                    dialog.show(this.activity.getFragmentManager(), "");
                    TemplateModeView.busy = true;
                    dialog.setExitListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            CameraModeController.this.rightControlView.resetWheel();
                        }
                    });
                    break;
                }
                default:
                    break;
            }
        } else if (mode == 0) {
            this.mode = CaptureMode.MODE_PANO;
        } else if (mode == 1) {
            this.mode = CaptureMode.MODE_PHOTO;
        } else if (mode == 2) {
            this.mode = CaptureMode.MODE_VIDEO;
        } else if (mode == 3) {
            this.mode = CaptureMode.MODE_HITCHCOCK;
            this.startHitchcockTip();
        } else if (mode == 4) {
            this.mode = CaptureMode.MODE_TIMELAPSE;
        } else if (mode == 5) {
            this.mode = CaptureMode.MODE_TEMPLATE;
            StorySelectDialog dialog = new StorySelectDialog();
            dialog.setTemplate(this);
            dialog.show(this.activity.getFragmentManager(), "");
            TemplateModeView.busy = true;
            dialog.setExitListener(new View.OnClickListener() {
                public void onClick(View v) {
                    CameraModeController.this.rightControlView.resetWheel();
                }
            });
        }

        // The camera receives the mode even when the index matched nothing and the mode did not
        // change.
        this.cameraView.setCameraMode(this.mode);
        // Video-like modes turn photoMode off and panorama and photo turn it back on. The flag
        // only changes when it differs from what the new mode wants.
        if (this.photoMode && (this.mode == CaptureMode.MODE_VIDEO || this.mode == CaptureMode.MODE_SLOW || this.mode == CaptureMode.MODE_TEMPLATE || this.mode == CaptureMode.MODE_HITCHCOCK || this.mode == CaptureMode.MODE_TIMELAPSE)) {
            this.photoMode = false;
        } else if (!this.photoMode && (this.mode == CaptureMode.MODE_PANO || this.mode == CaptureMode.MODE_PHOTO)) {
            this.photoMode = true;
        }

        if (this.mode == CaptureMode.MODE_PANO) {
            // Entering panorama shows or hides the guide line for the current pano type and resets
            // zoom to 1.0.
            this.updatePanoLine();
            this.cameraView.setZoom(1.0F);
            // The guide dialog appears until it has been dismissed once, because dismissing writes
            // key_guide_pano as true.
            if (!PrefsHelper.getBoolean(this.activity, "key_guide_pano")) {
                GuideDialog dialog = new GuideDialog(this.activity, this.rootView, GuideDialog.GuideType.PANO);
                dialog.show();
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        PrefsHelper.putBoolean(CameraModeController.this.appContext, "key_guide_pano", true);
                    }
                });
            }
        } else {
            this.panoLineView.setVisibility(View.GONE);
        }

        // Any template view from an earlier session is removed on every switch, including a switch
        // into template mode, so a new one only appears through showTemplate.
        if (this.templateModeView != null) {
            this.pingContainer.removeView(this.templateModeView);
            this.templateModeView = null;
        }

        // The CaptureMode value itself is posted, so subscribers taking CaptureMode learn the new
        // mode.
        EventBus.getDefault().post(this.mode);
    }

    public void applyZoom(float delta) {
        // Zoom is scaled by the factor: with delta 1.1 at zoom 2.0 the request is 2.2.
        float newZoom = delta * this.cameraView.getZoom();
        this.cameraView.setZoom(newZoom);
        // The zoom is read back after setting so the label and progress show the value the camera
        // view holds, which may differ from the request.
        newZoom = this.cameraView.getZoom();
        // Zoom is shown as progress across 1.0 up to CameraController.maxZoomLevel. For example, with
        // maxZoomLevel 5 and zoom 3.0, (3 - 1) * 100 / (5 - 1) = 50.
        int progress = (int) ((newZoom - 1.0F) * 100.0F / (CameraController.maxZoomLevel - 1.0F));
        this.pingTouchView.showValue(String.format("%.1fx", newZoom), progress);
    }

    public void takePhoto(boolean fromWheel, boolean starting) {
        // Countdown length in seconds comes from the camera preferences; 0 disables it.
        int time = CameraPrefs.getCountdown(this.activity);
        // The countdown path is used only for a plain button press with a non-zero wheel
        // preference. A second press while the countdown is running cancels it and re-enables the
        // wheel. Every other call takes the picture immediately.
        if (!starting && !fromWheel && time != 0) {
            if (this.isCountdownRunning()) {
                this.countdown.reset();
                this.rightControlView.setEnableWheel(true);
            } else {
                this.countdown.setSeconds(time);
                this.countdown.start();
                this.rightControlView.setEnableWheel(false);
            }
        } else {
            this.takePictureNow();
        }

    }

    public boolean isCountdownRunning() {
        return this.countdown.isRunning();
    }

    /**
     * Despite the name, this adjusts manual focus distance on the back camera. The front camera
     * posts a message and shows 0 instead.
     */
    public void applyExposureDistance(float delta) {
        int progress;
        float newDistance;
        if (this.isFacingFront()) {
            EventBus.getDefault().post(new StringHolder(this.activity.getString(StringResources.lp_unsupport_save_to_external_title)));
            newDistance = 0.0F;
            progress = 0;
        } else {
            float lensDistance = this.cameraView.getLensDistance();
            // Distances below 0.05 are lifted to 0.05 so the multiplication can move away from
            // zero.
            if (lensDistance < 0.05F) {
                lensDistance = 0.05F;
            }

            newDistance = delta * lensDistance;
            // When the camera rejects the new distance, the display falls back to the previous
            // one.
            if (!this.cameraView.setFocusDistance(newDistance)) {
                newDistance = lensDistance;
            }

            // Progress runs inverted against the usable range. With a minimum lens distance of 10
            // and a new distance of 4.95: 100 - (int)(495 / 9.95) = 100 - 49 = 51.
            progress = 100 - (int) (100.0F * newDistance / (this.getMinLensDistance() - 0.05F));
        }

        // The label uses the same inversion: with the numbers above, 10 + 0.05 - 4.95 shows
        // "5.10".
        this.pingTouchView.showValue(String.format("%.2f", this.getMinLensDistance().floatValue() + 0.05F - newDistance), progress);
    }

    public void setExposure(double value) {
        this.cameraView.setExposure(value);
    }

    public void focusAt(float x, float y, boolean autoLock) {
        // startPanoCapture and startRecording call this with 0.5, 0.5 and autoLock set.
        this.cameraView.focusAt(x, y, autoLock);
    }

    public void resetFocus() {
        this.cameraView.resetFocus();
    }

    /**
     * The context must be a CameraControlActivity or the cast throws ClassCastException. Call once
     * per controller: EventBus throws if the same subscriber is registered twice, and bindViews
     * reads preferences through the activity set here.
     */
    public void attachCamera(Context context, CameraView camera, Activity lifecycleOwner) {
        this.activity = (CameraControlActivity) context;
        this.appContext = context.getApplicationContext();
        this.contentResolver = this.appContext.getContentResolver();
        this.cameraView = camera;
        camera.addCallback(new CameraView.CameraCallback() {
            @Override
            public void onPictureTaken(CameraView cameraView, final byte[] data) {
                super.onPictureTaken(cameraView, data);
                if (CameraModeController.this.mode == CaptureMode.MODE_TIMELAPSE) {
                    final Bitmap bmp = BitmapFactory.decodeByteArray(data, 0, data.length);
                    CameraModeController.this.activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            CameraModeController.this.timeLapseView.addPhoto(bmp);
                        }
                    });
                } else {
                    CameraModeController.this.activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            CameraModeController.this.activity.animateFlashOverlay();
                            SoundPlayer.playSound(CameraModeController.this.activity, RawIds.shutter_1);
                        }
                    });
                    // Holds the original bytes unless the mirror branch below replaces them with
                    // the re-encoded image.
                    byte[] mData = data;
                    // The raw JPEG is decoded, optionally turned -90 degrees when the device is at
                    // rotation 0 or 180 but the image is wider than tall, mirrored horizontally,
                    // then re-encoded at JPEG quality 100. This happens only when
                    // isFacingFront() holds and the mirror preference is on.
                    if (CameraModeController.this.isFacingFront() && CameraPrefs.isMirrorEnabled(CameraModeController.this.appContext)) {
                        Bitmap bm = BitmapFactory.decodeByteArray(data, 0, data.length);
                        Matrix matrix = new Matrix();
                        int rotation = BaseActivity.rotation;
                        // The -90 degree turn is set first and the mirror scale is applied after
                        // it, so a wide image taken upright is rotated and then flipped.
                        if ((rotation == 0 || rotation == 180) && bm.getWidth() > bm.getHeight()) {
                            matrix.setRotate(-90.0F);
                        }

                        matrix.postScale(-1.0F, 1.0F);
                        bm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
                        mData = out.toByteArray();
                    }

                    Uri uri;
                    // During a panorama the shot becomes a file and the event carries only its
                    // path for the ClipEvent handler to collect; otherwise it goes to the media
                    // store and the event carries only the Uri.
                    if (CameraModeController.this.panoRunning) {
                        String image = MediaFiles.externalDir + File.separator + MediaStoreHelper.buildFileName(true);
                        MediaFiles.writeBytesToFile(image, mData);
                        EventBus.getDefault().post(new ClipEvent((Uri) null, image));
                    } else {
                        uri = MediaStoreHelper.insertBytes(CameraModeController.this.contentResolver, mData, MediaStoreHelper.buildFileName(true));
                        EventBus.getDefault().post(new ClipEvent(uri, (String) null));
                    }

                }
            }

            @Override
            public void onVideoSaved(CameraView cameraView, final Uri uri) {
                if (CameraModeController.this.mode == CaptureMode.MODE_TIMELAPSE) {
                    boolean externalMode = CameraPrefs.getTimelapseMode(CameraModeController.this.activity) == 0;
                    if (!externalMode) {
                        CameraModeController.this.timeLapseView.reset();
                        AnalyticsReporter.reportTimeLapse(AnalyticsEvent.STOP_EXE, 0);
                    }
                } else if (CameraModeController.this.mode != CaptureMode.MODE_TEMPLATE && CameraModeController.this.mode != CaptureMode.MODE_HITCHCOCK && CameraModeController.this.mode != CaptureMode.MODE_TIMELAPSE) {
                    CameraModeController.this.recordedUris.add(uri);
                }

                // Both events are posted in every mode, so the STOP_RECORD handler runs after each
                // saved clip.
                EventBus.getDefault().post(new ClipEvent(uri, (String) null));
                EventBus.getDefault().post(AppEvent.STOP_RECORD);
            }

            @Override
            public void onCameraSwitched() {
                FaceTrackingSettings.getInstance().setFrontCamera(isFacingFront());
                EventBus.getDefault().post(AppEvent.REFRESH_FACING);
            }
        });
        camera.setFilterCallBack(new FilterCallback() {
            @Override
            public void onFiltered(Bitmap image) {
                if (CameraModeController.this.mode == CaptureMode.MODE_TIMELAPSE) {
                    final Bitmap bitmap = image;
                    CameraModeController.this.activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            CameraModeController.this.timeLapseView.addPhoto(bitmap);
                        }
                    });
                } else {
                    CameraModeController.this.activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            CameraModeController.this.activity.animateFlashOverlay();
                            SoundPlayer.playSound(CameraModeController.this.activity, RawIds.shutter_1);
                        }
                    });
                    Bitmap picture = image;
                    // On this path the front-camera image is flipped when the mirror preference is
                    // off, the reverse of the JPEG path.
                    if (CameraModeController.this.isFacingFront() && !CameraPrefs.isMirrorEnabled(CameraModeController.this.appContext)) {
                        Matrix matrix = new Matrix();
                        matrix.postScale(-1.0F, 1.0F);
                        picture = Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), matrix, true);
                    }

                    Uri uri;
                    if (CameraModeController.this.panoRunning) {
                        String path = MediaFiles.externalDir + File.separator + MediaStoreHelper.buildFileName(true);
                        MediaFiles.saveBitmapToFile(path, picture);
                        EventBus.getDefault().post(new ClipEvent((Uri) null, path));
                    } else {
                        uri = MediaStoreHelper.insertBitmap(CameraModeController.this.contentResolver, picture, MediaStoreHelper.buildFileName(true));
                        EventBus.getDefault().post(new ClipEvent(uri, (String) null));
                        // Metadata is written only on API level 24 and above, and only to images
                        // put in the media store, not to panorama shot files.
                        if (Build.VERSION.SDK_INT >= 24) {
                            MetaWriter.writeMetadata(uri, CameraModeController.this.contentResolver, MediaFiles.getRelativePath(CameraModeController.this.appContext));
                        }
                    }

                }
            }

            @Override
            public void onVideoFile(final File file) {
                ThreadPools.executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        SystemClock.sleep(1600L);
                        Uri uri = MediaStoreHelper.insertVideoFromFile(CameraModeController.this.contentResolver, file.getAbsolutePath());
                        file.delete();
                        if (CameraModeController.this.mode != CaptureMode.MODE_TEMPLATE) {
                            CameraModeController.this.recordedUris.add(uri);
                        }

                        // The Uri is added to recordedUris before STOP_RECORD is posted, so the
                        // handler already counts this clip.
                        EventBus.getDefault().post(new ClipEvent(uri, (String) null));
                        EventBus.getDefault().post(AppEvent.STOP_RECORD);
                    }
                });
            }

            @Override
            public void onBytes(byte[] nv21) {
                // Each NV21 preview frame goes to face tracking.
                FaceTrackingSettings.getInstance().submitFrame(nv21);
            }

            @Override
            public void onError(Exception ex) {
            }
        });
        EventBus.getDefault().register(this);
    }

    /** Collects panorama shots and stitches them once the expected count has arrived. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ClipEvent event) {
        // Only acts while a panorama runs. The path is added as is; shots from the file branch of
        // the camera callbacks carry one.
        if (this.panoRunning) {
            this.panoPhotoPaths.add(event.path);
            // With panoMaxCount 5, shots one to four update the counter to "1/5" through "4/5" and
            // the fifth starts stitching.
            if (this.panoPhotoPaths.size() == this.panoMaxCount) {
                this.progressDialog = new PanoPreviewDialog();
                this.progressDialog.show(this.activity.getFragmentManager(), "");
                // Set before the task is queued, so a shutter press meanwhile is swallowed.
                this.stitching = true;
                ThreadPools.executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        int quality = CameraPrefs.getPanoQuality(CameraModeController.this.activity);
                        // Quality preference 0 stitches at scale 0.5, 1 at 0.8, and any other
                        // value at full scale 1.0.
                        float scale = quality != 0 ? (quality != 1 ? 1.0F : 0.8F) : 0.5F;
                        // The paths are copied into an array for the native stitcher.
                        String[] paths = new String[CameraModeController.this.panoPhotoPaths.size()];
                        for (int i = 0; i < CameraModeController.this.panoPhotoPaths.size(); i++) {
                            paths[i] = CameraModeController.this.panoPhotoPaths.get(i);
                        }
                        String output = MediaFiles.externalDir + File.separator + MediaStoreHelper.buildFileName(true) + ".jpg";
                        final int[] result = ImagesStitch.stitchImages(paths, output, CameraPrefs.getPanoMode(CameraModeController.this.activity), 0, 0.18F, 0.18F, 50, scale, 0);
                        // Both flags are cleared before the result ClipEvent is posted below, so
                        // that event is not collected as another panorama shot, and the shutter
                        // works again.
                        CameraModeController.this.stitching = false;
                        CameraModeController.this.panoRunning = false;
                        // result[0] is the stitch status, 0 when stitched (as PanoStitchTask reads
                        // it). The same value goes to the dialog in both branches.
                        if (result[0] == 0) {
                            File file = new File(output);
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inJustDecodeBounds = true;
                            BitmapFactory.decodeFile(output, options);
                            HashMap<MetaKey, Object> meta = new HashMap<>();
                            // The shot count picks the projection tag: 5 gives P_180, 8 gives
                            // P_330, 9 gives P_WIDE. Any other count writes the metadata with no
                            // projection entry.
                            int count = CameraModeController.this.panoPhotoPaths.size();
                            if (count == 5) {
                                meta.put(MetaKeys.PROJECTION_TYPE, PhotoMode.P_180.toString());
                            } else if (count == 8) {
                                meta.put(MetaKeys.PROJECTION_TYPE, PhotoMode.P_330.toString());
                            } else if (count == 9) {
                                meta.put(MetaKeys.PROJECTION_TYPE, PhotoMode.P_WIDE.toString());
                            }
                            MetaWriter.writeMetadata(file, meta);
                            // The stitched file is copied into the media store and announced, and
                            // then the file in the external directory is deleted.
                            final Uri uri = MediaStoreHelper.insertImageFromFile(CameraModeController.this.contentResolver, output);
                            EventBus.getDefault().post(new ClipEvent(uri, (String) null));
                            file.delete();
                            CameraModeController.this.activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The dialog and finishPano run on the UI thread; finishPano
                                    // deletes the source shots in both branches.
                                    CameraModeController.this.progressDialog.showResult(result[0], uri);
                                    CameraModeController.this.finishPano();
                                }
                            });
                        } else {
                            CameraModeController.this.activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    CameraModeController.this.progressDialog.showResult(result[0], null);
                                    CameraModeController.this.finishPano();
                                }
                            });
                        }
                    }
                });
            } else {
                this.panoCountText.setText(this.panoPhotoPaths.size() + "/" + this.panoMaxCount);
                this.panoCountText.setVisibility(View.VISIBLE);
            }
            // One second after every collected shot, the final one included, pano type 3 is
            // reported to analytics.
            this.targetRectView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AnalyticsReporter.reportPanoType((byte) 3);
                }
            }, 1000L);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PanoEvent event) {
        switch (event.type) {
            case PANAORAMA:
                // The count is one signed byte from the event data, so values above 127 would read
                // as negative.
                this.panoMaxCount = ((byte[]) event.data)[6];
                // With an expected count of 3 and shots still missing, a fixed 5-second countdown
                // runs and the wheel is disabled. Otherwise takePhoto is called with
                // fromWheel set, which always goes to takePictureNow.
                if (this.panoMaxCount == 3 && this.panoPhotoPaths.size() < this.panoMaxCount) {
                    this.countdown.setSeconds(5);
                    this.countdown.start();
                    this.rightControlView.setEnableWheel(false);
                } else {
                    // fromWheel is true, so this takes the picture at once even when a photo
                    // countdown is configured.
                    this.takePhoto(true, false);
                }
                break;
            case SWITCH_CAMERA:
                // Camera switches from the gimbal are ignored during a panorama or a recording.
                if (!this.panoRunning && !this.isCameraBusy()) {
                    long time = System.currentTimeMillis();
                    // Math.abs also treats a clock that moved backwards by under two seconds as a
                    // recent switch.
                    if (Math.abs(time - this.lastSwitchTime) < 2000L) {
                        return;
                    }

                    this.switchCamera();
                    this.lastSwitchTime = time;
                }
                break;
            case MOTION_LAPSE:
                // Starts a forced recording whatever the current mode, which also schedules the
                // focus lock in startRecording.
                this.startRecording(true);
                break;
            default:
                break;
        }

    }

    public void updatePanoLine() {
        // Only pano type 4 shows the line. Rotation 0 or 180 selects line type 1, any other
        // rotation type 0.
        int panoType = CameraPrefs.getPanoMode(this.appContext);
        if (panoType == 4) {
            this.panoLineView.setVisibility(View.VISIBLE);
            int rotation = BaseActivity.rotation;
            if (rotation != 0 && rotation != 180) {
                this.panoLineView.setType(0);
            } else {
                this.panoLineView.setType(1);
            }
        } else {
            this.panoLineView.setVisibility(View.GONE);
        }

    }

    public void setButtonEnabled(boolean buttonEnabled) {
        this.rightControlView.setEnableButton(buttonEnabled);
    }

    public void setOrientation(int rotation) {
        this.orientation = rotation;
        this.cameraView.setOrientation(rotation);
        float oldDegrees = this.countdownText.getRotation();
        // Labels are turned by rotation minus 90: 90 gives 0 degrees, 0 gives -90, and 270 gives
        // 180.
        float newDegrees = rotation - 90;
        // Each animation starts from the label's current rotation, so repeated changes turn
        // smoothly from wherever the last one ended.
        ObjectAnimator.ofFloat(this.countdownText, "rotation", new float[]{oldDegrees, newDegrees}).start();
        oldDegrees = this.panoCountText.getRotation();
        ObjectAnimator.ofFloat(this.panoCountText, "rotation", new float[]{oldDegrees, newDegrees}).start();
        // Only panorama mode re-evaluates the guide line, because its type depends on rotation.
        if (this.mode == CaptureMode.MODE_PANO) {
            this.updatePanoLine();
        }

    }

    /** Replaces the template view with a new one holding the clip timings of the chosen template. */
    public void showTemplate(int templateId) {
        if (this.templateModeView != null) {
            this.pingContainer.removeView(this.templateModeView);
        }
        this.templateModeView = (TemplateModeView) LayoutInflater.from(this.activity).inflate(R.layout.template_mode_view, null);
        ArrayList<ClipInfo> clips = new ArrayList<>();
        // Ids are checked in order; an id matching none leaves the new view without clips, yet it
        // is still added to the container.
        if (templateId == ViewIds.rb_template_shishang) {
            // These five lengths add up to 11.6; the second, third and fourth templates total
            // 13.3, 14.3 and 12.0, and the last, with three clips, 10.3.
            clips.add(new ClipInfo(2.1F, null));
            clips.add(new ClipInfo(2.0F, null));
            clips.add(new ClipInfo(2.0F, new EffectFilter(0.3F)));
            clips.add(new ClipInfo(2.1F, new EffectFilter(0.2F)));
            clips.add(new ClipInfo(3.4F, null));
            this.templateModeView.setupClips(templateMusic[0].first.intValue(), templateMusic[0].second, clips);
        } else if (templateId == ViewIds.rb_template_youxian) {
            clips.add(new ClipInfo(1.4F, null));
            clips.add(new ClipInfo(1.8F, null));
            clips.add(new ClipInfo(2.0F, null));
            clips.add(new ClipInfo(3.1F, null));
            clips.add(new ClipInfo(5.0F, null));
            this.templateModeView.setupClips(templateMusic[1].first.intValue(), templateMusic[1].second, clips);
        } else if (templateId == ViewIds.rb_template_qingkuai) {
            clips.add(new ClipInfo(2.2F, null));
            clips.add(new ClipInfo(1.2F, null));
            clips.add(new ClipInfo(2.8F, null));
            clips.add(new ClipInfo(1.4F, null));
            clips.add(new ClipInfo(6.7F, null));
            this.templateModeView.setupClips(templateMusic[2].first.intValue(), templateMusic[2].second, clips);
        } else if (templateId == ViewIds.rb_template_langman) {
            clips.add(new ClipInfo(2.5F, null));
            clips.add(new ClipInfo(3.5F, null));
            clips.add(new ClipInfo(2.5F, null));
            clips.add(new ClipInfo(1.7F, null));
            clips.add(new ClipInfo(1.8F, null));
            this.templateModeView.setupClips(templateMusic[3].first.intValue(), templateMusic[3].second, clips);
        } else if (templateId == ViewIds.rb_template_donggan) {
            clips.add(new ClipInfo(2.2F, new EffectFilter(0.3F)));
            clips.add(new ClipInfo(2.0F, new EffectFilter(0.2F)));
            clips.add(new ClipInfo(6.1F, new EffectFilter(0.4F)));
            this.templateModeView.setupClips(templateMusic[4].first.intValue(), templateMusic[4].second, clips);
        }
        // The view gets this controller so it can reach recording and merge calls.
        this.templateModeView.setCameraController(this);
        this.pingContainer.addView(this.templateModeView);
    }

    public void mergeVideos(final ArrayList<String> uris, final String musicName) {
        ThreadPools.executor.execute(new Runnable() {
            @Override
            public void run() {
                // Runs on the pool thread. The clips are first concatenated, then music is mixed
                // in, and the mixed result alone enters the media store.
                SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
                long curTime = System.currentTimeMillis();
                String outputFile = MediaFiles.externalDir + File.separator + format.format(curTime) + ".mp4";
                VideoMerger.concatClips(uris, outputFile);
                // The mixed file is named from the same time plus 1000 ms, so its name differs
                // from the concatenated file by one second and the two never share a path.
                String mixFile = MediaFiles.externalDir + File.separator + format.format(curTime + 1000L) + ".mp4";
                // The music file is read by name from the app's files directory, copied there from
                // the assets. Both intermediate files are removed once the mixed video is in the
                // media store.
                MediaFiles.copyAssetToFiles(CameraModeController.this.activity, musicName);
                VideoMerger.mixAudio(CameraModeController.this.activity.getFilesDir() + File.separator + musicName, outputFile, mixFile, 0.0D);
                MediaStoreHelper.insertVideoFromFile(CameraModeController.this.activity.getContentResolver(), mixFile);
                MediaFiles.removeFile(CameraModeController.this.activity, outputFile);
                MediaFiles.removeFile(CameraModeController.this.activity, mixFile);
                // Back on the UI thread, the used template view is removed so another can be
                // shown.
                CameraModeController.this.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (CameraModeController.this.templateModeView != null) {
                            CameraModeController.this.pingContainer.removeView(CameraModeController.this.templateModeView);
                            CameraModeController.this.templateModeView = null;
                        }

                        TwoButtonDialog dialog = new TwoButtonDialog();
                        dialog.show(CameraModeController.this.activity.getFragmentManager(), "");
                        dialog.setContent(CameraModeController.this.activity.getString(StringResources.save_success), CameraModeController.this.activity.getString(StringResources.ok), (View.OnClickListener) null);
                        // Template mode stays busy while the success dialog is open. Only the
                        // right button (ok) clears it and reopens the story picker.
                        TemplateModeView.busy = true;
                        dialog.setLeftListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                TemplateModeView.busy = false;
                                StorySelectDialog dialog = new StorySelectDialog();
                                dialog.setTemplate(CameraModeController.this);
                                dialog.show(CameraModeController.this.activity.getFragmentManager(), "");
                                dialog.setExitListener(new View.OnClickListener() {
                                    public void onClick(View v) {
                                        CameraModeController.this.rightControlView.resetWheel();
                                    }
                                });
                            }
                        });
                    }
                });
            }
        });
    }

    public void bindViews(View root) {
        // this.activity must already be set by attachCamera, because the grid mode, the aspect
        // ratio and the countdown listener read through it.
        this.rootView = root;
        this.timeLapseView = root.findViewById(ViewIds.time_lapse_view);
        this.pingContainer = root.findViewById(ViewIds.container_view);
        this.panoCountText = root.findViewById(ViewIds.tv_pano_count);
        this.countdownText = root.findViewById(ViewIds.tv_countdown);
        this.panoLineView = root.findViewById(ViewIds.pano_line_view);
        this.rightControlView = root.findViewById(ViewIds.right_camera_view);
        // The countdown writes its remaining seconds into countdownText.
        this.countdown = new CountdownTimer(this.countdownText, 1);
        this.countdown.setOnFinishListener(new CountdownTimer.OnFinishListener() {
            @Override
            public void onFinished(CountdownTimer timer) {
                // When the countdown ends, a picture is only taken and the wheel re-enabled when
                // AppState.active is set. Otherwise the wheel stays disabled.
                if (AppState.active) {
                    CameraModeController.this.takePictureNow();
                    CameraModeController.this.rightControlView.setEnableWheel(true);
                }

            }
        });
        this.gridLineView = root.findViewById(ViewIds.grid_line_view);
        this.gridLineView.setType(CameraPrefs.getGridMode(this.activity));
        this.targetRectView = root.findViewById(ViewIds.target_rect_view);
        this.targetRectView.setListener(new TargetRectView.Listener() {
            @Override
            public void onRectSelected(Rect rect) {
                // A rectangle drawn on the target view becomes the tracking target; tapping close
                // clears the target and resets tracking.
                FaceTrackingSettings.getInstance().setTargetRect(rect);
            }

            @Override
            public void onCloseTapped() {
                FaceTrackingSettings.getInstance().clearTarget();
                FaceTrackingSettings.getInstance().reset();
            }
        });
        this.ratioLayout = root.findViewById(ViewIds.fl_ratio);
        // The initial layout ratio comes from the preference: 4:3 when set, 16:9 otherwise.
        if (CameraPrefs.isFourThreeRatio(this.activity)) {
            this.ratioLayout.setAspectRatio(Size2.RATIO_4_3);
        } else {
            this.ratioLayout.setAspectRatio(Size2.RATIO_16_9);
        }

        this.pingTouchView = root.findViewById(ViewIds.ping_touch_view);
        final ImageView focusZoom = root.findViewById(ViewIds.iv_focus_zoom);
        focusZoom.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Selecting the image switches focus-zoom off and deselecting switches it back on.
                if (focusZoom.isSelected()) {
                    focusZoom.setSelected(false);
                    CameraModeController.this.focusZoomOn = true;
                } else {
                    focusZoom.setSelected(true);
                    CameraModeController.this.focusZoomOn = false;
                }

            }
        });
    }

    public void setAspectRatio(Size2 ratio) {
        // Slow motion keeps its forced 16:9. Elsewhere the layout follows the ratio the camera
        // reports after the change, which need not be the one requested.
        if (this.mode != CaptureMode.MODE_SLOW) {
            this.cameraView.setAspectRatio(ratio);
            this.ratioLayout.setAspectRatio(this.cameraView.getAspectRatio());
        }
    }

    public void startRecording(boolean force) {
        // A template recording takes its length from the template view in milliseconds, turned
        // into minutes: 6100 ms becomes 6100 / 1000 / 60, about 0.102. A time of 0 starts nothing,
        // though START_RECORD is still posted.
        if (this.mode == CaptureMode.MODE_TEMPLATE && this.templateModeView != null) {
            int time = this.templateModeView.getCurrentRecordTime();
            if (time != 0) {
                this.cameraView.startRecording((float) time / 1000.0F / 60.0F, force, this.mode == CaptureMode.MODE_TEMPLATE);
            }
        } else {
            // Outside template mode, or with no template view, the static time-lapse duration is
            // passed, which a manual video start sets to -1.
            this.cameraView.startRecording(timeLapseDuration, force, this.mode == CaptureMode.MODE_TEMPLATE);
        }

        EventBus.getDefault().post(AppEvent.START_RECORD);
        // A forced start locks focus on the center two seconds later. The handler uses the calling
        // thread's looper, so this must run on a thread that has one.
        if (force) {
            (new Handler()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    CameraModeController.this.focusAt(0.5F, 0.5F, true);
                    EventBus.getDefault().post(AppEvent.FOCUS_LOCK);
                }
            }, 2000L);
        }

    }

    public final void takePictureNow() {
        // The result arrives asynchronously through onPictureTaken or, with a filter active,
        // onFiltered.
        this.cameraView.takePicture();
    }

    public void finishPano() {
        // Each shot file still present is deleted and then passed to scanMediaFile so the media
        // index sees the change.
        Iterator iterator = this.panoPhotoPaths.iterator();
        while (iterator.hasNext()) {
            String path = (String) iterator.next();
            File file = new File(path);
            if (file.exists()) {
                file.delete();
                MediaFiles.scanMediaFile(this.activity, file);
            }
        }

        this.panoPhotoPaths.clear();
        this.panoRunning = false;
        // A running panorama countdown is cancelled and the wheel it disabled is re-enabled.
        if (this.isCountdownRunning()) {
            this.countdown.reset();
            this.rightControlView.setEnableWheel(true);
        }

        this.panoCountText.setVisibility(View.GONE);
        // Called after a stitch and on a shutter press during capture; in the second case the
        // shots are discarded without stitching.
        EventBus.getDefault().post(AppEvent.STOP_PANO);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AppEvent event) {
        switch (event) {
            case STOP_RECORD:
                if (!this.stopRecordingPending) {
                    // A single clip stays as it is and only the list is cleared; two or more are
                    // merged.
                    if (this.recordedUris.size() > 1) {
                        // The merge works on its own copy, so clips saved meanwhile start a new list.
                        // The list is cleared whether or not the merge succeeds, so failed
                        // originals stay in the store but are no longer tracked.
                        final ArrayList<Uri> clips = new ArrayList<>(this.recordedUris);
                        this.recordedUris.clear();
                        ThreadPools.executor.execute(new Runnable() {
                            @Override
                            public void run() {
                                // buildFileName receives false here, while photos use true.
                                String outputFile = MediaFiles.externalDir + File.separator + MediaStoreHelper.buildFileName(false);
                                boolean success = VideoMerger.mergeClips(CameraModeController.this.activity, clips, outputFile);
                                // Only after a successful merge does the merged file enter the
                                // media store, and the temporary file and each original clip get
                                // deleted.
                                if (success) {
                                    Uri outputUri = MediaStoreHelper.insertVideoFromFile(CameraModeController.this.activity.getContentResolver(), outputFile);
                                    EventBus.getDefault().post(new ClipEvent(outputUri, (String) null));
                                    File file = new File(outputFile);
                                    file.delete();
                                    Iterator iterator = clips.iterator();

                                    while (iterator.hasNext()) {
                                        Uri uri = (Uri) iterator.next();
                                        MediaStoreHelper.deleteEntry(CameraModeController.this.activity.getContentResolver(), uri);
                                    }
                                }
                            }
                        });
                    } else {
                        this.recordedUris.clear();
                    }
                }

                return;
            default:
        }
    }

    public void onShutterClick() {
        switch (this.mode) {
            case MODE_PANO:
                // A panorama needs AppController to report a connection; otherwise a message is
                // posted and nothing starts.
                if (!AppController.getInstance().isConnected()) {
                    EventBus.getDefault().post(new StringHolder(this.activity.getString(StringResources.lp_ble_not_connect)));
                    break;
                }
                // ignore presses while the panorama is being stitched
                if (this.stitching) {
                    return;
                }
                // Pressing during capture stops the panorama early, reporting the stop and
                // discarding the shots.
                if (this.panoRunning) {
                    AnalyticsReporter.reportPanoStop();
                    this.finishPano();
                    break;
                }
                // Face tracking is stopped before the panorama sweep begins.
                FaceTrackingSettings.getInstance().stopTracking();
                this.startPanoCapture();
                break;
            case MODE_PHOTO:
                // Plain button press: the countdown preference applies.
                this.takePhoto(false, false);
                break;
            case MODE_VIDEO:
            case MODE_SLOW:
            case MODE_HITCHCOCK:
            case MODE_TEMPLATE: {
                // The two-second debounce shares lastSwitchTime with gimbal camera switches.
                long time = System.currentTimeMillis();
                // ignore presses within two seconds of the previous one
                if (Math.abs(time - this.lastSwitchTime) < 2000L) {
                    break;
                }

                if (this.isCameraBusy()) {
                    // Presses that stop a recording also update lastSwitchTime, so a stop and a
                    // restart must be two seconds apart.
                    this.stopRecording();
                } else {
                    // A manual video start clears any time-lapse duration, so startRecording receives
                    // -1 as its "unset" value.
                    timeLapseDuration = -1.0F;
                    this.startRecording(false);
                }

                this.lastSwitchTime = time;
                break;
            }
            case MODE_TIMELAPSE: {
                // Time-lapse mode 0 toggles recording directly. Other modes first require enough
                // photos and a duration above zero, and only then stop tracking and report the
                // start.
                boolean was = CameraPrefs.getTimelapseMode(this.activity) == 0;
                if (was) {
                    if (this.isCameraBusy()) {
                        this.stopRecording();
                    } else {
                        this.startRecording(true);
                    }
                } else if (this.isCameraBusy()) {
                    this.stopRecording();
                } else if (!this.timeLapseView.hasEnoughPhotos()) {
                    EventBus.getDefault().post(new StringHolder(this.activity.getString(StringResources.add_time_lapse_point)));
                } else if (timeLapseDuration <= 0.0F) {
                    EventBus.getDefault().post(new StringHolder(this.activity.getString(StringResources.time_lapse_total_time)));
                } else {
                    FaceTrackingSettings.getInstance().stopTracking();
                    AnalyticsReporter.reportTimeLapse(AnalyticsEvent.START_EXE, (int) timeLapseDuration);
                }
                break;
            }
            default:
                break;
        }

    }

    public void switchCamera() {
        // After switching, only video, time-lapse and Hitchcock modes ask for the resolution icon
        // to refresh, 500 ms later.
        this.cameraView.switchCamera();
        if (this.mode == CaptureMode.MODE_VIDEO || this.mode == CaptureMode.MODE_TIMELAPSE || this.mode == CaptureMode.MODE_HITCHCOCK) {
            (new Handler()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(AppEvent.REFRESH_RESOLUTION_ICON);
                }
            }, 500L);
        }

    }

    public void onDestroy() {
        // The camera is stopped before unregistering; clearing activity afterwards drops this
        // controller's reference to the activity.
        this.cameraView.stopCamera();
        EventBus.getDefault().unregister(this);
        this.activity = null;
    }
}
