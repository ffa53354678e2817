/*
 * Coordinates the tracking and hand-gesture detector threads for the camera screen. startTracking
 * and startHandDetection first call prepareFrames to read the facing and preview size, then build
 * a thread with that size, facing, rotation and preview ratio; later orientation, facing and
 * target changes are pushed to the running threads. The camera feeds each preview frame to
 * submitFrame, which converts it once to RGBA in a shared buffer and passes that same array to
 * every running detector. Thread fields are volatile and copied to locals before use.
 */
package app.capture.control;

import android.content.Context;
import android.graphics.Rect;

import app.camera.Camera2Impl;
import app.camera.detect.GestureThread;
import app.camera.detect.TrackerThread;
import app.camera.size.Size2;
import app.capture.main.event.AppEvent;
import app.render.gl.GlFrameConfig;

import org.greenrobot.eventbus.EventBus;

/**
 * Face and target tracking and hand detection on the camera screen. It owns the detector threads
 * (TrackerThread, GestureThread) and hands them the preview frames the camera delivers.
 */
public class FaceTrackingSettings {
    private static final FaceTrackingSettings instance = new FaceTrackingSettings();

    /**
     * The latest NV21 preview frame, read by the tracker.
     */
    public volatile byte[] latestFrame;

    public CameraModeController controller;
    /**
     * 90 means landscape, so isRotated starts false.
     */
    public int orientation = 90;
    public boolean frontCamera;
    /** Tracking faces (true) or a chosen target (false), and whether two faces are followed. */
    public boolean faceMode = true;
    public boolean twoFaces;
    public boolean tracking;
    public boolean handDetection;
    /** The target chosen on screen, null when none. */
    public Rect targetRect;
    /** The running detector threads, null while stopped. */
    public volatile TrackerThread trackerThread;
    public volatile GestureThread gestureThread;
    /** The threads' frame size, and the frame converted to RGBA for them. */
    public int frameWidth, frameHeight;
    /**
     * Reused across frames and reallocated only when the frame size changes.
     */
    public byte[] rgba;

    public static FaceTrackingSettings getInstance() {
        return instance;
    }

    public void attach(CameraModeController controller) {
        this.controller = controller;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
        // Local copies keep the check and the call on the same thread object, even if a stop nulls
        // the field in between.
        TrackerThread tracker = trackerThread;
        if (tracker != null) {
            tracker.setRotated(isRotated());
        }
        GestureThread gesture = gestureThread;
        if (gesture != null) {
            gesture.setRotated(isRotated());
        }
    }

    /**
     * The phone is held upright (0 or 180) while the preview stays landscape.
     */
    public boolean isRotated() {
        return orientation == 0 || orientation == 180;
    }

    public boolean isTracking() {
        return tracking;
    }

    /**
     * Starts the tracker: the face detector (face true, one or two faces) or BoofCV's TLD on the
     * target chosen on screen.
     */
    public void startTracking(Context context, boolean face, boolean twoFaces) {
        if (trackerThread != null) {
            // Any running tracker is halted first, so two trackers never run at once.
            trackerThread.halt();
        }
        this.faceMode = face;
        this.twoFaces = twoFaces;
        // Refreshes the facing and frame size before the thread is built, since the thread takes
        // them at construction.
        prepareFrames();
        TrackerThread tracker = new TrackerThread(context, "tracker", face, twoFaces, frontCamera, isRotated(),
                frameWidth, frameHeight, previewRatio());
        // A chosen target is handed over only in target mode; face mode ignores targetRect.
        if (!face && targetRect != null) {
            tracker.setRoi(targetRect);
        }
        tracker.startTracking();
        trackerThread = tracker;
        this.tracking = true;
        // Posted on every start, including a restart that replaced a running tracker.
        EventBus.getDefault().post(AppEvent.START_TRACKING);
    }

    /**
     * Chooses the mode and starts tracking with it.
     */
    public void setTrackingMode(Context context, boolean face, boolean twoFaces) {
        startTracking(context, face, twoFaces);
    }

    /**
     * Stops the tracker, which then tells the gimbal to stop following.
     */
    public void stopTracking() {
        if (trackerThread != null) {
            trackerThread.halt();
            trackerThread = null;
        }
        boolean wasTracking = tracking;
        tracking = false;
        targetRect = null;
        // The event goes out only on a real transition, so repeated stops post it once.
        if (wasTracking) {
            EventBus.getDefault().post(AppEvent.STOP_TRACKING);
        }
    }

    public void startHandDetection() {
        if (gestureThread != null) {
            gestureThread.halt();
        }
        prepareFrames();
        GestureThread gesture = new GestureThread("gesture", frontCamera, isRotated(), frameWidth, frameHeight, previewRatio());
        gesture.startDetection();
        gestureThread = gesture;
        handDetection = true;
    }

    public void stopHandDetection() {
        if (gestureThread != null) {
            gestureThread.halt();
            gestureThread = null;
        }
        handDetection = false;
    }

    public void stopAll() {
        stopTracking();
        stopHandDetection();
    }

    public void setFrontCamera(boolean front) {
        this.frontCamera = front;
        TrackerThread tracker = trackerThread;
        if (tracker != null) {
            tracker.setMirrored(front);
        }
        GestureThread gesture = gestureThread;
        if (gesture != null) {
            gesture.setMirrored(front);
        }
    }

    /**
     * Whether a detector runs, so the camera should deliver preview frames.
     */
    public boolean wantsFrames() {
        return trackerThread != null || gestureThread != null;
    }

    /**
     * A preview frame from the camera (NV21, the frame reader's size): converted to RGBA and
     * handed to the running detectors.
     */
    public void submitFrame(byte[] nv21) {
        TrackerThread tracker = trackerThread;
        GestureThread gesture = gestureThread;
        if (tracker == null && gesture == null) {
            return;
        }
        int width = GlFrameConfig.rowPixels;
        // With sampleStep 1 and rowPixels set by prepareFrames, this is the preview size: for
        // 1280x720 the NV21 frame needs 1,382,400 bytes and the RGBA buffer 3,686,400.
        int height = frameHeight * GlFrameConfig.sampleStep;
        if (nv21.length < width * height * 3 / 2) {
            // Shorter frames are dropped without reaching the detectors or latestFrame.
            return;
        }
        latestFrame = nv21;
        if (rgba == null || rgba.length != width * height * 4) {
            rgba = new byte[width * height * 4];
        }
        toRgba(nv21, width, height, rgba);
        if (tracker != null) {
            // Both detectors get the same array, which the next frame overwrites.
            tracker.pushFrame(rgba);
        }
        if (gesture != null) {
            gesture.pushFrame(rgba);
        }
    }

    public void setTargetRect(Rect rect) {
        // Stores a copy, so later changes to the caller's Rect do not move the stored target.
        this.targetRect = new Rect(rect);
        TrackerThread tracker = trackerThread;
        if (tracker != null) {
            tracker.setRoi(rect);
        }
    }

    public void clearTarget() {
        targetRect = null;
        TrackerThread tracker = trackerThread;
        if (tracker != null) {
            tracker.clearRoi();
        }
    }

    public void reset() {
        latestFrame = null;
    }

    /**
     * The detectors take the camera's frame-reader frames whole.
     */
    public void prepareFrames() {
        if (controller != null) {
            frontCamera = controller.isFacingFront();
        }
        GlFrameConfig.sampleStep = 1;
        // Sizes are read from Camera2Impl's static fields when a detector starts, so a later
        // preview size reaches running threads only after a restart.
        GlFrameConfig.rowPixels = Camera2Impl.previewWidth;
        frameWidth = Camera2Impl.previewWidth;
        frameHeight = Camera2Impl.previewHeight;
    }

    /**
     * The preview's ratio, which maps frame pixels onto the screen: 4:3 or 16:9.
     */
    public Size2 previewRatio() {
        // Anything but 4:3, including having no attached controller, counts as 16:9.
        if (controller != null && controller.getAspectRatio() == Size2.RATIO_4_3) {
            return Size2.RATIO_4_3;
        }
        return Size2.RATIO_16_9;
    }

    /**
     * NV21 to RGBA (BT.601), rows bottom first as the detector threads read them.
     */
    public static void toRgba(byte[] nv21, int width, int height, byte[] out) {
        int frameSize = width * height;
        for (int y = 0; y < height; y++) {
            // Writes output row height-1-y, so the first input row lands in the last output row.
            int o = (height - 1 - y) * width * 4;
            for (int x = 0; x < width; x++) {
                // The coefficients are BT.601 scaled by 1024, and the >> 10 undoes the scaling:
                // luma 235 with neutral chroma gives 219 * 1192 = 261,048, which shifts to 254.
                int luma = Math.max((nv21[y * width + x] & 0xFF) - 16, 0) * 1192;
                // Chroma is subsampled 2x2: each pair of rows shares one interleaved chroma row
                // after the luma plane, and x & ~1 points both pixels of a pair at the same entry.
                int uv = frameSize + (y >> 1) * width + (x & ~1);
                // NV21 stores V before U in each pair.
                int v = (nv21[uv] & 0xFF) - 128;
                int u = (nv21[uv + 1] & 0xFF) - 128;
                out[o++] = (byte) clamp((luma + 1634 * v) >> 10);
                out[o++] = (byte) clamp((luma - 833 * v - 400 * u) >> 10);
                out[o++] = (byte) clamp((luma + 2066 * u) >> 10);
                out[o++] = (byte) 0xFF;
            }
        }
    }

    private static int clamp(int c) {
        // Keeps each channel in 0..255 before the byte cast, which would otherwise wrap.
        return c < 0 ? 0 : (c > 255 ? 255 : c);
    }
}
