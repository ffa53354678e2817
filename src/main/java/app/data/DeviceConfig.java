package app.data;

import android.hardware.Camera;

/**
 * What the phone's cameras are like, read once from the camera service.
 */
public class DeviceConfig {
    private static DeviceConfig instance;

    private final Camera.CameraInfo backInfo = new Camera.CameraInfo();
    private boolean hasBack;

    private DeviceConfig() {
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, backInfo);
            if (backInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                hasBack = true;
                break;
            }
        }
    }

    public static synchronized DeviceConfig getInstance() {
        if (instance == null) {
            instance = new DeviceConfig();
        }
        return instance;
    }

    /**
     * True when the back sensor is mounted at 90 degrees (most phones), so device angles and UI
     * offsets turn the same way; false for sensors mounted at 270.
     */
    public boolean isClockwise() {
        return !hasBack || backInfo.orientation != 270;
    }
}
