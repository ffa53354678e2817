package app.capture.control;

import android.content.Context;
import android.graphics.Rect;

/**
 * Face tracking state; the camera hands it preview frames while tracking.
 */
public class FaceTrackingSettings {
    private static final FaceTrackingSettings instance = new FaceTrackingSettings();

    /**
     * The latest NV21 preview frame, read by the tracker.
     */
    public volatile byte[] latestFrame;

    public CameraModeController controller;
    public int orientation = 90;
    public boolean frontCamera;
    /** Tracking faces (true) or a chosen target (false), and whether two faces are followed. */
    public boolean faceMode = true;
    public boolean twoFaces;
    public boolean tracking;
    public boolean handDetection;
    /** The target chosen on screen, null when none. */
    public Rect targetRect;

    public static FaceTrackingSettings getInstance() {
        return instance;
    }

    public void attach(CameraModeController controller) {
        this.controller = controller;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public boolean isTracking() {
        return tracking;
    }

    public void startTracking(Context context, boolean face, boolean twoFaces) {
        this.faceMode = face;
        this.twoFaces = twoFaces;
        this.tracking = true;
    }

    /**
     * Chooses the mode and starts tracking with it.
     */
    public void setTrackingMode(Context context, boolean face, boolean twoFaces) {
        startTracking(context, face, twoFaces);
    }

    public void stopTracking() {
        tracking = false;
        targetRect = null;
    }

    public void startHandDetection() {
        handDetection = true;
    }

    public void stopHandDetection() {
        handDetection = false;
    }

    public void stopAll() {
        stopTracking();
        stopHandDetection();
    }

    public void setFrontCamera(boolean front) {
        this.frontCamera = front;
    }

    public void submitFrame(byte[] nv21) {
        if (tracking || handDetection) {
            latestFrame = nv21;
        }
    }

    public void setTargetRect(Rect rect) {
        this.targetRect = rect;
    }

    public void clearTarget() {
        targetRect = null;
    }

    public void reset() {
        latestFrame = null;
    }
}
