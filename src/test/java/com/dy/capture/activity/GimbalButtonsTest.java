/*
 * Connects the app to a StandInGimbal through LinkRig, builds the capture screen with ScreenRig,
 * and checks that gimbal button presses and a gimbal tip drive the CameraModeController and the
 * toast line. The link comes first and the screen is built only after the gimbal has seen a status
 * query. The choreographer is then paused, so each rig.advance(20) moves the clock just far enough
 * for the work a press posts to run. tearDown ends the activity's lifecycle before tearing the
 * link down.
 */
package com.dy.capture.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import app.capture.control.CameraModeController;
import app.capture.control.CameraModeController.CaptureMode;
import app.device.gimbal.command.GimbalProtocol;
import app.gimbal.AppController;
import app.res.R;
import com.dy.capture.view.TemplateModeView;
import ble.service.LinkRig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import standin.gimbal.StandInGimbal;

@RunWith(RobolectricTestRunner.class)
public class GimbalButtonsTest {
    private ScreenRig rig;
    private StandInGimbal gimbal;

    @After
    public void tearDown() {
        // rig is still null if the test failed before the screen was built; the guard keeps a
        // NullPointerException here from hiding that first failure.
        if (rig != null) {
            rig.controller.pause().stop().destroy();
            rig.idle();
        }
        // Runs even without a screen, because LinkRig.setUp comes before ScreenRig is made.
        LinkRig.tearDown();
    }

    /**
     * Job 8: the gimbal's long press turns the idle wheel between photo and video, its short press
     * is the shutter (a video starts), a long press while recording pauses it and the next short
     * press ends it, and the gimbal's tips show on the screen's toast line.
     */
    @Test
    public void gimbalButtonsDriveTheShutter() throws InterruptedException {
        // A static the template mode sets; a test that passed through template mode leaves it set.
        TemplateModeView.busy = false;
        LinkRig.setUp();
        gimbal = new StandInGimbal("Acme BC02", "AA:BB:CC:DD:EE:51");
        AppController.getInstance().connect(gimbal.address);
        // Runs the work that connect queued on the main looper, so the app can send its first
        // command before the wait below.
        shadowOf(Looper.getMainLooper()).idle();
        // Fails unless the gimbal received a STATUS_QUERY within the 2000 wait, which shows the
        // link works before the screen exists.
        assertNotNull(gimbal.awaitCommand(GimbalProtocol.STATUS_QUERY, 2000));
        rig = new ScreenRig(true);
        // The record timer blinks its icon each second for good: frames (and the messages a
        // pending frame holds back) come only as time is run.
        ShadowChoreographer.setPaused(true);
        CameraModeController camera = rig.activity.cameraController;
        // Starting in video mode is what lets the first short press below start a recording
        // instead of taking a photo.
        assertEquals(CaptureMode.MODE_VIDEO, camera.mode);

        // Idle, the long press turns the wheel between photo and video.
        gimbal.pressButton(2);
        rig.advance(20);
        assertEquals(CaptureMode.MODE_PHOTO, camera.mode);
        gimbal.pressButton(2);
        rig.advance(20);
        assertEquals(CaptureMode.MODE_VIDEO, camera.mode);

        // A short press in video mode starts recording, so the camera reports busy.
        gimbal.pressButton(1);
        rig.advance(20);
        assertTrue(camera.isCameraBusy());
        // The shutter ignores presses within 2 s of the last one, by the wall clock.
        camera.lastSwitchTime = 0;
        gimbal.pressButton(2);
        rig.advance(20);
        // While recording, the long press no longer turns the wheel; it sets the pending stop (the
        // pause) and clears busy.
        assertTrue(camera.stopRecordingPending);
        assertFalse(camera.isCameraBusy());
        gimbal.pressButton(1);
        rig.advance(20);
        assertFalse(camera.stopRecordingPending);
        // The second short press ends the paused recording, so the pending flag is cleared and the
        // pause icon is hidden.
        assertEquals(View.GONE, rig.activity.findViewById(R.id.siv_record_pause).getVisibility());

        // Tip 1 is expected to show the gimbal_update_fail string on the screen's own toast line,
        // not as a system Toast.
        gimbal.sendTip(1);
        rig.advance(20);
        assertEquals(rig.activity.getString(R.string.gimbal_update_fail), rig.activity.pingContainerView.toastText.getText().toString());
    }
}
