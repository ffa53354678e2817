/*
 * Drives CameraView through a full camera session under Robolectric, with two fake camera2 devices
 * registered on the shadow CameraManager before the view is built. A callback records events into
 * a list, so their order can be checked as one string. Every step that posts camera work is
 * followed by idle(), which pumps the main looper and the open Camera2Impl's background looper,
 * since results pass between the two threads. The test also swaps capture modes and checks that
 * each implementation swapped out has released its background thread.
 */
package com.dy.capture.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.util.Size;

import app.camera.Camera2Controller;
import app.camera.Camera2Impl;
import app.camera.CameraController;
import app.camera.CameraRig;
import app.camera.HighSpeedCamera;
import app.camera.size.Size2;
import app.capture.control.CameraModeController;
import app.capture.control.CameraPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CameraViewTest {

    /**
     * CameraView opens the saved camera with Camera2Impl, relays its events, switches camera,
     * sets ratio, flash and zoom, swaps to Camera2Controller for slow mode and back, and stops.
     */
    @Test
    @Config(shadows = HighSpeedCamera.class)
    public void opensSwitchesAndSwapsForSlowMode() {
        // The brand is set before the activity and view are created, so any code that reads it
        // sees this value from the start.
        ShadowBuild.setBrand("HUAWEI");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CameraManager manager = (CameraManager) activity.getSystemService(Context.CAMERA_SERVICE);
        CameraCharacteristics back = CameraRig.characteristics(CameraCharacteristics.LENS_FACING_BACK);
        // Only the back camera gets the constrained high-speed capability and a 1920x1080 size at
        // 120 fps; later, slow mode moves to camera "0" even though the front camera is open.
        shadowOf(back).set(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES,
                new int[]{CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_CONSTRAINED_HIGH_SPEED_VIDEO});
        HighSpeedCamera.addHighSpeedSize(back.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP), new Size(1920, 1080), 120);
        shadowOf(manager).addCamera("0", back);
        shadowOf(manager).addCamera("1", CameraRig.characteristics(CameraCharacteristics.LENS_FACING_FRONT));
        // The view is built only after both cameras exist on the manager.
        CameraView view = new CameraView(activity);
        final List<String> events = new ArrayList<>();
        view.addCallback(new CameraView.CameraCallback() {
            @Override
            public void onCameraOpened(CameraView cameraView) {
                events.add("opened");
            }

            @Override
            public void onCameraSwitched() {
                events.add("switched");
            }
        });
        activity.setContentView(view);
        idle(view);

        view.startPreview();
        idle(view);
        assertTrue(view.isPreviewReady());
        // Only "opened" is recorded, so starting the preview does not fire onCameraSwitched.
        assertEquals("[opened]", events.toString());
        view.setAspectRatio(Size2.RATIO_4_3);
        idle(view);
        assertEquals(Size2.RATIO_4_3, view.getAspectRatio());
        view.setFlash(2);
        assertEquals(2, view.getFlash());
        view.setZoom(2f);
        assertEquals(2f, view.getZoom(), 0);

        view.switchCamera();
        idle(view);
        // switchCamera persists the new id, so CameraPrefs reads "1" afterwards.
        assertEquals("1", CameraPrefs.getCameraId(activity));
        assertTrue(view.isFacingFront());

        // Kept so the test can check, after the swap, that this instance let go of its thread.
        Camera2Impl normal = (Camera2Impl) view.cameraImpl;
        // Slow mode swaps the implementation and moves to the back camera "0" at once, with no
        // idle in between.
        view.setCameraMode(CameraModeController.CaptureMode.MODE_SLOW);
        assertTrue(view.cameraImpl instanceof Camera2Controller);
        assertEquals("0", CameraPrefs.getCameraId(activity));
        // The implementation swapped out is stopped: its camera and thread are let go.
        assertNull(normal.backgroundThread);
        CameraController slow = view.cameraImpl;
        view.setCameraMode(CameraModeController.CaptureMode.MODE_VIDEO);
        idle(view);
        assertTrue(view.cameraImpl instanceof Camera2Impl);
        assertNull(ReflectionHelpers.getField(slow, "backgroundThread"));
        view.stopCamera();
        assertFalse(view.isPreviewReady());
    }

    /**
     * Runs three rounds because work on one looper can post more work onto the other. The
     * background thread is looked up again each round, since an open or a swap inside a round can
     * create or replace it. Only a Camera2Impl's thread is pumped, so while Camera2Controller is
     * active just the main looper runs.
     */
    private static void idle(CameraView view) {
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (view.cameraImpl instanceof Camera2Impl && ((Camera2Impl) view.cameraImpl).backgroundThread != null) {
                shadowOf(((Camera2Impl) view.cameraImpl).backgroundThread.getLooper()).idle();
            }
        }
    }
}
