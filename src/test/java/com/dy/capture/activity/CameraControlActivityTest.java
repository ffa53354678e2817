package com.dy.capture.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.view.View;

import app.camera.HighSpeedCamera;
import app.capture.control.CameraModeController.CaptureMode;
import app.capture.dialog.BleConnectDialog;
import app.capture.dialog.GuideDialog;
import app.res.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CameraControlActivityTest {
    private ScreenRig rig;

    @After
    public void tearDown() {
        if (rig != null) {
            rig.controller.pause().stop().destroy();
            rig.idle();
        }
    }

    /**
     * Job 1: the screen opens on the camera preview with one controller for all views; on first
     * run the home guide shows, and only once it is dismissed is Bluetooth checked: off asks to
     * enable it, and when it comes on unconnected the connect dialog shows.
     */
    @Test
    public void opensWithGuideThenChecksBluetooth() {
        rig = new ScreenRig(false);
        CameraControlActivity activity = rig.activity;
        assertTrue(activity.cameraView.isPreviewReady());
        assertSame(activity.cameraController, activity.rightControlView.cameraController);
        assertSame(activity.cameraController, activity.pingTouchView.cameraController);
        // Without high-speed video the wheel offers no slow mode.
        assertEquals(6, activity.rightControlView.wheelAdapter.getItemsCount());

        assertTrue(ShadowDialog.getLatestDialog() instanceof GuideDialog);
        assertEquals(null, shadowOf(activity).getNextStartedActivityForResult());
        activity.guideDialog.dismiss();
        rig.idle();
        ShadowActivityResult request = new ShadowActivityResult(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, request.intent.getAction());
        assertFalse(BleConnectDialog.getInstance().isShowing());

        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent());
        rig.idle();
        assertTrue(BleConnectDialog.getInstance().isShowing());
    }

    /**
     * Job 2: the wheel switches through the seven modes (slow is offered while the camera can
     * shoot high-speed video), and the controls follow.
     */
    @Test
    @Config(shadows = HighSpeedCamera.class)
    public void wheelSwitchesModes() {
        ShadowBuild.setBrand("huawei");
        rig = new ScreenRig(true, new int[]{0, 9});
        CameraControlActivity activity = rig.activity;
        assertEquals(7, activity.rightControlView.wheelAdapter.getItemsCount());
        assertEquals(CaptureMode.MODE_VIDEO, activity.cameraController.mode);

        for (CaptureMode mode : CaptureMode.values()) {
            activity.rightControlView.wheelView.setCurrentItem(mode.ordinal(), true);
            rig.idle();
            assertEquals(mode, activity.cameraController.mode);
            boolean slow = mode == CaptureMode.MODE_SLOW;
            assertEquals(slow ? View.INVISIBLE : View.VISIBLE, activity.findViewById(R.id.siv_switch).getVisibility());
            assertEquals(mode == CaptureMode.MODE_PANO || mode == CaptureMode.MODE_PHOTO, activity.cameraController.focusEnabled);
            assertEquals(mode == CaptureMode.MODE_TIMELAPSE, activity.timeLapseView.getVisibility() == View.VISIBLE);
            assertEquals(mode != CaptureMode.MODE_TEMPLATE, activity.rightControlView.wheelView.isEnabled());
        }
    }

    /**
     * A started activity's request, read once.
     */
    static class ShadowActivityResult {
        final Intent intent;

        ShadowActivityResult(org.robolectric.shadows.ShadowActivity.IntentForResult result) {
            this.intent = result.intent;
        }
    }
}
