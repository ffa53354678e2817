/*
 * Gives preview tests a phone with a back and a front shadow camera. It builds and starts
 * CAPLPPreviewActivity, drains the main looper, and then fires a surface change on the preview
 * texture so the preview can begin. close stops the activity and then releases CameraManager2.
 */
package cap.phone.preview;

import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.os.Looper;

import app.camera.CameraManager2;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;

/**
 * The phone for the preview screen's tests: a back and a front camera (Robolectric's), the screen
 * started, and its preview surface brought up as the window system would.
 */
public class PreviewRig {

    /**
     * Camera 0 faces back with orientation 90 and camera 1 faces front with 270; this runs on
     * every open.
     */
    public static void addCameras() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        front.orientation = 270;
        ShadowCamera.addCameraInfo(1, front);
    }

    /** Starts the screen and gives its preview a 1280x720 surface. */
    public static ActivityController<CAPLPPreviewActivity> open() {
        addCameras();
        ActivityController<CAPLPPreviewActivity> controller =
                Robolectric.buildActivity(CAPLPPreviewActivity.class).setup();
        // Startup work posted to the main looper runs before the surface arrives.
        shadowOf(Looper.getMainLooper()).idle();
        // Reports a 1280x720 surface with format 0 through the shadow's surface holder, as the
        // window system would.
        shadowOf(controller.get().previewTexture).getFakeSurfaceHolder().emitSurfaceChanged(0, 1280, 720);
        return controller;
    }

    public static void close(ActivityController<CAPLPPreviewActivity> controller) {
        // The activity goes through pause, stop and destroy before CameraManager2 is released.
        controller.pause().stop().destroy();
        CameraManager2.release();
    }
}
