/*
 * Drives one Camera2 device in constrained high-speed mode for preview and video recording. start
 * picks a camera by facing, then takes its largest high-speed video size and the fps range with
 * the highest upper bound, and opens the device on a background handler thread. When the device
 * opens, a preview session is built, and its configured callback submits a repeating high-speed
 * burst built from the shared requestBuilder. Flash, zoom, focus and exposure calls change
 * requestBuilder and resubmit that burst to captureSession, so most of them need a configured
 * session. Recording replaces the preview session with one that feeds both the preview surface and
 * a MediaRecorder surface, and stop tears everything down.
 */
package app.camera;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraConstrainedHighSpeedCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.MeteringRectangle;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.util.Pair;
import android.util.Range;
import android.util.Size;
import android.util.SparseIntArray;
import android.view.Surface;

import app.media.AppInfo;
import app.media.MediaStoreHelper;
import app.camera.size.AspectRatioMode;
import app.camera.size.Resolution;
import app.camera.size.Size2;
import app.camera.size.SizeMap;

import app.preview.SurfaceSizeListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

/**
 * The constrained high-speed session and createHighSpeedRequestList used throughout this class are
 * API 23 (M) features.
 */
@TargetApi(Build.VERSION_CODES.M)
public class Camera2Controller extends CameraController {


    /**
     * Kept for its content resolver, which configureRecorder uses to create the output video
     * entry.
     */
    private final Context context;

    /**
     * When non-null, getSurface returns this in place of the preview's surface, for both preview
     * and recording sessions.
     */
    private Surface externalSurface;
    /**
     * Holds a ratio passed to setAspectRatio before any sizes are known; start copies it into
     * aspectRatio only when selectCamera fails, and clears it otherwise.
     */
    private Size2 pendingAspectRatio;

    /**
     * Attached only to the bursts that setFlash, setExposureCompensation and setZoom resubmit; the
     * burst from onConfigured passes null, so process runs only after one of those calls.
     */
    private CameraCaptureSession.CaptureCallback captureCallback = new CameraCaptureSession.CaptureCallback() {

        // 根据对焦/曝光状态推进拍照状态机
        private void process(CaptureResult result) {
            // Only the three states with a case here move captureState; STATE_PREVIEW,
            // STATE_PRECAPTURE and STATE_PICTURE_TAKEN leave it unchanged.
            switch (captureState) {
                case STATE_WAITING_LOCK: {
                    Integer afState = result.get(CaptureResult.CONTROL_AF_STATE);
                    // AF must report a locked state, either focused or not, before exposure is
                    // looked at; any other AF state keeps the machine waiting.
                    if (afState != null && (afState == CaptureResult.CONTROL_AF_STATE_FOCUSED_LOCKED
                            || afState == CaptureResult.CONTROL_AF_STATE_NOT_FOCUSED_LOCKED)) {
                        Integer aeState = result.get(CaptureResult.CONTROL_AE_STATE);
                        // A null AE state counts as converged: with AF FOCUSED_LOCKED and no AE
                        // state, the machine goes straight to STATE_PICTURE_TAKEN.
                        if (aeState != null && aeState != CaptureResult.CONTROL_AE_STATE_CONVERGED) {
                            setCaptureState(STATE_PRECAPTURE);
                        } else {
                            setCaptureState(STATE_PICTURE_TAKEN);
                        }
                    }
                    break;
                }
                case STATE_WAITING_PRECAPTURE: {
                    Integer aeState = result.get(CaptureResult.CONTROL_AE_STATE);
                    // A null AE state also advances, so a device that reports no AE state cannot
                    // hold the machine in this state.
                    if (aeState == null || aeState == CaptureResult.CONTROL_AE_STATE_PRECAPTURE
                            || aeState == CaptureResult.CONTROL_AE_STATE_FLASH_REQUIRED
                            || aeState == CaptureResult.CONTROL_AE_STATE_CONVERGED) {
                        setCaptureState(STATE_WAITING_NON_PRECAPTURE);
                    }
                    break;
                }
                case STATE_WAITING_NON_PRECAPTURE: {
                    Integer aeState = result.get(CaptureResult.CONTROL_AE_STATE);
                    // Leaves once AE is out of PRECAPTURE, or reports no state at all.
                    if (aeState == null || aeState != CaptureResult.CONTROL_AE_STATE_PRECAPTURE) {
                        setCaptureState(STATE_PICTURE_TAKEN);
                    }
                    break;
                }
            }
        }

        @Override
        public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request,
                TotalCaptureResult result) {
            // Partial results from onCaptureProgressed feed the same machine, so a transition can
            // happen before the frame completes.
            process(result);
            // Keeps the latest reported lens distance; getFocusDistance returns this value.
            Float lensDistance = result.get(CaptureResult.LENS_FOCUS_DISTANCE);
            if (lensDistance != null) {
                focusDistance = lensDistance;
            }
        }

        @Override
        public void onCaptureProgressed(CameraCaptureSession session, CaptureRequest request,
                CaptureResult result) {
            process(result);
        }
    };


    /**
     * Created in start and cleared in stopBackgroundThread; device, session and burst callbacks
     * are all posted to its handler.
     */
    private HandlerThread backgroundThread;
    private Handler backgroundHandler;

    /**
     * Reused for each session: it is cleared and refilled before each session is created.
     */
    private List<Surface> surfaces = new ArrayList<>();
    /**
     * Largest high-speed video size by pixel area; the recorder's video size comes from it.
     */
    private Size highSpeedSize;
    /**
     * The high-speed fps range with the highest upper bound; it goes into
     * CONTROL_AE_TARGET_FPS_RANGE and sets the recorder frame rate.
     */
    private Range<Integer> fpsRange;
    /**
     * Stays null until configureHighSpeedSizes finds the high-speed capability;
     * createPreviewSession and initCaptureSizes both read it.
     */
    private Resolution videoSize;

    /**
     * Maps the older Camera facing constants (the values lensFacing holds) to Camera2 LENS_FACING
     * values.
     */
    private static final SparseIntArray facingMap = new SparseIntArray();
    private final CameraManager cameraManager;
    private CameraDevice cameraDevice;
    private CaptureRequest.Builder requestBuilder;
    /**
     * Written only through setCaptureState; the capture callback's state machine reads it.
     */
    private int captureState = STATE_PREVIEW;
    private CameraConstrainedHighSpeedCaptureSession captureSession;
    private MediaRecorder mediaRecorder;

    private Float minFocusDistance;
    private String cameraId;
    private CameraCharacteristics characteristics;
    private final SizeMap previewSizes = new SizeMap();
    private final SizeMap videoSizes = new SizeMap();
    /**
     * Starts at 16:9; configureHighSpeedSizes replaces it with 16:9 or 4:3 according to the
     * high-speed size.
     */
    private Size2 aspectRatio = Size2.RATIO_16_9;
    /**
     * Set by setAspectRatio and setPictureSize and returned by getPictureSize; it stays null until
     * one of those runs.
     */
    private Resolution previewSize;
    private AspectRatioMode aspectRatioMode = AspectRatioMode.DEFAULT;
    private String[] cameraIds;
    /**
     * 1 means the full active array; applyCropRegion accepts values from 1 to the device's maximum
     * digital zoom.
     */
    private float zoomRatio = 1f;
    private int lensFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
    /**
     * Last lens distance in diopters, either reported by a capture result or set through
     * setFocusDistance.
     */
    private float focusDistance;
    /**
     * Values 0 to 4 map to AE/flash settings in applyFlashMode; any other value leaves those
     * request keys as they were.
     */
    private int flashMode = 0;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final CameraDevice.StateCallback deviceStateCallback = new CameraDevice.StateCallback() {

        @Override
        public void onOpened(CameraDevice camera) {
            // The device must be stored before createPreviewSession, because that method returns
            // early while isCameraOpened (cameraDevice != null) is false.
            cameraDevice = camera;
            listener.onCameraOpened();
            createPreviewSession();
        }

        @Override
        public void onDisconnected(CameraDevice camera) {
            // The device is closed, and clearing it makes later createPreviewSession calls and
            // onConfigured callbacks return early.
            camera.close();
            cameraDevice = null;
        }

        @Override
        public void onError(CameraDevice camera, int error) {
            // Logs the camera id and error code, then closes and clears the device the same way
            // onDisconnected does.
            Log.e("Camera2", "onError: " + camera.getId() + " (" + error + ")");
            camera.close();
            cameraDevice = null;
        }

        @Override
        public void onClosed(CameraDevice camera) {
            // Fires once the device has finished closing, for example after stop calls close.
            listener.onCameraClosed();
        }
    };
    /**
     * Content URI of the recording in progress, handed to the listener when recording ends.
     */
    private Uri videoUri;
    /**
     * Descriptor for videoUri; it is closed right after prepare in startHighSpeedRecording.
     */
    private ParcelFileDescriptor videoDescriptor;


    /**
     * Returns early when the camera service is unavailable, which leaves cameraIds null and
     * installs no surface listener.
     */
    public Camera2Controller(Listener listener, CameraPreview preview, Context context) {
        super(listener, preview);
        this.context = context;
        cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        if (null == cameraManager) {
            return;
        }
        try {
            // On CameraAccessException cameraIds stays null, and getCameraIds returns null.
            cameraIds = cameraManager.getCameraIdList();
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }

        // Every surface size change rebuilds the preview session; before the device opens, the
        // rebuild returns early and onOpened builds it later.
        this.preview.setSurfaceSizeListener(new SurfaceSizeListener() {
            @Override
            public void onSurfaceChanged(int width, int height) {
                preview.setDisplaySize(width, height);
                createPreviewSession();
            }

            @Override
            public void onSurfaceDestroyed() {
            }
        });
    }

    @Override
    public Set<Size2> getSupportedAspectRatios() {
        // After initCaptureSizes, previewSizes holds only videoSize, so the result holds the
        // ratios of that one size.
        return previewSizes.getRatios();
    }

    @Override
    public AspectRatioMode getVideoQuality() {
        return aspectRatioMode;
    }


    @Override
    public float getZoom() {
        return zoomRatio;
    }

    @Override
    public boolean isCameraOpened() {
        return cameraDevice != null;
    }


    @Override
    public boolean start() {
        // The background thread must exist first, because openCamera and every session callback
        // post to its handler.
        startBackgroundThread();
        if (!selectCamera()) {
            // When no usable camera is found, aspectRatio takes the ratio stored by
            // setAspectRatio, which may be null.
            aspectRatio = pendingAspectRatio;
            return false;
        }
        // Sizes must be ready before the device opens, because onOpened goes on to
        // createPreviewSession, which reads videoSize.
        initCaptureSizes();
        pendingAspectRatio = null;
        // openCamera completes asynchronously, so returning true means the open was requested, not
        // that the device is open.
        openCameraDevice();
        return true;
    }

    @Override
    public void stop() {
        // Full teardown in dependency order: session, device, recorder, then the pending recording
        // result. The background thread stops last because callbacks still run on it.
        // Locked against createPreviewSession, which onOpened runs on the background thread.
        synchronized (this) {
            closeCaptureSession();
            if (isCameraOpened()) {
                cameraDevice.close();
                cameraDevice = null;
            }
        }
        // The recorder is released after the device closes; an ongoing recording is still reported
        // to the listener with its URI.
        releaseRecorder();
        if (isRecording) {
            listener.onVideoRecorded(videoUri);
            isRecording = false;
        }
        // Joins the background thread, so any callbacks already queued finish before stop returns.
        stopBackgroundThread();
    }

    @Override
    public void stopRecording() {
        if (!isRecording) {
            return;
        }

        isRecording = false;
        // With no URI, the listener gets null and returns early; the recorder and session are left
        // as they are.
        if (videoUri == null) {
            listener.onVideoRecorded(null);
            return;
        }
        // The recorder stops before its session closes, and a fresh preview session is then
        // requested so preview resumes.
        releaseRecorder();
        closeCaptureSession();
        // 恢复预览
        createPreviewSession();
        // The listener receives the URI before the field is cleared for the next recording.
        listener.onVideoRecorded(videoUri);
        videoUri = null;
    }

    /**
     * Capture-state values used by the captureCallback state machine.
     */
    private static final int STATE_PREVIEW = 0;
    private static final int STATE_WAITING_LOCK = 1;
    private static final int STATE_PRECAPTURE = 2;
    private static final int STATE_WAITING_PRECAPTURE = 3;
    private static final int STATE_WAITING_NON_PRECAPTURE = 4;
    private static final int STATE_PICTURE_TAKEN = 5;

    static {
        // Only back and front are mapped; selectCamera falls back to back for any other reported
        // facing.
        facingMap.put(Camera.CameraInfo.CAMERA_FACING_BACK, CameraCharacteristics.LENS_FACING_BACK);
        facingMap.put(Camera.CameraInfo.CAMERA_FACING_FRONT, CameraCharacteristics.LENS_FACING_FRONT);
    }

    /**
     * Shared by the preview session and the recording session; both are created with this
     * callback.
     */
    private final CameraCaptureSession.StateCallback sessionStateCallback = new CameraCaptureSession.StateCallback() {
        @Override
        public void onConfigured(CameraCaptureSession session) {
            // If the device closed while the session was being configured, nothing is stored or
            // submitted.
            if (!isCameraOpened()) {
                return;
            }
            // This cast holds because every session here comes from
            // createConstrainedHighSpeedCaptureSession.
            // The callback's own session is used below: stop may clear the field meanwhile.
            CameraConstrainedHighSpeedCaptureSession highSpeedSession = (CameraConstrainedHighSpeedCaptureSession) session;
            captureSession = highSpeedSession;
            // requestBuilder is freshly created before each session, so flash and zoom must be
            // applied to it again here.
            applyFlashMode();
            applyZoom();
            try {
                // The high-speed fps range goes into the builder before the request list is
                // derived from it.
                requestBuilder.set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, fpsRange);
                List<CaptureRequest> mPreviewBuilderBurst = highSpeedSession.createHighSpeedRequestList(requestBuilder.build());
                // The callback is null, so this burst does not drive captureCallback's state
                // machine.
                highSpeedSession.setRepeatingBurst(mPreviewBuilderBurst, null, backgroundHandler);
            } catch (CameraAccessException e) {
                Log.e("Camera2", "Failed to start camera preview because it couldn't access camera", e);
            } catch (IllegalStateException e) {
                Log.e("Camera2", "Failed to start camera preview.", e);
            }
        }

        @Override
        public void onConfigureFailed(CameraCaptureSession session) {
            Log.e("Camera2", "Failed to configure capture session.");
        }

        @Override
        public void onClosed(CameraCaptureSession session) {
            // Clears the field only if the closed session is the current one, so a late onClosed
            // from an older session cannot null a newer one.
            if (captureSession != null && captureSession.equals(session)) {
                captureSession = null;
            }
        }
    };

    /**
     * Closing is asynchronous; the field is cleared at once, and onClosed later finds nothing to
     * clear.
     */
    private void closeCaptureSession() {
        if (captureSession == null) {
            return;
        }
        captureSession.close();
        captureSession = null;
    }

    private void restartCamera() {
        // Tears everything down, then reopens the device through start.
        stop();
        start();
    }

    /**
     * Synchronized on this, the same lock stop takes while it closes the session and device.
     */
    private synchronized void createPreviewSession() {
        // Returns early when the device is not open or the preview is not running; the next
        // surface change or onOpened retries.
        if (!isCameraOpened() || !preview.isPreviewing()) {
            return;
        }
        surfaces.clear();
        // The preview is sized to the high-speed video size, since the same constrained session
        // size serves preview and recording.
        Resolution resolution = getVideoSize();
        preview.setPreviewSize(resolution.getWidth(), resolution.getHeight());
        Surface surface = getSurface();
        surfaces.add(surface);
        try {
            // 创建requestBuilder以及captureSession
            requestBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            requestBuilder.addTarget(surface);
            // Creation is asynchronous: onConfigured stores captureSession and starts the burst on
            // the background handler.
            cameraDevice.createConstrainedHighSpeedCaptureSession(surfaces, sessionStateCallback, backgroundHandler);
        } catch (CameraAccessException e) {
            throw new RuntimeException("Failed to start camera session");
        }
    }

    /**
     * Needs cameraId from selectCamera; the outcome arrives in deviceStateCallback on the
     * background handler.
     */
    private void openCameraDevice() {
        try {
            // noinspection MissingPermission
            cameraManager.openCamera(cameraId, deviceStateCallback, backgroundHandler);
        } catch (CameraAccessException e) {
            throw new RuntimeException("Failed to open camera: " + cameraId, e);
        }
    }

    private void startBackgroundThread() {
        backgroundThread = new HandlerThread("CameraBackground");
        backgroundThread.start();
        backgroundHandler = new Handler(backgroundThread.getLooper());
    }

    private void stopBackgroundThread() {
        if (backgroundThread == null) {
            return;
        }
        // quitSafely lets messages already queued run before the looper exits, and join waits for
        // that to finish.
        backgroundThread.quitSafely();
        try {
            backgroundThread.join();
            backgroundThread = null;
            backgroundHandler = null;
        } catch (InterruptedException e) {
            // If interrupted, the thread and handler fields keep their old values.
            e.printStackTrace();
        }
    }

    /**
     * No-op when there is no recorder, so it can run both from stop and from stopRecording.
     */
    private void releaseRecorder() {
        if (mediaRecorder == null) {
            return;
        }
        try {
            // MediaRecorder.stop throws RuntimeException when no valid data was recorded; the
            // catch keeps that from reaching callers, and the recorder is released all the same.
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            // reset and release run even when stop threw, and the field is cleared so the next
            // recording builds a new recorder.
            mediaRecorder.reset();
            mediaRecorder.release();
            mediaRecorder = null;
        }
    }

    /**
     * Torch (3) pairs FLASH_MODE_TORCH with plain AE_MODE_ON, because the flash-driving AE modes
     * override FLASH_MODE; the other cases keep FLASH_MODE off and let the AE mode control the
     * flash.
     */
    private void applyFlashMode() {
        switch (flashMode) {
            case 0: // 关闭
                requestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
                requestBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);
                break;
            case 1: // 自动
                requestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH);
                requestBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);
                break;
            case 2: // 强制闪光
                requestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON_ALWAYS_FLASH);
                requestBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);
                break;
            case 3: // 常亮
                requestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
                requestBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_TORCH);
                break;
            case 4: // 防红眼
                requestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH_REDEYE);
                requestBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);
                break;
        }
    }


    /**
     * Reapplies the stored zoom to the current builder; applyCropRegion skips values outside 1 to
     * the maximum digital zoom.
     */
    private void applyZoom() {
        applyCropRegion(zoomRatio);
    }


    /**
     * Sets hasHighSpeedVideo when the capability list contains constrained high-speed video and
     * the AppInfo device check passes; otherwise videoSize, highSpeedSize, fpsRange and
     * aspectRatio keep their earlier values.
     */
    private void configureHighSpeedSizes() {
        int[] availableCapabilities = characteristics.get(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES);//获取所支持的能力
        for (int i = 0; i < availableCapabilities.length; i++) {
            if (availableCapabilities[i] == CameraMetadata.REQUEST_AVAILABLE_CAPABILITIES_CONSTRAINED_HIGH_SPEED_VIDEO
                    && AppInfo.isHuaweiDevice()) {
                hasHighSpeedVideo = true;
            }
        }
        if (hasHighSpeedVideo) {
            StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            if (map == null) {
                throw new IllegalStateException("Failed to get configuration map: " + cameraId);
            }
            Size[] sizes = map.getHighSpeedVideoSizes(); //获取高帧率录制支持的分辨率
            // Sorts by pixel area, largest first: 3840x2160 comes before 1920x1080, so sizes[0] is
            // the largest size.
            Arrays.sort(sizes, new Comparator<Size>() {
                @Override
                public int compare(Size lhs, Size rhs) {
                    return rhs.getWidth() * rhs.getHeight() - lhs.getWidth() * lhs.getHeight();
                }
            });
            Size size = sizes[0];
            highSpeedSize = size;
            videoSize = new Resolution(highSpeedSize.getWidth(), highSpeedSize.getHeight());
            Range<Integer>[] fpsRanges = map.getHighSpeedVideoFpsRangesFor(size);//按分辨率获取支持的帧率范围
            // Sorts by upper bound, highest first: given [30,120] and [240,240], [240,240] ends up
            // at index 0.
            Arrays.sort(fpsRanges, new Comparator<Range<Integer>>() {
                @Override
                public int compare(Range<Integer> lhs, Range<Integer> rhs) {
                    return rhs.getUpper() - lhs.getUpper();
                }
            });

            fpsRange = fpsRanges[0];
            // 1920x1080 reduces to 16:9, which selects RATIO_16_9.
            if (Size2.RATIO_16_9.matches(videoSize)) {
                aspectRatio = Size2.RATIO_16_9;
            } else {
                aspectRatio = Size2.RATIO_4_3;
            }

        }
    }

    /**
     * Picks the first non-LEGACY camera whose facing matches lensFacing; otherwise it falls back
     * to the first listed id, and returns false only if that camera is LEGACY or reports no
     * hardware level.
     */
    private boolean selectCamera() {
        try {
            // SparseIntArray.get returns 0 when lensFacing is not a key in facingMap.
            int facing = facingMap.get(lensFacing);
            // This local list shadows the cameraIds field, which is not updated here.
            String[] cameraIds = cameraManager.getCameraIdList();
            if (cameraIds.length == 0) { // No cameras
                throw new RuntimeException("No camera available.");
            }
            for (String id : cameraIds) {
                // The local characteristics shadows the field, which is assigned only once a
                // camera is chosen.
                CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(id);

                // Skip LEGACY cameras
                Integer level = characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
                if (level == null || level == CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY) {
                    continue;
                }

                // Match facing
                Integer internalFacing = characteristics.get(CameraCharacteristics.LENS_FACING);
                if (internalFacing == null) {
                    throw new NullPointerException("Unexpected state: LENS_FACING null");
                }
                if (internalFacing != facing) {
                    continue;
                }
                cameraId = id;
                this.characteristics = characteristics;
                return true;
            }

            // No cameras match the facing; just choose the first available camera.
            cameraId = cameraIds[0];
            characteristics = cameraManager.getCameraCharacteristics(cameraId);

            Integer level = characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
            if (level == null || level == CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY) {
                return false;
            }

            Integer internalFacing = characteristics.get(CameraCharacteristics.LENS_FACING);
            if (internalFacing == null) {
                throw new NullPointerException("Unexpected state: LENS_FACING null");
            }
            // 根据实际朝向刷新lensFacing
            for (int i = 0; i < facingMap.size(); i++) {
                if (facingMap.valueAt(i) == internalFacing) {
                    lensFacing = facingMap.keyAt(i);
                    return true;
                }
            }
            // A camera whose facing is neither back nor front is recorded as back.
            lensFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
            return true;
        } catch (CameraAccessException e) {
            throw new RuntimeException("Failed to get a list of camera devices", e);
        }
    }


    /**
     * Returns null until configureHighSpeedSizes has found a high-speed size.
     */
    public Resolution getVideoSize() {
        return videoSize;
    }

    private void initCaptureSizes() {
        // Runs first because videoSize, which it sets, is added to both size maps below.
        configureHighSpeedSizes();
        // Integer.valueOf needs a numeric camera id, and throws NumberFormatException otherwise.
        has4kVideo = CamcorderProfile.hasProfile(Integer.valueOf(cameraId), CamcorderProfile.QUALITY_2160P);

        // May be null; setFocusDistance then rejects every value.
        minFocusDistance = characteristics.get(CameraCharacteristics.LENS_INFO_MINIMUM_FOCUS_DISTANCE);

        StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
        if (null == map) {
            throw new IllegalStateException("Failed to get configuration map: " + cameraId);
        }
        // Both maps are reset to hold just videoSize, so the preview and video choices are limited
        // to that single size.
        previewSizes.clear();
        previewSizes.add(videoSize);
        videoSizes.clear();
        videoSizes.add(videoSize);
    }

    private Surface getSurface() {
        if (externalSurface != null) {
            return externalSurface;
        }
        return preview.getSurface();
    }

    /**
     * True when the device allows at least one AE metering region.
     */
    private boolean isAeRegionSupported() {
        Integer found = characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AE);
        return (found != null && found >= 1);
    }

    /**
     * True when the device allows at least one AF metering region.
     */
    private boolean isAfRegionSupported() {
        Integer found = characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AF);
        return (found != null && found >= 1);
    }

    @Override
    public Size2 getAspectRatio() {
        return aspectRatio;
    }

    @Override
    public String[] getCameraIds() {
        return cameraIds;
    }

    @Override
    public boolean isFacingFront() {
        return false;
    }

    @Override
    public void switchCamera() {

    }

    @Override
    public void takePicture() {

    }

    /**
     * The only writer of captureState.
     */
    private void setCaptureState(int state) {
        captureState = state;
    }

    @Override
    public float getFocusDistance() {
        return focusDistance;
    }

    @Override
    public Float getMinFocusDistance() {
        return minFocusDistance;
    }

    @Override
    public Resolution getPictureSize() {
        return previewSize;
    }

    @Override
    public Resolution getPreviewSize() {
        return new Resolution(this.preview.getPreviewHeight(), this.preview.getPreviewWidth());
    }


    /**
     * The new mode is stored even without a builder; onConfigured applies it when the next session
     * comes up.
     */
    @Override
    public void setFlash(int flashMode) {
        if (this.flashMode == flashMode) {
            return;
        }
        int oldFlash = this.flashMode;
        this.flashMode = flashMode;

        if (requestBuilder == null) {
            return;
        }

        applyFlashMode();

        // Without a session only the builder changes; the mode takes effect with the next burst
        // submission.
        if (captureSession == null) {
            return;
        }
        try {
            List<CaptureRequest> mPreviewBuilderBurst = captureSession.createHighSpeedRequestList(requestBuilder.build());
            // Resubmitting with captureCallback attaches the state machine to the repeating burst
            // from now on.
            captureSession.setRepeatingBurst(mPreviewBuilderBurst, captureCallback, backgroundHandler);
        } catch (CameraAccessException e) {
            this.flashMode = oldFlash;
        }
    }

    @Override
    public int getFlash() {
        return flashMode;
    }


    @Override
    public boolean setAspectRatio(Size2 ratio) {
        // Before sizes are known, the requested ratio is stored in pendingAspectRatio and applied by
        // start if camera selection fails.
        if (ratio != null && previewSizes.isEmpty()) {
            this.pendingAspectRatio = ratio;
            return false;

        } else if (ratio == null || ratio.equals(aspectRatio) || !previewSizes.getRatios().contains(ratio)) {
            return false;
        }
        aspectRatio = ratio;
        // The last entry for the ratio in videoSizes becomes previewSize.
        Resolution last = videoSizes.getSizes(ratio).last();
        this.previewSize = last;
        // The session is closed and rebuilt so the preview picks up the change.
        closeCaptureSession();
        createPreviewSession();
        return true;
    }

    @Override
    public void setPictureSize(Resolution resolution) {
        if (resolution == null) {
            return;
        }

        // stopRepeating is attempted first, and the finally block closes and clears the session
        // even if that call fails.
        if (captureSession != null) {
            try {
                captureSession.stopRepeating();
            } catch (CameraAccessException e) {
                e.printStackTrace();
            } finally {
                captureSession.close();
                captureSession = null;
            }
        }
        this.previewSize = resolution;
        // createPreviewSession sizes the preview from getVideoSize, and previewSize is what
        // getPictureSize returns.
        createPreviewSession();

    }

    /**
     * 设置曝光补偿
     */
    @Override
    public void setExposureCompensation(double value) {
        // Sets exposure compensation from value, scaled into
        // CONTROL_AE_COMPENSATION_RANGE.
        Range range = characteristics.get(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE);
        // With no compensation range reported, nothing changes.
        if (range == null) {
            return;
        }
        int rangelower = (Integer) range.getLower();
        int rangeUpper = (Integer) range.getUpper();
        // A 0..0 range means compensation is not supported, so nothing is set.
        if (rangelower == 0 && rangeUpper == 0) {
            return;
        }

        // Non-negative input scales the lower bound and negative input scales the upper bound.
        // With a range of -12..12, value 0.5 gives -6 and value -0.5 gives 6. The (int) cast
        // truncates toward zero.
        float compensation = (float) (value >= 0 ? rangelower * value : rangeUpper * -1 * value);
        // Needs both requestBuilder and captureSession; a CameraAccessException is ignored, and
        // the builder keeps the new value.
        try {
            requestBuilder.set(CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION, (int) compensation);
            List<CaptureRequest> mPreviewBuilderBurst = captureSession.createHighSpeedRequestList(requestBuilder.build());
            captureSession.setRepeatingBurst(mPreviewBuilderBurst, captureCallback, backgroundHandler);
        } catch (CameraAccessException e) {

        }

    }

    /**
     * x and y are fractions (0 to 1) of the current crop region, and captureSession must exist.
     */
    @Override
    public void focusAt(float x, float y, boolean lock) {
        try {
            captureSession.stopRepeating();
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }

        Rect rect = characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
        // The crop region is written by applyCropRegion; without one, the method returns after the
        // burst has been stopped.
        Rect rectRegion = this.requestBuilder.get(CaptureRequest.SCALER_CROP_REGION);
        if (rectRegion == null) {
            return;
        }
        int focusWidth = 100;
        int focusHeight = 100;
        // With a crop region at 0,0 of size 4000x3000 and x=y=0.5, the centre is (2000,1500) and
        // the 100x100 rectangle starts at (1950,1450); only left and top are clamped at 0.
        int left = (int) (x * rectRegion.width() + rectRegion.left);
        int top = (int) (y * rectRegion.height() + rectRegion.top);
        int newleft = Math.max(left - focusWidth / 2, 0);
        int newtop = Math.max(top - focusHeight / 2, 0);
        // Weight 999 sits just under MeteringRectangle's maximum weight of 1000.
        MeteringRectangle rectangle = new MeteringRectangle(newleft, newtop, focusWidth, focusHeight, 999);

        if (isAfRegionSupported()) {
            requestBuilder.set(CaptureRequest.CONTROL_AF_REGIONS, new MeteringRectangle[]{rectangle});
        }
        if (isAeRegionSupported()) {
            requestBuilder.set(CaptureRequest.CONTROL_AE_REGIONS, new MeteringRectangle[]{rectangle});
        }

        // AUTO mode with a START trigger begins a single focus scan on the metering region.
        requestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_AUTO);
        requestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_START);
        // Both triggers are set on a repeating burst; the result callback below switches both back
        // to IDLE on the first completed frame that reports an AF state.
        requestBuilder.set(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER, CameraMetadata.CONTROL_AE_PRECAPTURE_TRIGGER_START);
        requestBuilder.set(CaptureRequest.CONTROL_AE_LOCK, false);
        // Compensation goes back to 0 so metering on the tapped point is not offset.
        requestBuilder.set(CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION, 0);

        try {
            List<CaptureRequest> mPreviewBuilderBurst = captureSession.createHighSpeedRequestList(requestBuilder.build());
            // One-off callback; once a result reports an AF state, it resubmits with a null
            // callback and so removes itself.
            captureSession.setRepeatingBurst(mPreviewBuilderBurst, new CameraCaptureSession.CaptureCallback() {
                @Override
                public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
                    super.onCaptureCompleted(session, request, result);
                    Integer afState = result.get(CaptureResult.CONTROL_AF_STATE);
                    Float lensDistance = result.get(CaptureResult.LENS_FOCUS_DISTANCE);
                    if (lensDistance != null) {
                        focusDistance = lensDistance;
                    }

                    // Without an AF state the triggers stay set, and the next completed frame is
                    // checked again.
                    if (afState == null) {
                        return;
                    }

                    requestBuilder.set(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER, CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER_IDLE);
                    // Unlocked focus returns AE to plain ON whatever flashMode holds, and AF stays
                    // in AUTO mode.
                    if (!lock) {
                        requestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_IDLE);
                        requestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
                    } else {
                        // 锁定当前对焦距离与曝光
                        requestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_IDLE);
                        // Locking holds the lens at the distance just reported and freezes
                        // exposure with AE_LOCK.
                        requestBuilder.set(CaptureRequest.LENS_FOCUS_DISTANCE, lensDistance);
                        requestBuilder.set(CaptureRequest.CONTROL_AE_LOCK, true);
                    }
                    try {
                        List<CaptureRequest> mPreviewBuilderBurst = captureSession.createHighSpeedRequestList(requestBuilder.build());
                        captureSession.setRepeatingBurst(mPreviewBuilderBurst, null, backgroundHandler);
                    } catch (CameraAccessException e) {
                        e.printStackTrace();
                    }
                }
            }, backgroundHandler);
        } catch (Exception e) {
            // Any exception while submitting is only logged; the earlier stopRepeating is not
            // undone.
            Log.e("Camera2", "setRepeatingRequest failed, " + e.getMessage());
        }


    }

    @Override
    public void setDisplayOrientation(int degrees) {
        this.preview.setOrientation(degrees);
    }

    /**
     * Metering covers the whole crop region with weight 0 (METERING_WEIGHT_DONT_CARE); the AE
     * region is reset only when flash is off (mode 0).
     */
    @Override
    public void resetFocus() {
        // Needs a crop region, set once applyZoom has run in onConfigured, and a live
        // captureSession.
        Rect rectRegion = requestBuilder.get(CaptureRequest.SCALER_CROP_REGION);
        MeteringRectangle rectangle = new MeteringRectangle(rectRegion, 0);
        if (isAfRegionSupported()) {
            requestBuilder.set(CaptureRequest.CONTROL_AF_REGIONS, new MeteringRectangle[]{rectangle});
        }
        if (flashMode == 0) {
            if (isAeRegionSupported()) {
                requestBuilder.set(CaptureRequest.CONTROL_AE_REGIONS, new MeteringRectangle[]{rectangle});
            }
        }

        try {
            List<CaptureRequest> mPreviewBuilderBurst = captureSession.createHighSpeedRequestList(requestBuilder.build());
            captureSession.setRepeatingBurst(mPreviewBuilderBurst, null, backgroundHandler);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only records the mode, and ignores changes while recording.
     */
    @Override
    public void setVideoQuality(AspectRatioMode aspect) {
        if (this.aspectRatioMode == aspect) {
            return;
        }
        if (this.isRecording) {
            return;
        }
        this.aspectRatioMode = aspect;
    }

    @Override
    public boolean startRecording(float lengthInMinutes, boolean timeLapse) {
        // The device orientation gives the recorder's orientation hint.
        return startHighSpeedRecording(lengthInMinutes, deviceOrientation, timeLapse);
    }

    /**
     * Returns false if already recording; otherwise it prepares the recorder, swaps the preview
     * session for a preview-plus-recorder session, and starts the recorder.
     */
    public boolean startHighSpeedRecording(float lengthInMinutes, int deviceOrientation, boolean timeLapse) {
        if (isRecording) {
            return false;
        }
        // configureRecorder does nothing unless the device is open, so this method needs an open
        // camera.
        configureRecorder(lengthInMinutes, deviceOrientation);
        try {
            // prepare must come before getSurface, which a MediaRecorder with a SURFACE source
            // only hands out after prepare.
            mediaRecorder.prepare();
            // From prepare on the recorder writes through its own copy of the descriptor.
            if (videoDescriptor != null) {
                videoDescriptor.close();
            }
            // The preview session closes before the combined session is built, since the device
            // runs one session at a time.
            closeCaptureSession();
            // 重置录制Session（预览、录制），一次性会话设置
            Resolution resolution = getVideoSize();
            preview.setPreviewSize(resolution.getWidth(), resolution.getHeight());
            // A RECORD template builder replaces the preview builder; onConfigured reapplies
            // flash, zoom and the fps range to it.
            requestBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_RECORD);
            surfaces.clear();
            Surface previewSurface = getSurface();
            requestBuilder.addTarget(previewSurface);
            surfaces.add(previewSurface);
            Surface recorderSurface = mediaRecorder.getSurface();
            requestBuilder.addTarget(recorderSurface);
            surfaces.add(recorderSurface);

            // Session creation is asynchronous, so the recorder starts before onConfigured submits
            // the recording burst.
            cameraDevice.createConstrainedHighSpeedCaptureSession(surfaces, sessionStateCallback, backgroundHandler);
            mediaRecorder.start();
            this.isRecording = true;
            return true;

        } catch (CameraAccessException | IOException e) {
            e.printStackTrace();
            // 录制启动失败时重新打开相机
            isRecording = false;
            // Any failure in this sequence restarts the whole camera, leaving the preview running
            // again.
            restartCamera();
        }
        return false;

    }


    /**
     * Fills in the recorder with output, sources, encoders and listeners; the recording size and
     * rate come from highSpeedSize and fpsRange.
     */
    private void configureRecorder(float lengthInMinutes, int deviceOrientation) {
        if (!isCameraOpened()) {
            return;
        }
        if (mediaRecorder == null) {
            mediaRecorder = new MediaRecorder();
        }
        // Orientation hint combining the sensor's rotation with the device rotation.
        int surfaceRotation = computeOrientation(deviceOrientation);
        this.mediaRecorder.setOrientationHint(surfaceRotation);

        // The pair holds the new MediaStore entry's Uri and a ParcelFileDescriptor to write it
        // through.
        Pair uriFdPair = MediaStoreHelper.createVideoEntry(context.getContentResolver());
        this.videoUri = (Uri) uriFdPair.first;
        // MediaRecorder needs sources set before the output format, and the format before the
        // output file and encoders; the calls below keep that order.
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        videoDescriptor = (ParcelFileDescriptor) uriFdPair.second;
        mediaRecorder.setOutputFile(videoDescriptor != null ? videoDescriptor.getFileDescriptor() : null);
        // 10,000,000 bits per second, that is 10 Mbit/s.
        mediaRecorder.setVideoEncodingBitRate(10000000);
        // The frame rate is the upper bound of the chosen range: [240,240] records at 240 fps.
        mediaRecorder.setVideoFrameRate(fpsRange.getUpper());
        mediaRecorder.setVideoSize(highSpeedSize.getWidth(), highSpeedSize.getHeight());
        mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        // Reaching the recorder's maximum duration or file size ends the recording through
        // stopRecording.
        mediaRecorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
            @Override
            public void onInfo(MediaRecorder mr, int what, int extra) {
                if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED ||
                        what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED) {
                    stopRecording();
                }
            }
        });
        // Any recorder error ends the recording the same way.
        mediaRecorder.setOnErrorListener(new MediaRecorder.OnErrorListener() {
            @Override
            public void onError(MediaRecorder mr, int what, int extra) {
                stopRecording();
            }
        });
    }

    /**
     * Back camera: sensor 90 with device 270 gives (90-270+360)%360=180. Front camera: sensor 270
     * with device 90 gives (270+90+360)%360=0. The +360 keeps the sum non-negative before the
     * modulo.
     */
    private int computeOrientation(int deviceOrientation) {
        Integer sensorOrientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
        return (sensorOrientation + deviceOrientation * (lensFacing == Camera.CameraInfo.CAMERA_FACING_FRONT ? 1 : -1) + 360) % 360;
    }

    @Override
    public boolean setFocusDistance(float focusDistance) {
        // Sets a manual lens focus distance in diopters. minFocusDistance
        // is the largest value the lens accepts, so values above it are rejected.
        if (captureSession == null) {
            return false;
        }
        if (minFocusDistance == null) {
            return false;
        }
        if (focusDistance > minFocusDistance) {
            return false;
        }
        // Values under 0.05 are stored as 0.05 but nothing is submitted and false is returned;
        // with input 0.01, focusDistance becomes 0.05.
        if (focusDistance < 0.05f) {
            this.focusDistance = 0.05f;
            return false;
        }
        this.focusDistance = focusDistance;

        try {
            // AF must be OFF for the device to honour a manual LENS_FOCUS_DISTANCE.
            requestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_OFF);
            requestBuilder.set(CaptureRequest.LENS_FOCUS_DISTANCE, focusDistance);
            List<CaptureRequest> scheduler = captureSession.createHighSpeedRequestList(requestBuilder.build());
            captureSession.setRepeatingBurst(scheduler, null, backgroundHandler);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public void setZoom(float zoom) {
        // Kept so the stored zoom can be rolled back if resubmitting the burst fails.
        float oldZoom = this.zoomRatio;
        // Applies digital zoom. The burst is resubmitted even if
        // applyCropRegion rejected the value.
        if (zoom == this.zoomRatio) {
            return;
        }
        if (captureSession == null) {
            return;
        }
        applyCropRegion(zoom);
        try {
            List<CaptureRequest> scheduler = captureSession.createHighSpeedRequestList(requestBuilder.build());
            captureSession.setRepeatingBurst(scheduler, captureCallback, backgroundHandler);
        } catch (CameraAccessException e) {
            e.printStackTrace();
            this.zoomRatio = oldZoom;
        }
    }

    /**
     * Rejects zoom outside 1 to the maximum digital zoom without touching zoomRatio or the
     * request; otherwise it sets a centred crop that is 1/zoom of the array in each dimension.
     */
    private void applyCropRegion(float zoom) {
        Rect maxRegion = characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
        Float maxZoom = characteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM);
        if (maxRegion == null || maxZoom==null) {
            return;
        }
        if (zoom > maxZoom) {
            return;
        }
        if (zoom < 1f) {
            return;
        }

        zoomRatio = zoom;
        float value = 1 / zoom;
        // centerX and centerY are the total margins to trim: array 4000x3000 at zoom 2 gives
        // 4000-2000=2000 and 3000-1500=1500.
        int centerX = maxRegion.width() - Math.round(maxRegion.width() * value);
        int centerY = maxRegion.height() - Math.round(maxRegion.height() * value);

        // Half of each margin goes on each side: with the numbers above the crop is
        // (1000,750)-(3000,2250), a 2000x1500 region centred on the array.
        Rect cropRegion = new Rect(centerX / 2, centerY / 2, maxRegion.width() - centerX / 2, maxRegion.height() - centerY / 2);
        requestBuilder.set(CaptureRequest.SCALER_CROP_REGION, cropRegion);
    }


}
