package app.capture.control;

/**
 * Face tracking state; the camera hands it preview frames while tracking.
 */
public class FaceTrackingSettings {
    private static final FaceTrackingSettings instance = new FaceTrackingSettings();

    /**
     * The latest NV21 preview frame, read by the tracker.
     */
    public volatile byte[] latestFrame;

    public static FaceTrackingSettings getInstance() {
        return instance;
    }

    public void processFrame(byte[] nv21) {
        latestFrame = nv21;
    }
}
