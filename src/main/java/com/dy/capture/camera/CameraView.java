/*
 * A FrameLayout holds a GL-backed preview child and a camera implementation and forwards almost
 * every call to one of them. Filtered pictures and recordings go through the preview, and
 * unfiltered ones go through the implementation. Camera2Impl is the implementation in every mode
 * except slow motion, where setCameraMode swaps in a Camera2Controller and restarts the camera.
 * The started flag pairs startPreview with stopCamera. Camera events reach registered
 * CameraCallback objects through a CallbackDispatcher that holds the view weakly. The dispatcher
 * also repeats layout once the camera opens if the view was measured too early.
 */
package com.dy.capture.camera;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.camera.Camera2Controller;
import app.camera.Camera2Impl;
import app.camera.CameraController;
import app.camera.CameraPreview;
import app.camera.FilterType;
import app.camera.GlCameraController;
import app.camera.size.AspectRatioMode;
import app.camera.size.OrientationTracker;
import app.camera.size.Resolution;
import app.camera.size.Size2;
import app.capture.control.CameraModeController;
import app.capture.control.CameraPrefs;
import app.media.MediaFiles;
import app.media.MediaStoreHelper;
import app.res.R;

import app.filter.FilterCallback;
import app.filter.gl.GlFilter;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Set;

public class CameraView extends FrameLayout {
    /**
     * The dispatcher is null in edit mode. Every implementation created in setCameraMode receives
     * this same instance, so registered callbacks survive an implementation swap.
     */
    public final CallbackDispatcher dispatcher;
    public boolean adjustViewBounds;
    /**
     * setCameraMode replaces this object, so callers should not keep a reference to it across mode
     * changes.
     */
    public CameraController cameraImpl;
    public CameraPreview preview;
    /**
     * The flag is true between startPreview and stopCamera; both methods check it, so repeated
     * calls do nothing.
     */
    public boolean started;
    /**
     * A main-looper handler; switchCamera posts to it.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public final OrientationTracker orientationListener;
    /**
     * The view starts in video mode, and only setCameraMode changes this field.
     */
    public CameraModeController.CaptureMode mode = CameraModeController.CaptureMode.MODE_VIDEO;

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // In the layout editor no camera is built. The final fields still have to be assigned, so
        // they are set to null.
        if (isInEditMode()) {
            dispatcher = null;
            orientationListener = null;
            return;
        }
        // The preview is created first because Camera2Impl takes it as an argument.
        preview = createPreview(context);
        preview.setFilter(FilterType.createFilter(CameraPrefs.getFilter(context), context));
        addView(preview.getView());
        dispatcher = new CallbackDispatcher(this);
        cameraImpl = new Camera2Impl(dispatcher, preview, context);
        started = false;
        // The attributes are read after cameraImpl exists, because setFlash and setZoom forward to
        // it.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CameraView, defStyleAttr,
                R.style.Widget_CameraView);
        adjustViewBounds = a.getBoolean(R.styleable.CameraView_android_adjustViewBounds, false);
        // The aspect ratio comes from the stored preference and not from an XML attribute.
        if (CameraPrefs.isFourThreeRatio(getContext())) {
            setAspectRatio(Size2.RATIO_4_3);
        } else {
            setAspectRatio(Size2.RATIO_16_9);
        }
        setFlash(a.getInt(R.styleable.CameraView_flash, 0));
        setZoom(a.getFloat(R.styleable.CameraView_zoom, 1f));
        a.recycle();
        // The tracker forwards display rotation to whichever implementation is current when it
        // fires; it runs only while the view is attached.
        orientationListener = new OrientationTracker(context) {
            @Override
            public void applyRotation(int rotation) {
                cameraImpl.setDisplayOrientation(rotation);
            }
        };
    }

    public final CameraPreview createPreview(Context context) {
        return new GlCameraController(context);
    }

    public boolean isFilterActive() {
        // A filter counts as active whenever the global filter id is not 0; this routes pictures
        // and recordings through the preview.
        return FilterType.currentFilterId != 0;
    }

    public boolean isFacingFront() {
        return cameraImpl.isFacingFront();
    }

    public boolean isRecording() {
        // The view counts as recording if either the preview (filtered) or the implementation
        // (unfiltered) is recording.
        return preview.isRecording() || cameraImpl.isRecording;
    }

    public void fadeAndRestart() {
        // The preview dips to 30 % alpha and back over 800 ms while the camera is stopped and
        // started again.
        ObjectAnimator.ofFloat(preview.getView(), "alpha", 1f, 0.3f, 1f).setDuration(800).start();
        stopCamera();
        startPreview();
    }

    public void stopPreview() {
        preview.release();
    }

    public boolean getAdjustViewBounds() {
        return adjustViewBounds;
    }

    public Size2 getAspectRatio() {
        return cameraImpl.getAspectRatio();
    }

    public String[] getCameraId() {
        return cameraImpl.getCameraIds();
    }

    public int getFlash() {
        return cameraImpl.getFlash();
    }

    public float getLensDistance() {
        return cameraImpl.getFocusDistance();
    }

    public Float getMinLensDistance() {
        return cameraImpl.getMinFocusDistance();
    }

    public Resolution getPictureSize() {
        return cameraImpl.getPictureSize();
    }

    public Resolution getPreviewSize() {
        return cameraImpl.getPreviewSize();
    }

    public Set<Size2> getSupportedAspectRatios() {
        return cameraImpl.getSupportedAspectRatios();
    }

    public AspectRatioMode getVideoQuality() {
        return cameraImpl.getVideoQuality();
    }

    public float getZoom() {
        return cameraImpl.getZoom();
    }

    public void startPreview() {
        // A disabled view never opens the camera, and a second call while started does nothing.
        if (!started && isEnabled()) {
            started = true;
            cameraImpl.start();
        }
    }

    public void stopCamera() {
        if (!started) {
            return;
        }
        // A running recording is stopped first. started is cleared afterwards so a later
        // startPreview can run again.
        if (isRecording())
            stopRecording();
        started = false;
        cameraImpl.stop();
    }

    public void stopRecording() {
        // The preview stops its recording before cameraImpl does.
        preview.stopRecording();
        cameraImpl.stopRecording();
    }

    public boolean is4kSupported() {
        return cameraImpl.has4kVideo;
    }

    public boolean is720p60Supported() {
        return cameraImpl.isPaused;
    }

    public boolean is1080p60Supported() {
        return cameraImpl.isCapturing;
    }

    public boolean isSlowMotionSupported() {
        return cameraImpl.hasHighSpeedVideo;
    }

    public boolean isStabilizationSupported() {
        return cameraImpl.hasStabilization;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!isInEditMode()) {
            // Display rotation is tracked only between attach and detach, matching the disable in
            // onDetachedFromWindow.
            orientationListener.enable(getDisplay());
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (!isInEditMode()) {
            orientationListener.disable();
        }
        super.onDetachedFromWindow();
    }

    public boolean isPreviewReady() {
        return cameraImpl.isCameraOpened();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (isInEditMode()) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // Handle android:adjustViewBounds
        if (adjustViewBounds) {
            // Before the camera is open there is no aspect ratio to apply. The default measure is
            // used and the dispatcher is flagged, so onCameraOpened requests another layout.
            if (!isPreviewReady()) {
                dispatcher.markLayoutPending();
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                return;
            }
            int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            // Only the width is fixed here, so the height is derived from it and capped by an
            // AT_MOST limit.
            if (widthMode == MeasureSpec.EXACTLY && heightMode != MeasureSpec.EXACTLY) {
                Size2 aspectRatio = getAspectRatio();
                int w = MeasureSpec.getSize(widthMeasureSpec);
                // If getAspectRatio() gives 0.5625, a 1080 px width yields 607 px.
                int h = (int) (w * aspectRatio.getAspectRatio());
                if (heightMode == MeasureSpec.AT_MOST) {
                    h = Math.min(h, MeasureSpec.getSize(heightMeasureSpec));
                }
                super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
            } else if (widthMode != MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY) {
                Size2 aspectRatio = getAspectRatio();
                int h = MeasureSpec.getSize(heightMeasureSpec);
                int w = (int) (h * aspectRatio.getAspectRatio());
                if (widthMode == MeasureSpec.AT_MOST) {
                    w = Math.min(w, MeasureSpec.getSize(widthMeasureSpec));
                }
                super.onMeasure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), heightMeasureSpec);
            } else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
        // Measure the camera's preview view to the aspect ratio at the measured height
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        Size2 ratio = getAspectRatio();
        // The preview child keeps the ratio at full height: x 16, y 9 at height 1080 gives width
        // 1920. Multiplying first keeps integer division exact enough, and getHeight must not be 0.
        cameraImpl.getPreviewView().measure(
                MeasureSpec.makeMeasureSpec(ratio.getWidth() * height / ratio.getHeight(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    public void switchCamera() {
        // The switch is posted to the main looper, so the call returns before the camera changes
        // and the fade plays once the switch starts.
        handler.post(new Runnable() {
            @Override
            public void run() {
                cameraImpl.switchCamera();
                ObjectAnimator.ofFloat(preview.getView(), "alpha", 1f, 0.3f, 1f)
                        .setDuration(800).start();
            }
        });
    }

    public void takePicture() {
        // With a filter active, the picture is captured from the GL preview so that the filter
        // shows in the image.
        if (isFilterActive())
            preview.takePicture();
        else {
            cameraImpl.takePicture();
        }
    }

    public void setAdjustViewBounds(boolean adjustViewBounds) {
        // Layout is requested only when the value actually changes.
        if (this.adjustViewBounds != adjustViewBounds) {
            this.adjustViewBounds = adjustViewBounds;
            requestLayout();
        }
    }

    public void setAspectRatio(Size2 ratio) {
        // Relayout happens only when setAspectRatio returns true.
        if (cameraImpl.setAspectRatio(ratio))
            requestLayout();
    }

    public void setExposure(double ev) {
        cameraImpl.setExposureCompensation(ev);
    }

    public void setFilter(GlFilter glFilter) {
        preview.setFilter(glFilter);
    }

    public void setFilterCallBack(FilterCallback callback) {
        preview.setCallback(callback);
    }

    public void setFlash(int flash) {
        cameraImpl.setFlash(flash);
    }

    public void setOrientation(int orientation) {
        // This writes a static field, so the orientation is shared by every CameraController
        // rather than held per view.
        CameraController.deviceOrientation = orientation;
    }

    public void setPictureSize(Resolution size) {
        cameraImpl.setPictureSize(size);
    }

    public void setVideoQuality(AspectRatioMode size) {
        cameraImpl.setVideoQuality(size);
    }

    public void setZoom(float zoom) {
        cameraImpl.setZoom(zoom);
    }

    public void setCameraMode(CameraModeController.CaptureMode mode) {
        boolean needRestartCamera = false;
        switch (mode) {
            case MODE_VIDEO:
            case MODE_PHOTO:
            case MODE_HITCHCOCK:
            case MODE_PANO:
            case MODE_TIMELAPSE:
                // Leaving slow motion for any other mode rebuilds a Camera2Impl; switching between
                // non-slow modes changes nothing, not even this.mode.
                if (this.mode == CameraModeController.CaptureMode.MODE_SLOW) {
                    this.mode = mode;
                    needRestartCamera = true;
                    // The implementation being replaced is stopped first, so its camera is let go.
                    stopCamera();
                    cameraImpl = new Camera2Impl(dispatcher, preview, getContext());
                }
                break;
            case MODE_SLOW:
                if (this.mode != CameraModeController.CaptureMode.MODE_SLOW) {
                    this.mode = mode;
                    needRestartCamera = true;
                    // Slow motion is set up on the back camera. Each adjustment blocks the calling
                    // thread for 500 ms so the camera can settle before the next step.
                    if (cameraImpl.isFacingFront()) {
                        cameraImpl.switchCamera();
                        SystemClock.sleep(500);
                    }
                    // A 4:3 ratio is forced to 16:9 and the preference is saved, so the choice
                    // persists after restarts.
                    if (Size2.RATIO_4_3.equals(getAspectRatio())) {
                        setAspectRatio(Size2.RATIO_16_9);
                        CameraPrefs.saveAspectRatio(getContext(), 1);
                        SystemClock.sleep(500);
                    }
                    stopCamera();
                    cameraImpl = new Camera2Controller(dispatcher, preview, getContext());
                }
                break;
        }
        if (needRestartCamera) {
            // The restart runs the same dip-and-restart sequence as fadeAndRestart; the old
            // implementation is already stopped, so the stop here does nothing.
            ObjectAnimator.ofFloat(preview.getView(), "alpha", 1f, 0.3f, 1f).setDuration(800).start();
            stopCamera();
            startPreview();
        }
    }


    /**
     * Every hook defaults to doing nothing, so subclasses override only the events they need.
     */
    public abstract static class CameraCallback {
        public void onCameraSwitched() {
        }

        public void onCameraOpened(CameraView cameraView) {
        }

        public void onVideoSaved(CameraView cameraView, Uri uri) {
        }

        public void onPictureTaken(CameraView cameraView, byte[] data) {
        }

        public void onCameraClosed(CameraView cameraView) {
        }
    }

    /**
     * The dispatcher implements the controller's listener interface and forwards each event, in
     * registration order, to every callback.
     */
    public static class CallbackDispatcher implements CameraController.Listener {
        public final WeakReference<CameraView> viewRef;
        public final ArrayList<CameraCallback> callbacks = new ArrayList<>();
        public boolean layoutPending = false;

        public CallbackDispatcher(CameraView view) {
            viewRef = new WeakReference<>(view);
        }

        public void addCallback(CameraCallback callback) {
            // Registering the same callback twice is ignored, so each event reaches it once.
            if (callbacks.contains(callback)) {
                return;
            }
            callbacks.add(callback);
        }

        public void markLayoutPending() {
            layoutPending = true;
        }

        @Override
        public void onCameraSwitched() {
            for (CameraCallback callback : callbacks) {
                callback.onCameraSwitched();
            }
        }

        @Override
        public void onCameraOpened() {
            // Lay out again once if measuring was skipped before the camera was ready
            if (layoutPending) {
                layoutPending = false;
                // The view may already be collected, so the weak reference is checked before a
                // relayout is requested.
                if (viewRef.get() != null) {
                    viewRef.get().requestLayout();
                }
            }
            for (CameraCallback callback : callbacks) {
                // Callbacks may receive a null view if the CameraView has been collected.
                callback.onCameraOpened(viewRef.get());
            }
        }

        @Override
        public void onPictureTaken(byte[] data) {
            for (CameraCallback callback : callbacks) {
                callback.onPictureTaken(viewRef.get(), data);
            }
        }

        @Override
        public void onCameraClosed() {
            for (CameraCallback callback : callbacks) {
                callback.onCameraClosed(viewRef.get());
            }
        }

        @Override
        public void onVideoRecorded(Uri uri) {
            for (CameraCallback callback : callbacks) {
                callback.onVideoSaved(viewRef.get(), uri);
            }
        }

    }

    public void addCallback(CameraCallback callback) {
        // Callbacks are kept in the dispatcher, not in the implementation, so they outlast an
        // implementation swap.
        dispatcher.addCallback(callback);
    }

    public void resetFocus() {
        cameraImpl.resetFocus();
    }

    public boolean startRecording(float lengthInMinutes, boolean timeLapse, boolean template) {
        // The filtered recording path is used only outside time-lapse and template recording and
        // while a filter is active. It returns true without waiting for the file.
        if (timeLapse || !isFilterActive() || template)
            return cameraImpl.startRecording(lengthInMinutes, timeLapse);
        else
            this.preview.startRecording(isFacingFront(), new File(MediaFiles.externalDir, MediaStoreHelper
                    .buildFileName(false)), lengthInMinutes);
        return true;
    }

    public void setMirrored(boolean mirrored) {
        preview.setMirrored(mirrored);
    }

    public boolean setFocusDistance(float distance) {
        // The result of cameraImpl.setFocusDistance is returned unchanged.
        return cameraImpl.setFocusDistance(distance);
    }

    public void focusAt(float x, float y, boolean hasExposureSupport) {
        // The x and y values are passed to cameraImpl without conversion.
        cameraImpl.focusAt(x, y, hasExposureSupport);
    }

}
