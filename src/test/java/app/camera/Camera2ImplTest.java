/*
 * Robolectric tests that drive Camera2Impl against the two-camera CameraRig. Each test builds a
 * rig, constructs the camera with the rig as its listener, and shows the preview so the renderer
 * has a surface. After each asynchronous call it runs CameraRig.idle(camera), which is what lets
 * the session, the camera switch or the new photo reader exist before the assertions read them.
 * The tests inspect the camera's fields directly: requestBuilder, captureSession, photoReader and
 * backgroundThread.
 */
package app.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.hardware.camera2.CaptureRequest;

import app.camera.size.Size2;
import app.capture.control.CameraPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class Camera2ImplTest {

    /**
     * Job 1: the saved camera opens with a preview session; back/front switch; flash, zoom,
     * exposure, focus point, aspect ratio; stop.
     */
    @Test
    public void opensSwitchesAdjustsAndStops() {
        CameraRig rig = new CameraRig();
        Camera2Impl camera = new Camera2Impl(rig, rig.preview, rig.activity);
        rig.showPreview();

        assertTrue(camera.start());
        CameraRig.idle(camera);
        assertTrue(camera.isCameraOpened());
        assertNotNull(camera.captureSession);
        // Only "opened" has been reported: one open, with no switch or close yet.
        assertEquals("[opened]", rig.events.toString());
        assertFalse(camera.isFacingFront());
        // 1:1 and 3:2 have no still size, so they are not offered.
        assertEquals(new HashSet<>(Arrays.asList(Size2.RATIO_16_9, Size2.RATIO_4_3)), camera.getSupportedAspectRatios());

        camera.switchCamera();
        CameraRig.idle(camera);
        // The switch saves the new id in CameraPrefs, and "1" is the front camera the rig
        // registers.
        assertEquals("1", CameraPrefs.getCameraId(rig.activity));
        assertTrue(camera.isFacingFront());
        assertNotNull(camera.captureSession);

        camera.setFlash(3);
        assertEquals(CaptureRequest.FLASH_MODE_TORCH, (int) camera.requestBuilder.get(CaptureRequest.FLASH_MODE));
        camera.setZoom(2f);
        // With the 4000x3000 active array and zoom 2, the crop is a centred 2000x1500 box: left
        // (4000-2000)/2 = 1000, top (3000-1500)/2 = 750, right 3000, bottom 2250.
        assertEquals(new Rect(1000, 750, 3000, 2250), camera.requestBuilder.get(CaptureRequest.SCALER_CROP_REGION));
        camera.setExposureCompensation(0.5);
        // Pins the compensation step that 0.5 yields on the rig's range of -12 to 12.
        assertEquals(-6, (int) camera.requestBuilder.get(CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION));
        camera.focusAt(0.5f, 0.5f, false);
        assertEquals(CaptureRequest.CONTROL_AF_MODE_AUTO, (int) camera.requestBuilder.get(CaptureRequest.CONTROL_AF_MODE));
        // The rig allows one AF region, so a focus tap is expected to send exactly one.
        assertEquals(1, camera.requestBuilder.get(CaptureRequest.CONTROL_AF_REGIONS).length);

        assertTrue(camera.setAspectRatio(Size2.RATIO_4_3));
        CameraRig.idle(camera);
        assertEquals(Size2.RATIO_4_3, camera.getAspectRatio());
        // 4000x3000 is the rig's only 4:3 JPEG size, so the reader is rebuilt at that size after
        // the ratio change.
        assertEquals(4000, camera.photoReader.getWidth());
        assertEquals(3000, camera.photoReader.getHeight());

        camera.stop();
        assertFalse(camera.isCameraOpened());
        // stop must also drop the background thread; CameraRig.idle stops looping once this field
        // is null.
        assertEquals(null, camera.backgroundThread);
    }

    /**
     * A session the camera closes by itself is built again on the next ratio change.
     */
    @Test
    public void sessionClosedByCameraIsRebuilt() {
        CameraRig rig = new CameraRig();
        Camera2Impl camera = new Camera2Impl(rig, rig.preview, rig.activity);
        rig.showPreview();
        camera.start();
        CameraRig.idle(camera);
        // Closes the session from outside, as the camera itself would; setAspectRatio must still
        // succeed and leave a session in place.
        camera.captureSession.close();
        assertTrue(camera.setAspectRatio(Size2.RATIO_4_3));
        CameraRig.idle(camera);
        assertNotNull(camera.captureSession);
    }

    /**
     * A saved camera that is not present is not opened.
     */
    @Test
    public void missingSavedCameraIsNotOpened() {
        CameraRig rig = new CameraRig();
        // "7" matches neither camera the rig registers, so start must report failure and leave the
        // camera closed.
        CameraPrefs.saveCameraId(rig.activity, "7");
        Camera2Impl camera = new Camera2Impl(rig, rig.preview, rig.activity);
        assertFalse(camera.start());
        assertFalse(camera.isCameraOpened());
    }
}
