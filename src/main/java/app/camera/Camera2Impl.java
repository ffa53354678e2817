/*
 * Drives one Camera2 device for preview, still photos, frame hand-off to face tracking and video
 * recording through MediaRecorder. start picks the saved camera, collects preview and JPEG sizes
 * for the current aspect ratio, creates the two ImageReaders and opens the device. The open
 * callback then builds a preview session whose repeating request feeds the preview surface and the
 * YUV frame reader. A still capture either shoots at once or first runs the focus-lock and
 * precapture state machine in CaptureStateCallback, which calls captureStillPicture when it
 * finishes. Recording swaps in a session that also feeds the recorder surface, and stopRecording
 * swaps a preview session back. Camera callbacks, reader listeners and captures run on one
 * background HandlerThread, and the focus, flash, zoom and exposure setters all change the shared
 * requestBuilder and resend it as the repeating request.
 */
package app.camera;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.MeteringRectangle;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.location.Location;
import android.media.CamcorderProfile;
import android.media.Image;
import android.media.ImageReader;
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

import app.camera.size.AspectRatioMode;
import app.camera.size.Resolution;
import app.camera.size.Size2;
import app.camera.size.SizeMap;
import app.capture.control.CameraPrefs;
import app.capture.control.FaceTrackingSettings;
import app.preview.SurfaceSizeListener;

import app.media.AppInfo;
import core.device.util.LocationHelper;
import app.media.MediaStoreHelper;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.SortedSet;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class Camera2Impl extends CameraController
{
    /**
     * Static size of the YUV frame reader, shared by every instance. The frame listener overwrites
     * both values with the real image size whenever frameBuffer is null or its length differs from
     * width*height*3/2.
     */
    public static int previewWidth = 480;
    public static int previewHeight = 270;
    /**
     * Seconds between time-lapse frames; the time-lapse panel sets it.
     */
    public static float timelapseInterval = 0.5F;

    public final Context context;
    public final CameraManager cameraManager;

    /**
     * Static, so it holds the hardware level of the camera most recently chosen by any instance,
     * set in chooseCamera.
     */
    public static boolean legacyLevel;
    public boolean facingFront;

    /**
     * Set only in onConfigured; cleared by closeSession, or by onClosed when that callback reports
     * this same session.
     */
    public CameraCaptureSession captureSession;
    public CameraDevice cameraDevice;
    /**
     * Builder behind the repeating request. createPreviewSession and startRecordingWithQuality
     * replace it, while the setters change it in place and rebuild from it, so its settings carry
     * over from one request to the next.
     */
    public CaptureRequest.Builder requestBuilder;
    /**
     * Created lazily in prepareMediaRecorder and released, then set to null, by releaseRecorder.
     */
    public MediaRecorder mediaRecorder;
    /**
     * MediaStore entry for the current recording; the descriptor is closed right after prepare,
     * and the uri is cleared once it has been reported.
     */
    public Uri videoUri;
    public ParcelFileDescriptor videoDescriptor;

    public CameraCharacteristics cameraCharacteristics;
    public String cameraId;
    public ImageReader photoReader;
    public ImageReader frameReader;
    /**
     * Reused copy of the latest YUV frame: Y bytes first, then interleaved V and U bytes,
     * width*height*3/2 bytes in all.
     */
    public byte[] frameBuffer;
    /**
     * Counts frames in the focusAt callback that are not actively scanning; it is set to -1000
     * once the lens has been locked.
     */
    public int frameCount;
    /**
     * Last lens distance reported by a capture result or set by setFocusDistance; in manual mode
     * updateAfMode sends it back to the lens.
     */
    public float focusDistance;

    public String[] cameraIds;
    /**
     * Camera2 reports this in diopters, where larger means closer. When it is null,
     * setFocusDistance refuses every value.
     */
    public Float minFocusDistance;
    public Integer lensFacing;

    /**
     * One background thread per start/stop cycle. Every camera callback, reader listener and
     * capture result runs on its handler.
     */
    public HandlerThread backgroundThread;
    public Handler backgroundHandler;

    public Surface previewSurface;
    /**
     * True from the moment createPreviewSession asks for a session until closeSession runs or
     * configuration fails.
     */
    public boolean sessionStarting;
    /**
     * The no-argument Handler binds to the looper of the thread that builds this object. It only
     * carries the timed stop of a recording, which stopRecording clears.
     */
    public Handler mainHandler = new Handler();
    public AspectRatioMode videoQuality = AspectRatioMode.DEFAULT;

    /**
     * Loads the CameraManager and scans every camera for the high-speed capability. If the manager
     * is missing, it returns with cameraIds left null.
     */
    public Camera2Impl(Listener callback, CameraPreview preview, Context context) {
        super(callback, preview);
        new Handler(Looper.getMainLooper());
        this.context = context;

        cameraManager = (CameraManager)context.getSystemService(Context.CAMERA_SERVICE);
        if (cameraManager == null) {
            return;
        }

        try
        {
            // This list is used later by chooseCamera to reject a saved id and by switchCamera to
            // look for a camera facing the other way.
            cameraIds = cameraManager.getCameraIdList();
            int length = cameraIds.length;
            for (int i = 0; i < length; i++) {
                CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(cameraIds[i]);
                int[] capabilities = characteristics.get(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES);
                for (int j = 0; j < capabilities.length; j++) {
                    // hasHighSpeedVideo becomes true when any camera lists CONSTRAINED_HIGH_SPEED_VIDEO and
                    // the AppInfo check passes on API 23 or later. Nothing here clears it.
                    if (capabilities[j] == CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_CONSTRAINED_HIGH_SPEED_VIDEO && AppInfo.isHuaweiDevice() && Build.VERSION.SDK_INT >= 23) {
                        hasHighSpeedVideo = true;
                        break;
                    }
                }
            }
        }
        catch (CameraAccessException e)
        {
            e.printStackTrace();
        }


        if (cameraIds.length == 0) {
            return;
        }
        // Each surface size change stores the new display size and tries to start a preview
        // session; createPreviewSession itself returns early while the device, the preview or the
        // photo reader is not ready.
        this.preview.setSurfaceSizeListener(new SurfaceSizeListener() {
            @Override
            public void onSurfaceChanged(int width, int height) {
                preview.setDisplaySize(width, height);
                createPreviewSession();
            }

            @Override
            public void onSurfaceDestroyed() { }
        });
    }

    /**
     * Maps each lens facing to the opposite one, front to back and back to front.
     */
    public static final SparseIntArray lensFacingInverse = new SparseIntArray();
    static {
        lensFacingInverse.put(CameraCharacteristics.LENS_FACING_FRONT, CameraCharacteristics.LENS_FACING_BACK);
        lensFacingInverse.put(CameraCharacteristics.LENS_FACING_BACK, CameraCharacteristics.LENS_FACING_FRONT);
    }

    /**
     * Delivered on backgroundHandler. Opening the device is what starts the first preview session,
     * after the listener has been told.
     */
    public final CameraDevice.StateCallback deviceStateCallback = new CameraDevice.StateCallback() {
        @Override
        public void onOpened(CameraDevice device) {
            cameraDevice = device;
            listener.onCameraOpened();
            createPreviewSession();
        }

        @Override
        public void onDisconnected(CameraDevice device) {
            // The device is closed and the reference cleared, which makes isCameraOpened() false,
            // so session creation and capture setup stop.
            device.close();
            cameraDevice = null;
        }

        @Override
        public void onError(CameraDevice device, int error) {
            Log.e("Camera2", "onError: " + device.getId() + " (" + error + ")");
            device.close();
            cameraDevice = null;
        }

        // Called only once a close has completed, whether stop closed the device or an error or
        // disconnect did.
        @Override
        public void onClosed(CameraDevice device) {
            listener.onCameraClosed();
        }
    };

    public final CameraCaptureSession.StateCallback sessionCallback = new CameraCaptureSession.StateCallback() {
        @Override
        public void onClosed(CameraCaptureSession session) {
            // The equals check keeps a late close of an older session from clearing a newer
            // session stored in the field.
            if (captureSession != null && captureSession.equals(session)) {
                captureSession = null;
                sessionStarting = false;
            }
        }

        @Override
        public void onConfigured(CameraCaptureSession session) {
            // The device may have been closed between the session request and this callback; the
            // session is then ignored.
            if (!isCameraOpened()) {
                return;
            }
            // AF, flash and zoom are written into the builder before it is built, so the first
            // repeating request already carries the current settings.
            captureSession = session;
            updateAfMode();
            updateFlashMode();
            refreshZoom();
            try
            {
                // Repeating with captureCallback lets its state machine and focus-distance
                // tracking see every preview result. The callback's own session is used, since
                // stop may clear the field meanwhile.
                session.setRepeatingRequest(requestBuilder.build(), captureCallback, backgroundHandler);
            }
            catch (CameraAccessException e)
            {
                Log.e("Camera2", "Failed to start camera preview because it couldn't access camera", e);
            }
            catch (IllegalStateException e)
            {
                Log.e("Camera2", "Failed to start camera preview.", e);
            }
        }

        @Override
        public void onConfigureFailed(CameraCaptureSession session) {
            // Clearing the flag lets the next surface change or device open ask for a session
            // again.
            Log.e("Camera2", "Failed to configure capture session.");
            sessionStarting = false;
        }
    };

    // Tracks the focus lock / precapture sequence that runs before a still capture.
    public abstract static class CaptureStateCallback extends CameraCaptureSession.CaptureCallback {
        /**
         * One of the STATE_ constants. It is set by lockFocus, by the precapture steps and by the
         * code that restarts the preview.
         */
        public int state;
        /**
         * Time at which STATE_WAITING_NON_PRECAPTURE began; the 2000 ms limit is measured from it.
         */
        public long stateTimestamp;

        public void setState(int state) {
            this.state = state;
        }

        /**
         * Called when focus has locked but AE has not converged. Implementations must move the
         * state on to STATE_WAITING_PRECAPTURE, or no later step matches.
         */
        public abstract void runPrecapture();

        /**
         * Called once the sequence reaches STATE_PICTURE_TAKEN, which no case matches, so later
         * results are ignored until the state is set to preview again.
         */
        public abstract void onPrecaptureDone();

        @Override
        public void onCaptureCompleted(CameraCaptureSession captureSession,
                                       CaptureRequest request,
                                       TotalCaptureResult captureResult) {
            processResult(captureResult);
        }

        @Override
        public void onCaptureProgressed(CameraCaptureSession captureSession,
                                        CaptureRequest request,
                                        CaptureResult captureResult) {
            // Partial results are handled too, so an AF or AE state change can advance the
            // sequence before the full result arrives.
            processResult(captureResult);
        }

        public final void processResult(CaptureResult result) {
            Integer afState = result.get(CaptureResult.CONTROL_AF_STATE);
            switch (state) {
                case STATE_WAITING_LOCK:
                    // AF must report a locked state, whether focused or not, unless AF is off,
                    // when the lens never locks. Any other AF state, including null, leaves the
                    // state unchanged, and this step has no timeout.
                    Integer afMode = result.get(CaptureResult.CONTROL_AF_MODE);
                    if ((afMode != null && afMode == CaptureResult.CONTROL_AF_MODE_OFF) || (afState != null && (afState == CaptureResult.CONTROL_AF_STATE_FOCUSED_LOCKED || afState == CaptureResult.CONTROL_AF_STATE_NOT_FOCUSED_LOCKED))) {
                        Integer aeState = result.get(CaptureResult.CONTROL_AE_STATE);
                        // A null AE state counts as ready: it leads straight to the picture, like
                        // CONVERGED. Any other AE state, such as SEARCHING or FLASH_REQUIRED,
                        // starts a precapture first.
                        if (aeState != null && aeState != CaptureResult.CONTROL_AE_STATE_CONVERGED) {
                            setState(STATE_RUNNING_PRECAPTURE);
                            runPrecapture();
                        }
                        else {
                            setState(STATE_PICTURE_TAKEN);
                            onPrecaptureDone();
                        }
                    }
                    break;
                case STATE_WAITING_PRECAPTURE:
                    Integer aeState2 = result.get(CaptureResult.CONTROL_AE_STATE);
                    // FLASH_REQUIRED and CONVERGED are accepted here as well as PRECAPTURE, since
                    // AE may never report the PRECAPTURE state at all.
                    if (aeState2 == null || aeState2 == CaptureResult.CONTROL_AE_STATE_PRECAPTURE || aeState2 == CaptureResult.CONTROL_AE_STATE_FLASH_REQUIRED || aeState2 == CaptureResult.CONTROL_AE_STATE_CONVERGED) {
                        setState(STATE_WAITING_NON_PRECAPTURE);
                        stateTimestamp = System.currentTimeMillis();
                    }
                    break;
                case STATE_WAITING_NON_PRECAPTURE:
                    Integer aeState3 = result.get(CaptureResult.CONTROL_AE_STATE);
                    if (aeState3 == null || aeState3 == CaptureResult.CONTROL_AE_STATE_CONVERGED) {
                        setState(STATE_PICTURE_TAKEN);
                        onPrecaptureDone();
                    }
                    else if (System.currentTimeMillis() - stateTimestamp >= 2000) {
                        setState(STATE_PICTURE_TAKEN);
                        onPrecaptureDone();
                    }
                    break;
            }
        }
    }

    /**
     * The single state machine used for still capture. Its results also keep focusDistance up to
     * date during preview.
     */
    public CaptureStateCallback captureCallback = new CaptureStateCallback()
    {
        @Override
        public void runPrecapture() {
            // The START trigger goes out in a single capture only. Putting the builder back to
            // IDLE afterwards keeps later repeating requests from starting precapture again.
            requestBuilder.set(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER, CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER_START);
            setState(STATE_WAITING_PRECAPTURE);
            try
            {
                captureSession.capture(requestBuilder.build(), this, backgroundHandler);
                requestBuilder.set(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER, CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER_IDLE);
            }
            catch (CameraAccessException e)
            {
                Log.e("Camera2", "Failed to run preCapture sequence.", e);
            }
        }

        @Override
        public void onPrecaptureDone() {
            captureStillPicture();
        }

        @Override
        public void onCaptureCompleted(CameraCaptureSession captureSession,
                                       CaptureRequest request,
                                       TotalCaptureResult captureResult)
        {
            // Calling super keeps the precapture state machine running on full results as well.
            super.onCaptureCompleted(captureSession, request, captureResult);
            Float fd = captureResult.get(CaptureResult.LENS_FOCUS_DISTANCE);
            if (fd != null) {
                focusDistance = fd.floatValue();
            }
        }
    };

    /**
     * Starts the locked-focus route to a still picture, used by takePicture when flash is on and
     * the lens is at the back in auto focus.
     */
    public final void lockFocus()
    {
        // The repeating request is first sent with an IDLE trigger, so only the single capture
        // below carries START.
        requestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_IDLE);
        try {
            captureSession.setRepeatingRequest(requestBuilder.build(), captureCallback, backgroundHandler);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        requestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_START);
        try
        {
            // The state is set before the capture is sent, so its first result is already handled
            // as STATE_WAITING_LOCK.
            captureCallback.setState(STATE_WAITING_LOCK);
            captureSession.capture(requestBuilder.build(), captureCallback, backgroundHandler);
        }
        catch (CameraAccessException e)
        {
            Log.e("Camera2", "Failed to lock focus.", e);
        }
    }

    /**
     * Receives the JPEG images from photoReader on the background thread and hands the bytes to
     * the listener.
     */
    public final ImageReader.OnImageAvailableListener imageAvailableListener = new ImageReader.OnImageAvailableListener()
    {
        @Override
        public void onImageAvailable(ImageReader reader) {
            try (Image image = reader.acquireNextImage()) {
                Image.Plane[] planes = image.getPlanes();
                if (planes.length > 0) {
                    // A JPEG image has one plane holding the compressed file, so the whole buffer
                    // is the picture.
                    ByteBuffer buffer = planes[0].getBuffer();
                    byte[] data = new byte[buffer.remaining()];
                    buffer.get(data);
                    if (image.getFormat() == ImageFormat.JPEG) {
                        listener.onPictureTaken(data);
                    }
                    image.close();
                }
            } catch (Exception e) { }
        }
    };

    /**
     * Needs pictureSizes to be filled by collectSizes and to hold the current aspect ratio;
     * otherwise nothing is created and createPreviewSession keeps returning early.
     */
    public final void setupImageReaders()
    {
        if (!pictureSizes.isEmpty() && pictureSizes.getSizes(aspectRatio) != null) {
            if (photoReader != null) {
                photoReader.close();
            }
            Resolution largest = pictureSizes.getSizes(aspectRatio).last();
            // Two buffered images let a second JPEG arrive while the first one is still being
            // read.
            photoReader = ImageReader.newInstance(largest.getWidth(), largest.getHeight(), ImageFormat.JPEG, /* maxImages */ 2);
            photoReader.setOnImageAvailableListener(imageAvailableListener, backgroundHandler);
            if (frameReader != null) {
                frameReader.close();
            }
            // One image buffer at most; each frame must be closed before the next one can be
            // acquired.
            frameReader = ImageReader.newInstance(previewWidth, previewHeight, ImageFormat.YUV_420_888,1);
            frameReader.setOnImageAvailableListener(new ImageReader.OnImageAvailableListener() {
                @Override
                public void onImageAvailable(ImageReader imageReader) {

                    Image image = imageReader.acquireNextImage();
                    int length = previewWidth * previewHeight * 3 / 2;
                    // Example: 480x270 needs 480*270*3/2 = 194400 bytes. The stored width and
                    // height then adopt the image's own size.
                    if (frameBuffer == null || frameBuffer.length != length) {
                        previewWidth = image.getWidth();
                        previewHeight = image.getHeight();
                        frameBuffer = new byte[length];
                        Log.d("jmoreau","图片宽高:"+image.getWidth()+","+image.getHeight());
                    }
                    // Frame bytes are copied and handed to face tracking only while a detector
                    // runs. Otherwise the image is just released.
                    if (FaceTrackingSettings.getInstance().wantsFrames()) {
                        try {
                            if (image.getPlanes().length == 3) {
                                // Y plane first, then V and U bytes interleaved after it
                                ByteBuffer y_plane = image.getPlanes()[0].getBuffer();
                                ByteBuffer u_plane = image.getPlanes()[1].getBuffer();
                                ByteBuffer v_plane = image.getPlanes()[2].getBuffer();
                                // For 480x270, countY is 129600, so the loop writes 64800 chroma
                                // bytes after the Y bytes: V at even offsets, U at odd ones.
                                int countY = previewWidth * previewHeight;
                                int uvPixelStride = image.getPlanes()[1].getPixelStride();
                                y_plane.get(frameBuffer, 0, y_plane.remaining());
                                for (int i = 0; i < countY / 2; i++) {
                                    if (i % 2 == 0) {
                                        frameBuffer[countY + i] = v_plane.get();
                                        // With a pixel stride of 2 each plane interleaves both
                                        // chroma channels, so one byte is skipped after each read.
                                        if (uvPixelStride != 1) {
                                            if (v_plane.hasRemaining())
                                                v_plane.get();
                                        }
                                    } else {
                                        frameBuffer[countY + i] = u_plane.get();
                                        if (uvPixelStride != 1) {
                                            if (u_plane.hasRemaining())
                                                u_plane.get();
                                        }
                                    }
                                }
                                FaceTrackingSettings.getInstance().submitFrame(frameBuffer);
                            }
                        } catch (Exception e) {
                            Log.d("jmoreau","异常:"+e.getMessage());
                        }
                    }
                    // Closing frees the reader's single slot; until then no further frame is
                    // delivered.
                    if (image != null) {
                        image.close();
                    }

                }
            }, backgroundHandler);
        }
    }

    /**
     * If stop() throws, for example when no data was recorded, the recorder is still reset and
     * released, and the field is cleared.
     */
    public final void releaseRecorder()
    {
        if (mediaRecorder == null) return;

        try {
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            Log.d("jmoreau", "release错误:" + e.getMessage());
            e.printStackTrace();
        } finally {
            mediaRecorder.reset();
            mediaRecorder.release();
            mediaRecorder = null;
        }
    }

    /**
     * sessionStarting is reset here, even when no session was made yet, and when a session fails
     * or closes by itself, so a new preview session can be created afterwards.
     */
    public final void closeSession()
    {
        sessionStarting = false;
        if (captureSession == null) return;

        captureSession.close();
        captureSession = null;
    }

    /**
     * stop() here closes everything and start() opens it again.
     */
    public final void reopenCamera()
    {
        stop();
        start();
    }

    /**
     * Must run before openCamera and before the readers get their listeners, since both use
     * backgroundHandler.
     */
    public final void startBackgroundThread() {
        backgroundThread = new HandlerThread("CameraBackground");
        backgroundThread.start();
        backgroundHandler = new Handler(backgroundThread.getLooper());
    }

    /**
     * Synchronized against stop, so a device close cannot run in the middle of session setup.
     */
    public final synchronized void createPreviewSession()
    {
        // isCameraOpened() only checks that a device is open. sessionStarting blocks a second
        // request while one is pending, until closeSession, a failure or a close clears it.
        if (!isCameraOpened() || !preview.isPreviewing() || photoReader == null || sessionStarting) {
            return;
        }
        sessionStarting = true;
        // The preview size is chosen again on every session, so a new aspect ratio or surface size
        // takes effect.
        Resolution optimalSize = chooseOptimalSize();
        preview.setPreviewSize(optimalSize.getWidth(), optimalSize.getHeight());
        final Surface surface = getPreviewSurface();
        try {
            requestBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            requestBuilder.addTarget(surface);
            // The frame reader is fed by the repeating request, so face tracking gets frames for
            // as long as the preview runs.
            requestBuilder.addTarget(frameReader.getSurface());
            // The photo reader is a session output so still captures can target it without
            // reconfiguring. The preview surface and the frame reader are in the repeating request.
            List<Surface> outputs = Arrays.asList(surface, photoReader.getSurface(), frameReader.getSurface());
            cameraDevice.createCaptureSession(outputs, sessionCallback, backgroundHandler);
        } catch (CameraAccessException e) {
            throw new RuntimeException("Failed to start camera session");
        }
    }

    /**
     * The result is asynchronous: onOpened, onError or onDisconnected arrives later on the
     * background thread.
     */
    public final void openCameraDevice()
    {
        try
        {
            cameraManager.openCamera(cameraId, deviceStateCallback, backgroundHandler);
        }
        catch (CameraAccessException e)
        {
            throw new RuntimeException("Failed to open camera: " + cameraId, e);
        }
    }

    /**
     * quitSafely lets messages already queued run first, and join waits for the thread to end. If
     * join is interrupted, both fields keep their old values.
     */
    public final void stopBackgroundThread() {
        if (backgroundThread == null) {
            return;
        }
        backgroundThread.quitSafely();
        try {
            backgroundThread.join();
            backgroundThread = null;
            backgroundHandler = null;
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a CANCEL trigger to release a focus lock, restores the AF and flash modes, and
     * restarts the repeating request with an IDLE trigger in preview state.
     */
    public final void resetAutoFocus()
    {
        requestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_CANCEL);
        try {
            captureSession.capture(requestBuilder.build(), captureCallback, backgroundHandler);
            updateAfMode();
            updateFlashMode();
            requestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_IDLE);
            captureSession.setRepeatingRequest(requestBuilder.build(), captureCallback, backgroundHandler);
            captureCallback.setState(STATE_PREVIEW);
        } catch (CameraAccessException e) {
            Log.e("Camera2", "Failed to restartCamera camera preview.", e);
        }
    }

    /**
     * In auto mode, continuous picture AF is used unless the camera lists no AF modes or lists
     * only OFF.
     */
    public final void updateAfMode() {
        if (!manualFocus)
        {
            int[] modes = cameraCharacteristics.get(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES);
            if (modes == null || modes.length == 0 || (modes.length == 1 && modes[0] == CameraCharacteristics.CONTROL_AF_MODE_OFF)) {
                requestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_OFF);
            } else {
                requestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
            }
        }
        else
        {
            requestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_OFF);
            requestBuilder.set(CaptureRequest.LENS_FOCUS_DISTANCE, focusDistance);
        }
    }

    /**
     * Flash codes: 0 AE on with flash off, 1 auto flash, 2 always flash, 3 torch, 4 auto flash
     * with red-eye reduction. Any other value leaves the builder as it is.
     */
    public final void updateFlashMode()
    {
        switch (flashMode) {
            case 1:
                requestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH);
                requestBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);
                break;
            case 2:
                requestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON_ALWAYS_FLASH);
                requestBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);
                break;
            case 4:
                requestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH_REDEYE);
                requestBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);
                break;
            case 0:
                requestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
                requestBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);
                break;
            case 3:
                requestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
                requestBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_TORCH);
                break;
        }
    }

    /**
     * Applies the stored zoom to a newly created builder, which otherwise has no crop region.
     */
    public final void refreshZoom()
    {
        applyZoom(zoomLevel);
    }

    /**
     * Output sizes for the preview texture class. prepareMediaRecorder also checks its computed
     * video width against them.
     */
    public Size[] outputSizes;
    /**
     * Ratio asked for before sizes were known; start applies it once collectSizes has run.
     */
    public Size2 pendingAspectRatio;
    public Size2 aspectRatio = Size2.RATIO_16_9;
    /**
     * Set by setAspectRatio to the last picture size for the new ratio.
     */
    public Resolution videoSize;
    public final SizeMap previewSizes = new SizeMap();
    public final SizeMap pictureSizes = new SizeMap();
    public boolean manualFocus = false;

    /**
     * 闪光
     */
    public int flashMode = 0;

    /**
     * Turns the preview size into landscape order, then returns the first size in the set that
     * covers both sides. Example: a 1080x2340 view becomes 2340x1080; if no size covers it, the
     * last size in the set is used.
     */
    public final Resolution chooseOptimalSize() {
        int screenHeight = preview.getPreviewHeight();
        int screenWidth = preview.getPreviewWidth();
        int width, height;

        if (screenHeight < screenWidth) {
            width = screenWidth;
            height = screenHeight;
        } else {
            width = screenHeight;
            height = screenWidth;
        }

        SortedSet<Resolution> sizes = previewSizes.getSizes(aspectRatio);
        for (Resolution size: sizes) {
            if (size.getWidth() >= width && size.getHeight() >= height) {
                return size;
            }
        }

        return sizes.last();
    }

    /**
     * Loads the saved camera and its characteristics. It returns the hardware level, or -1 when
     * the saved id is not in cameraIds.
     */
    public final int chooseCamera()
    {
        try {
            cameraId = CameraPrefs.getCameraId(context);
            // A saved camera that is not (or no longer) present cannot be opened.
            if (!Arrays.asList(cameraIds).contains(cameraId)) return -1;
            cameraCharacteristics = cameraManager.getCameraCharacteristics(cameraId);
            Integer level = cameraCharacteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);

            lensFacing = cameraCharacteristics.get(CameraCharacteristics.LENS_FACING);
            facingFront = lensFacing == CameraCharacteristics.LENS_FACING_FRONT;
            legacyLevel = (level == CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY);

            // Both inherited flags are true only for a back camera that is not LEGACY level;
            // otherwise both are false.
            if (lensFacing == CameraCharacteristics.LENS_FACING_BACK && !legacyLevel) {
                isCapturing = true;
                isPaused = true;
            }
            else {
                isCapturing = false;
                isPaused = false;
            }
            // CamcorderProfile takes an int camera id, so the id string is parsed as an integer.
            hasTimeLapse4k = CamcorderProfile.hasProfile(Integer.valueOf(cameraId), CamcorderProfile.QUALITY_TIME_LAPSE_2160P);
            hasTimeLapse1080p = CamcorderProfile.hasProfile(Integer.valueOf(cameraId), CamcorderProfile.QUALITY_TIME_LAPSE_1080P);

            return level;
        } catch (CameraAccessException e) {
            throw new RuntimeException("Failed to get a list of camera devices", e);
        }
    }

    /**
     * Depends on chooseCamera having set cameraId and cameraCharacteristics. It fills the preview
     * and picture size maps and makes sure aspectRatio is one they both hold.
     */
    public final void collectSizes()
    {
        has4kVideo = CamcorderProfile.hasProfile(Integer.valueOf(cameraId), CamcorderProfile.QUALITY_2160P);

        int[] stabilizationModes = cameraCharacteristics.get(CameraCharacteristics.CONTROL_AVAILABLE_VIDEO_STABILIZATION_MODES);
        if (stabilizationModes != null) {
            // Stabilization counts as supported only when more than one mode is listed.
            hasStabilization = stabilizationModes.length > 1;
        }

        minFocusDistance = cameraCharacteristics.get(CameraCharacteristics.LENS_INFO_MINIMUM_FOCUS_DISTANCE);
        maxZoomLevel = cameraCharacteristics.get(Objects.requireNonNull(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM)).floatValue();

        StreamConfigurationMap map = cameraCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
        if (map == null) {
            throw new IllegalStateException("Failed to get configuration map: " + cameraId);
        }

        previewSizes.clear();
        outputSizes = map.getOutputSizes(preview.getTextureClass());
        // When no sizes exist for this output class, camera "0" is saved as the next choice and
        // previewSizes stays empty.
        if (outputSizes == null)
        {
            CameraPrefs.saveCameraId(context,"0");
            return;
        }

        for (Size size : outputSizes) {
            int width = size.getWidth();
            int height = size.getHeight();
            // Example: 1920x1080 and 1440x1080 are kept, while 2560x1440 is skipped for being
            // wider than 1920.
            if (width > 1920 || height > 1080) {
                continue;
            }

            previewSizes.add(new Resolution(width, height));
        }

        pictureSizes.clear();
        collectPictureSizes(pictureSizes, map);

        // The ratios are copied first because entries are removed while iterating. A preview ratio
        // with no JPEG size of the same ratio is dropped, so a photo can always match the preview.
        for (Size2 ratio: new ArrayList<>(previewSizes.getRatios())) {
            if (!pictureSizes.getRatios().contains(ratio)) {
                previewSizes.remove(ratio);
            }
        }

        // If the current ratio was dropped, the first ratio that remains takes its place.
        if (!previewSizes.getRatios().contains(aspectRatio)) {
            aspectRatio = previewSizes.getRatios().iterator().next();
        }
    }

    /**
     * Adds every JPEG output size of the stream map to pictureSizes.
     */
    public void collectPictureSizes(SizeMap sizes, StreamConfigurationMap map) {
        for (Size size : map.getOutputSizes(ImageFormat.JPEG)) {
            pictureSizes.add(new Resolution(size.getWidth(), size.getHeight()));
        }
    }

    /**
     * A surface stored in previewSurface takes precedence over the one the preview view provides.
     */
    public final Surface getPreviewSurface()
    {
        if (previewSurface != null) {
            return previewSurface;
        }

        return preview.getSurface();
    }

    /**
     * Still-capture states, in order: preview, waiting for AF lock, running precapture, waiting
     * for AE to start precapture, waiting for it to finish, picture taken.
     */
    private final static int STATE_PREVIEW = 0;
    private final static int STATE_WAITING_LOCK = 1;
    private final static int STATE_RUNNING_PRECAPTURE = 2;
    private final static int STATE_WAITING_PRECAPTURE = 3;
    private final static int STATE_WAITING_NON_PRECAPTURE = 4;
    private final static int STATE_PICTURE_TAKEN = 5;

    /**
     * Builds a separate still request aimed only at photoReader and copies the live AF, zoom and
     * exposure settings into it, so the photo matches what the preview shows.
     */
    public final void captureStillPicture()
    {
        try {
            CaptureRequest.Builder captureBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
            captureBuilder.addTarget(photoReader.getSurface());

            // In manual focus the AF mode is not copied, so the still template's own AF setting
            // applies.
            if (!manualFocus) {
                captureBuilder.set(CaptureRequest.CONTROL_AF_MODE, requestBuilder.get(CaptureRequest.CONTROL_AF_MODE));
            }

            // Update flash mode
            switch (flashMode) {
                case 1:
                    captureBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH);
                    break;
                case 2:
                    captureBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON_ALWAYS_FLASH);
                    break;
                case 4:
                    captureBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH);
                    break;
                case 0:
                    captureBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
                    captureBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);
                    break;
                case 3:
                    captureBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
                    captureBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_TORCH);
                    break;
            }

            // Update orientation
            captureBuilder.set(CaptureRequest.JPEG_ORIENTATION, computeOrientation(CameraController.deviceOrientation));
            // Update zoom
            captureBuilder.set(CaptureRequest.SCALER_CROP_REGION, requestBuilder.get(CaptureRequest.SCALER_CROP_REGION));
            // Update exposure
            captureBuilder.set(CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION, requestBuilder.get(CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION));
            // Update geo-location
            Location location = LocationHelper.getLastLocation(context);
            if (location != null) {
                captureBuilder.set(CaptureRequest.JPEG_GPS_LOCATION, location);
            }

            // The repeating request is stopped so the still capture is not queued behind preview
            // frames. It is restarted in onCaptureCompleted below.
            captureSession.stopRepeating();
            captureSession.capture(captureBuilder.build(), new CameraCaptureSession.CaptureCallback() {
                @Override
                public void onCaptureCompleted(CameraCaptureSession session,
                                               CaptureRequest request,
                                               TotalCaptureResult result)
                {
                    // With AF active the focus lock is released through resetAutoFocus; with AF
                    // off only the repeating request is restarted, without the state-machine
                    // callback.
                    int mode = requestBuilder.get(CaptureRequest.CONTROL_AF_MODE);
                    if (mode != CameraCharacteristics.CONTROL_AF_MODE_OFF) {
                        resetAutoFocus();
                    }
                    else {
                        try
                        {
                            captureSession.setRepeatingRequest(requestBuilder.build(), null, backgroundHandler);
                            captureCallback.setState(STATE_PREVIEW);
                        }
                        catch (CameraAccessException e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
            }, backgroundHandler);
        } catch (CameraAccessException e) {
            Log.e("Camera2", "Cannot capture a still picture.", e);
        }
    }

    /**
     * Number of settled frames after a focus tap before the manual-mode lens lock happens.
     */
    private final static int MUST_FOCUS_FRAME_COUNT = 50;

    /**
     * Order matters: the thread must exist before any handler is used, sizes need the
     * characteristics chooseCamera loaded, and the readers must exist before openCameraDevice,
     * because onOpened starts a session that needs photoReader.
     */
    @Override
    public boolean start()
    {
        startBackgroundThread();
        if (chooseCamera() == -1) {
            // The pending ratio becomes current without checking, and the camera stays closed.
            aspectRatio = pendingAspectRatio;
            return false;
        }
        collectSizes();
        // previewSizes is filled now, so a pending ratio is applied rather than deferred again.
        setAspectRatio(pendingAspectRatio);
        pendingAspectRatio = null;
        setupImageReaders();
        openCameraDevice();
        return true;
    }

    @Override
    public void stop()
    {
        // This tears down in order: session, device, readers, recorder, then reports any
        // recording. The background thread stops last because pending callbacks still run on it.
        // Locked against createPreviewSession, which onOpened runs on the background thread.
        synchronized (this) {
            closeSession();
            if (isCameraOpened()) {
                cameraDevice.close();
                cameraDevice = null;
            }
        }
        // The readers are closed only after the device and session, so no further frames are sent
        // to them.
        if (photoReader != null) {
            photoReader.close();
            photoReader = null;
        }
        if (frameReader != null) {
            frameReader.close();
            frameReader = null;
        }
        releaseRecorder();
        // isRecording is still true if recording was never stopped; the uri is then reported here.
        if (isRecording) {
            listener.onVideoRecorded(videoUri);
            isRecording = false;
        }
        stopBackgroundThread();
    }

    /**
     * Saves the first camera whose facing differs from the current lens. If none differs, the
     * saved id stays the same and the same camera reopens.
     */
    @Override
    public void switchCamera()
    {
        for (String id : cameraIds) {
            try {
                Integer facing = cameraManager.getCameraCharacteristics(id).get(CameraCharacteristics.LENS_FACING);
                if (facing != null && !facing.equals(lensFacing)) {
                    CameraPrefs.saveCameraId(context, id);
                    break;
                }
            } catch (CameraAccessException e) {
                e.printStackTrace();
            }
        }
        // With the camera closed, only the saved id changes, and it takes effect on the next
        // start.
        if (isCameraOpened()) {
            reopenCamera();
        }
        listener.onCameraSwitched();
    }

    @Override
    public void takePicture()
    {
        // Flash off, a front camera or manual focus shoots at once; any other case runs focus lock
        // and precapture first.
        if (flashMode == 0 || facingFront || manualFocus) {
            captureStillPicture();
        }
        else {
            lockFocus();
        }
    }

    @Override
    public void stopRecording()
    {
        // Every pending callback is removed, including the timed stop posted by
        // startRecordingWithQuality.
        mainHandler.removeCallbacksAndMessages(null);
        if(!isRecording)
          return;
        isRecording = false;
        if (videoUri == null) {
            listener.onVideoRecorded(null);
            return;
        }

        // The recording session has no photo reader output, so it is closed and a preview session
        // with all three outputs is built in its place.
        releaseRecorder();
        closeSession();
        createPreviewSession();
        listener.onVideoRecorded(videoUri);
        videoUri = null;
    }

    @Override
    public float getFocusDistance()
    {
        return focusDistance;
    }

    @Override
    public float getZoom()
    {
        return zoomLevel;
    }

    /**
     * Stores the new code even without a builder; onConfigured applies it later through
     * updateFlashMode.
     */
    @Override
    public void setFlash(int mode)
    {
        if (flashMode == mode) return;

        final int backup = flashMode;
        flashMode = mode;
        if (requestBuilder == null) return;

        updateFlashMode();
        if (captureSession != null) {
            try {
                captureSession.setRepeatingRequest(requestBuilder.build(), captureCallback, backgroundHandler);
            } catch (CameraAccessException e) {
                // On failure only flashMode goes back; the builder keeps the new AE and flash
                // settings.
                flashMode = backup;
            }
        }
    }

    @Override
    public void setDisplayOrientation(int orientation)
    {
        preview.setOrientation(orientation);
    }

    /**
     * Clears a tap focus: auto control, AE unlocked, continuous AF suited to video while recording
     * and to photos otherwise, and default metering regions.
     */
    @Override
    public void resetFocus()
    {
        if (captureSession == null) return;

        requestBuilder.set(CaptureRequest.CONTROL_MODE, CaptureRequest.CONTROL_MODE_AUTO);
        requestBuilder.set(CaptureRequest.CONTROL_AE_LOCK, false);
        if (isRecording) {
            requestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_VIDEO);
        }
        else {
            requestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
        }

        if (isMeteringAreaAfSupported()) {
            requestBuilder.set(CaptureRequest.CONTROL_AF_REGIONS, defaultMeteringRegions);
        }
        // AE metering regions are used only when flash is off, as in focusAt.
        if (flashMode == 0 && isMeteringAreaAeSupported()) {
            requestBuilder.set(CaptureRequest.CONTROL_AE_REGIONS, defaultMeteringRegions);
        }

        requestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_IDLE);
        try {
            captureSession.setRepeatingRequest(requestBuilder.build(), captureCallback, backgroundHandler);
            captureCallback.setState(STATE_PREVIEW);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One rectangle of weight zero; Camera2 ignores zero-weight regions, so the camera falls back
     * to its own default metering.
     */
    public MeteringRectangle[] defaultMeteringRegions = new MeteringRectangle[] { new MeteringRectangle(0, 0, 0, 0, 0) };

    /**
     * True when the camera accepts at least one AE metering region.
     */
    public final boolean isMeteringAreaAeSupported() {
        Integer count = cameraCharacteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AE);
        return (count != null && count >= 1);
    }

    public final boolean isMeteringAreaAfSupported() {
        Integer count = cameraCharacteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AF);
        return (count != null && count >= 1);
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
    public int getFlash() {
        return flashMode;
    }

    @Override
    public Float getMinFocusDistance() {
        return minFocusDistance;
    }

    @Override
    public Resolution getPictureSize() {
        return videoSize;
    }

    @Override
    public Resolution getPreviewSize() {
        return new Resolution(preview.getPreviewHeight(), preview.getPreviewWidth());
    }

    @Override
    public Set<Size2> getSupportedAspectRatios() {
        return previewSizes.getRatios();
    }

    @Override
    public AspectRatioMode getVideoQuality() {
        return videoQuality;
    }

    @Override
    public boolean isCameraOpened() {
        return cameraDevice != null;
    }

    @Override
    public boolean isFacingFront() {
        return facingFront;
    }

    /**
     * Before collectSizes has run, the ratio is only stored as pending and false is returned.
     */
    @Override
    public boolean setAspectRatio(Size2 size) {
        if (size != null && previewSizes.isEmpty()) {
            pendingAspectRatio = size;
            return false;
        }

        // A null ratio, the current ratio or one missing from previewSizes changes nothing and
        // returns false.
        if (size != null && !size.equals(aspectRatio) && previewSizes.getRatios().contains(size))
        {
            aspectRatio = size;
            // The readers are rebuilt for the new ratio's JPEG size before the session is
            // recreated, since the session's outputs are the reader surfaces.
            videoSize = pictureSizes.getSizes(size).last();
            setupImageReaders();
            closeSession();
            createPreviewSession();
            return true;
        }
        return false;
    }

    @Override
    public void setZoom(float level)
    {
        final float backup = zoomLevel;
        if (level == backup) return;
        // Zoom is applied only with a live session. On failure only zoomLevel is restored, while
        // the builder keeps the new crop.
        if (captureSession == null) return;

        applyZoom(level);
        try {
            captureSession.setRepeatingRequest(requestBuilder.build(), captureCallback, backgroundHandler);
        } catch (Exception e) {
            e.printStackTrace();
            zoomLevel = backup;
        }
    }

    /**
     * Values are in diopters: 0 is infinity and minFocusDistance is the closest. Example with a
     * minimum of 10: 12 is refused, 0.02 stores 0.05 and returns false, and 3 turns AF off and
     * sets the lens to 3.
     */
    @Override
    public boolean setFocusDistance(float distance)
    {
        if (captureSession == null) return false;

        if ((minFocusDistance == null) || (distance > minFocusDistance)) {
            return false;
        }

        if (distance < 0.05f) {
            focusDistance = 0.05f;
            return false;
        }
        else {
            focusDistance = distance;
        }

        try {
            requestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_OFF);
            requestBuilder.set(CaptureRequest.LENS_FOCUS_DISTANCE, distance);
            captureSession.setRepeatingRequest(requestBuilder.build(), null, backgroundHandler);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }

        return true;
    }

    /**
     * A non-negative value scales the lower bound of the range and a negative one scales the
     * negated upper bound. With a range of -12..12, 0.5 gives -6 and -0.5 gives 6; the int cast
     * drops any fraction.
     */
    @Override
    public void setExposureCompensation(double value)
    {
        Range<Integer> range = cameraCharacteristics.get(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE);
        if (range != null) {
            int lower = range.getLower();
            int upper = range.getUpper();
            if (lower != 0 || upper != 0) {
                float compensation = (float) ((value >= 0.0 ? (double) lower : upper * -1) * value);
                try {
                    requestBuilder.set(CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION, (int) compensation);
                    captureSession.setRepeatingRequest(requestBuilder.build(), captureCallback, backgroundHandler);
                } catch (CameraAccessException e) { }
            }
        }
    }

    /**
     * Clamps the level to 1..maxZoom and centres a crop rectangle of size 1/level on the active
     * array. Example: 4000x3000 at level 2 gives deltas 1000 and 750, so the crop is
     * (1000,750)-(3000,2250).
     */
    public final void applyZoom(float level)
    {
        Rect rect = cameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
        Float maxZoom = cameraCharacteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM);
        if (rect == null || maxZoom == null) return;

        if (level > maxZoom) {
            level = maxZoom;
        }
        if (level < 1) {
            level = 1;
        }

        // zoomLevel holds the clamped value, so a request above the maximum is stored as the
        // maximum.
        zoomLevel = level;
        float ratio = 1f / level;
        int deltaX = (rect.width() - Math.round((float) rect.width() * ratio)) / 2;
        int deltaY = (rect.height() - Math.round((float) rect.height() * ratio)) / 2;
        Rect zoomRect = new Rect(deltaX, deltaY, rect.width() - deltaX, rect.height() - deltaY);
        requestBuilder.set(CaptureRequest.SCALER_CROP_REGION, zoomRect);
    }

    public float zoomLevel = 1.0f;

    /**
     * Front lenses add the device angle and back lenses subtract it; the added 360 keeps the
     * result in 0..359 before the modulo.
     */
    public final int computeOrientation(int orientation)
    {
        int sensorOrientation = cameraCharacteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
        return (sensorOrientation + orientation * (facingFront ? 1 : -1) + 360) % 360;
    }

    /**
     * Points the AF and AE regions at a tap given as fractions of the current crop, then starts an
     * AF scan there. Needs a live session and a crop region set by applyZoom.
     */
    private void focusAt(float x, float y)
    {
        try
        {
            captureSession.stopRepeating();
        }
        catch (CameraAccessException e)
        {
            e.printStackTrace();
        }

        Rect rect = cameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
        Rect zoomRect = requestBuilder.get(CaptureRequest.SCALER_CROP_REGION);
        if (zoomRect == null) return;

        // Example: a 4000x3000 crop at 0,0 tapped at 0.5,0.5 gives centre 2000,1500, rx and ry
        // 400, and a 800x800 region from 1600,1100.
        int cropX = (int)(zoomRect.width() * x + zoomRect.left);
        int cropY = (int)(zoomRect.height() * y + zoomRect.top);
        int rx = zoomRect.width() / 10;
        int ry = zoomRect.width() / 10;
        MeteringRectangle meteringRectangle = new MeteringRectangle(Math.max(cropX-rx, 0), Math.max(cropY-ry, 0), rx*2, ry*2, MeteringRectangle.METERING_WEIGHT_MAX);

        if (isMeteringAreaAfSupported()) {
            requestBuilder.set(CaptureRequest.CONTROL_AF_REGIONS, new MeteringRectangle[] { meteringRectangle });
        }
        if (flashMode == 0 && isMeteringAreaAeSupported()) {
            requestBuilder.set(CaptureRequest.CONTROL_AE_REGIONS, new MeteringRectangle[] { meteringRectangle });
        }
        // AUTO AF scans only when triggered, so the START trigger sent below runs one scan over
        // the new region.
        requestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_AUTO);
        requestBuilder.set(CaptureRequest.CONTROL_MODE, CaptureRequest.CONTROL_MODE_AUTO);
        requestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_IDLE);
        requestBuilder.set(CaptureRequest.CONTROL_AE_LOCK, false);
        requestBuilder.set(CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION, 0);

        // 设定对焦测试
        frameCount = 0;
        try {
            // This callback replaces captureCallback while the tap focus is settling; it tracks
            // the lens distance and, in manual mode, decides when to lock the lens.
            captureSession.setRepeatingRequest(requestBuilder.build(), new CameraCaptureSession.CaptureCallback() {
                @Override
                public void onCaptureCompleted(CameraCaptureSession session,
                                               CaptureRequest request,
                                               TotalCaptureResult result)
                {
                    processResult(result);
                }

                public final void processResult(CaptureResult result) {
                    Integer af = result.get(CaptureResult.CONTROL_AF_STATE);
                    Float fd = result.get(CaptureResult.LENS_FOCUS_DISTANCE);
                    if (fd != null) {
                        focusDistance = fd.floatValue();
                    }
                    // in manual mode, lock the lens at the last distance once focusing has taken too many frames
                    if (manualFocus && (af == null || af != CaptureResult.CONTROL_AF_STATE_ACTIVE_SCAN)
                            && ++frameCount > MUST_FOCUS_FRAME_COUNT) {
                        // Going to -1000 keeps results already in flight to this callback from
                        // locking the lens again after the switch to captureCallback.
                        frameCount = -1000;

                        requestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_IDLE);
                        requestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_OFF);
                        requestBuilder.set(CaptureRequest.LENS_FOCUS_DISTANCE, focusDistance);
                        requestBuilder.set(CaptureRequest.CONTROL_AE_LOCK, true);
                        try {
                            captureSession.setRepeatingRequest(requestBuilder.build(), captureCallback, backgroundHandler);
                            captureCallback.setState(STATE_PREVIEW);
                        } catch (CameraAccessException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }, backgroundHandler);
            // The repeating request was built with IDLE; only this single capture carries START.
            requestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_START);
            captureSession.capture(requestBuilder.build(), null, backgroundHandler);
        } catch (Exception e) {
            Log.e("Camera2", "setRepeatingRequest failed, " + e.getMessage());
        }
    }

    @Override
    public void setPictureSize(Resolution size) {
    }

    @Override
    public void setVideoQuality(AspectRatioMode quality)
    {
        // The video quality cannot change while recording.
        if (videoQuality != quality && !isRecording) {
            videoQuality = quality;
        }
    }

    /*
     * 手动聚焦
     * x  宽度的百分比
     * y  高度的百分比
     * @manual  手动还是自动
     */
    @Override
    public void focusAt(final float x, final float y, final boolean manual)
    {
        // The flag also steers takePicture, updateAfMode and captureStillPicture until it is
        // changed again.
        manualFocus = manual;
        focusAt(x, y);
    }

    @Override
    public boolean startRecording(float lengthInMinutes, boolean timeLapse) {
        // The recording length goes on with the current device orientation.
        return startRecordingWithQuality(lengthInMinutes, CameraController.deviceOrientation, timeLapse);
    }

    /**
     * Rebuilds the session for recording: recorder surface, preview and frame reader. It returns
     * true once the recorder has started, or false when already recording or when any step fails.
     */
    public boolean startRecordingWithQuality(float lengthInMinutes, int orientation, boolean timeLapse)
    {
        if (isRecording) return false;

        // The resolution code picks the CamcorderProfile; codes 1 and 3 also ask for 60 fps below.
        int flag = CameraPrefs.getResolution(context);
        try
        {
            prepareMediaRecorder(lengthInMinutes, flag, orientation, timeLapse);
        }
        catch (Exception badState)
        {
            Log.d("jmoreau","录像初始化异常:"+badState.getMessage());
        }
        try
        {
            mediaRecorder.prepare();
            // From prepare on the recorder writes through its own copy of the descriptor.
            if (videoDescriptor != null) {
                videoDescriptor.close();
            }
            // Closing the preview session also clears sessionStarting, though the recording
            // session below is created directly.
            closeSession();

            Surface cameraSurface;
            Resolution optimalSize;

            optimalSize = chooseOptimalSize();
            preview.setPreviewSize(optimalSize.getWidth(), optimalSize.getHeight());

            final Surface previewSurface = getPreviewSurface();
            cameraSurface = mediaRecorder.getSurface();
            // 录像规格的设定
            requestBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_RECORD);

            requestBuilder.addTarget(previewSurface);
            requestBuilder.addTarget(cameraSurface);
            // Tracking goes on while recording, so the frame reader stays in the request.
            requestBuilder.addTarget(frameReader.getSurface());
            if (CameraPrefs.isStabilizationEnabled(context))
            {
                // Digital stabilization is turned on and optical stabilization off.
                requestBuilder.set(CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE, CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE_ON);
                requestBuilder.set(CaptureRequest.LENS_OPTICAL_STABILIZATION_MODE, CaptureRequest.LENS_OPTICAL_STABILIZATION_MODE_OFF);
            }

            if (flag == 1 || flag == 3) {
                requestBuilder.set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, new Range<>(60, 60));
            }

            List<Surface> outputs = Arrays.asList(previewSurface, cameraSurface, frameReader.getSurface());
            cameraDevice.createCaptureSession(outputs, sessionCallback, backgroundHandler);
            // The recorder starts right away, but the camera writes to its surface only after
            // onConfigured begins the repeating request.
            mediaRecorder.start();
            // A positive length schedules stopRecording, so 1.5 minutes stops the recording
            // after 90000 ms. stopRecording removes this callback if recording ends earlier.
            if (lengthInMinutes > 0) {
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        stopRecording();
                    }
                }, (int) (lengthInMinutes * 60 * 1000));
            }
            // isRecording marks a recording in progress. stopRecording, stop, resetFocus and
            // setVideoQuality all read it.
            isRecording = true;

            return true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            isRecording = false;
            // reopenCamera runs stop and start, which also release the recorder; since isRecording
            // is already false, no recording is reported.
            reopenCamera();
            Log.d("jmoreau","异常了:"+e.getMessage());
        }
        return false;
    }

    /**
     * Sets up the recorder in the order MediaRecorder needs: sources, output file, then format and
     * encoders in configureMediaRecorder. It does nothing when no device is open.
     */
    public final void prepareMediaRecorder(float lengthInMinutes, int quality, int orientation, boolean timeLapse)
    {
        if (!isCameraOpened()) return;

        if (mediaRecorder == null) {
            mediaRecorder = new MediaRecorder();
        }

        mediaRecorder.setOrientationHint(computeOrientation(orientation));
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);

        // Time-lapse recording, where timeLapse is true, has no audio source, matching the audio
        // settings skipped in configureMediaRecorder.
        if (!timeLapse) {
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        }

        Pair<Uri, ParcelFileDescriptor> uri;
        // The recording goes to a new MediaStore entry written through its file descriptor.
        uri = MediaStoreHelper.createVideoEntry(context.getContentResolver());
        videoUri = uri.first;
        videoDescriptor = uri.second;
        mediaRecorder.setOutputFile(videoDescriptor != null ? videoDescriptor.getFileDescriptor() : null);

        CamcorderProfile profile;
        // Time-lapse: code 0 asks for 720p, code 4 for 2160p and any other code for 1080p, each
        // falling back to the time-lapse HIGH profile when it is missing.
        if (timeLapse) {
            switch (quality) {
                case 0:
                    if (CamcorderProfile.hasProfile(Integer.valueOf(cameraId), CamcorderProfile.QUALITY_TIME_LAPSE_720P)) {
                        profile = CamcorderProfile.get(Integer.valueOf(cameraId), CamcorderProfile.QUALITY_TIME_LAPSE_720P);
                    }
                    else {
                        profile = CamcorderProfile.get(Integer.valueOf(cameraId), CamcorderProfile.QUALITY_TIME_LAPSE_HIGH);
                    }
                    break;
                case 4:
                    if (CamcorderProfile.hasProfile(Integer.valueOf(cameraId), CamcorderProfile.QUALITY_TIME_LAPSE_2160P)) {
                        profile = CamcorderProfile.get(Integer.valueOf(cameraId), CamcorderProfile.QUALITY_TIME_LAPSE_2160P);
                    }
                    else {
                        profile = CamcorderProfile.get(Integer.valueOf(cameraId), CamcorderProfile.QUALITY_TIME_LAPSE_HIGH);
                    }
                    break;
                default:
                    if (CamcorderProfile.hasProfile(Integer.valueOf(cameraId), CamcorderProfile.QUALITY_TIME_LAPSE_1080P)) {
                        profile = CamcorderProfile.get(Integer.valueOf(cameraId), CamcorderProfile.QUALITY_TIME_LAPSE_1080P);
                    }
                    else {
                        profile = CamcorderProfile.get(Integer.valueOf(cameraId), CamcorderProfile.QUALITY_TIME_LAPSE_HIGH);
                    }
                    break;
            }
        }
        else {
            // Regular video: codes 0 and 1 give 720p, 4 gives 2160p and any other code gives
            // 1080p, with no check that the profile exists.
            switch (quality) {
                case 0:
                case 1:
                    profile = CamcorderProfile.get(Integer.valueOf(cameraId), CamcorderProfile.QUALITY_720P);
                    break;
                case 4:
                    profile = CamcorderProfile.get(Integer.valueOf(cameraId), CamcorderProfile.QUALITY_2160P);
                    break;
                default:
                    profile = CamcorderProfile.get(Integer.valueOf(cameraId), CamcorderProfile.QUALITY_1080P);
                    break;
            }
        }

        Location location = LocationHelper.getLastLocation(context);
        if (location != null) {
            mediaRecorder.setLocation((float)location.getLatitude(), (float)location.getLongitude());
        }

        // The width follows the current ratio. Example: a 1080 profile at 4:3 gives 1440, which
        // replaces the profile width only if 1440x1080 is among outputSizes.
        int width = profile.videoFrameHeight * aspectRatio.getWidth() / aspectRatio.getHeight();
        for (int i=0; i < outputSizes.length; i++) {
            Size size = outputSizes[i];
            if (size.getHeight() == profile.videoFrameHeight && size.getWidth() == width) {
                profile.videoFrameWidth = width;
            }
        }

        configureMediaRecorder(profile, timeLapse);
        if (timeLapse) {
            // Example: an interval of 0.5 s gives a capture rate of 2 frames per second, while
            // playback uses the profile's frame rate.
            double fps = (1f / timelapseInterval);
            mediaRecorder.setCaptureRate(fps);
        }

        // event callback
        mediaRecorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
            @Override
            public void onInfo(MediaRecorder mr, int what, int extra) {
                // Reaching the maximum duration or file size, or any recorder error below, ends
                // the recording through stopRecording.
                if ((what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) ||
                        (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED)) {
                    stopRecording();
                }
            }
        });

        mediaRecorder.setOnErrorListener(new MediaRecorder.OnErrorListener() {
            @Override public void onError(MediaRecorder mr, int what, int extra) {
                stopRecording();
            }
        });
    }

    /**
     * Writes the format and video encoder settings from the profile. Audio settings are added only
     * when mute is false, which is when prepareMediaRecorder set a microphone source.
     */
    public final void configureMediaRecorder(CamcorderProfile profile, boolean mute)
    {
        mediaRecorder.setOutputFormat(profile.fileFormat);
        mediaRecorder.setVideoFrameRate(profile.videoFrameRate);
        mediaRecorder.setVideoSize(profile.videoFrameWidth, profile.videoFrameHeight);
        mediaRecorder.setVideoEncodingBitRate(profile.videoBitRate);
        mediaRecorder.setVideoEncoder(profile.videoCodec);

        if (mute) return;

        mediaRecorder.setAudioEncodingBitRate(profile.audioBitRate);
        mediaRecorder.setAudioChannels(profile.audioChannels);
        mediaRecorder.setAudioSamplingRate(profile.audioSampleRate);
        mediaRecorder.setAudioEncoder(profile.audioCodec);
    }
}
