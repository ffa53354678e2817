/*
 * An enum of the three capture states: taking a picture, the picture preview, and the panorama
 * preview.
 */
package app.camera.state;

/**
 * The capture states the preview screen moves between.
 */
public class CameraStates {

    public enum CameraStateType {
        CAMERASTATE_TAKEPICTURE,
        CAMERASTATE_TAKEPICTURE_PREVIEW,
        CAMERASTATE_TAKEPICTURE_PANO_PREVIEW
    }
}
