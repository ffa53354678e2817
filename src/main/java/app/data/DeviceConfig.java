/*
 * Scans the cameras once, when getInstance first builds the shared instance, keeping the first
 * back and the first front camera it finds and starting the preview on the back one. Mirroring and
 * rotation direction both follow from whether cameraId equals the front camera's id, so switching
 * lenses only needs cameraId changed.
 */
package app.data;

import android.hardware.Camera;

/**
 * The phone's cameras as the old camera API reports them, and which one the preview uses.
 */
public class DeviceConfig {
    private static DeviceConfig instance;

    public Camera.CameraInfo backInfo = new Camera.CameraInfo();
    public Camera.CameraInfo frontInfo = new Camera.CameraInfo();
    /**
     * Stays 0 when no back-facing camera is reported.
     */
    public int backCameraId = 0;
    /**
     * Stays -1 when there is no front camera, so isMirrored cannot be true while cameraId holds a
     * real id.
     */
    public int frontCameraId = -1;
    public int cameraId;
    public boolean switchingLens;

    public DeviceConfig() {
        int count = Camera.getNumberOfCameras();
        boolean backFound = false;
        for (int i = 0; i < count; i++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                // Only the first front camera is kept; later ones are skipped.
                if (frontCameraId < 0) {
                    frontCameraId = i;
                    frontInfo = info;
                }
            } else if (!backFound) {
                backFound = true;
                backCameraId = i;
                backInfo = info;
            }
        }
        cameraId = backCameraId;
    }

    public static synchronized DeviceConfig getInstance() {
        if (instance == null) {
            instance = new DeviceConfig();
        }
        return instance;
    }

    /** The front camera's preview is mirrored. */
    public boolean isMirrored() {
        return cameraId == frontCameraId;
    }

    public boolean isSwitchingLens() {
        return switchingLens;
    }

    public int getCameraId() {
        return cameraId;
    }

    public int getFrontCameraId() {
        return frontCameraId;
    }

    public Camera.CameraInfo getFrontInfo() {
        return frontInfo;
    }

    public Camera.CameraInfo getBackInfo() {
        return backInfo;
    }

    /** The back camera turns with the device; the mirrored front camera turns the other way. */
    public boolean isClockwise() {
        return !isMirrored();
    }
}
