/*
 * Drives the Hitchcock capture mode end to end under Robolectric, and checks the preview's zoom
 * against tracker events posted on EventBus. The test registers a media provider and a 1080p
 * camcorder profile so recording can start. It then turns the wheel to the mode, confirms the tip
 * dialog, draws a target on the preview, and records while posting tracker states. The helpers
 * share the one ScreenRig. track posts an event and idles, steps runs the zoom loop by moving the
 * clock, and hitchcockDialog finds the tip only while it is added.
 */
package com.dy.capture.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.graphics.Rect;
import android.media.CamcorderProfile;

import app.camera.Camera2Impl;
import app.camera.MediaStoreProvider;
import app.capture.control.CameraModeController.CaptureMode;
import app.capture.control.FaceTrackingSettings;
import app.capture.dialog.HitchcockDialog;
import app.res.R;
import app.tracking.event.TrackerState;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
public class HitchcockZoomTest {
    private ScreenRig rig;

    @After
    public void tearDown() {
        // Ends the activity's lifecycle, then idles so messages posted during destroy run before
        // the next test.
        rig.controller.pause().stop().destroy();
        rig.idle();
    }

    /**
     * Hitchcock: the mode shows its tip once; confirming it starts tracking, and while recording
     * the zoom steps in as the tracked subject's width falls below the first one, until the
     * subject is lost. Once the tip is ticked off, the mode tracks at once without it.
     */
    @Test
    public void tipStartsTrackingAndZoomFollowsSubjectWidth() throws Exception {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        // Gives camera 0 a 1080p profile, so the recorder has a profile when the mode starts
        // recording.
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_1080P, ShadowCamcorderProfile.createProfile(
                0, CamcorderProfile.QUALITY_1080P, 2, 2, 20000000, 30, 1920, 1080, 3, 128000, 48000, 2));
        FaceTrackingSettings tracking = FaceTrackingSettings.getInstance();
        // FaceTrackingSettings is a singleton, so tracking left on by an earlier test is cleared;
        // the assertFalse after the tip appears relies on this.
        tracking.stopTracking();
        rig = new ScreenRig(true);
        CameraControlActivity activity = rig.activity;
        // Wheel item 3 is the Hitchcock mode here, as the next assertion checks.
        activity.rightControlView.wheelView.setCurrentItem(3, true);
        rig.idle();
        assertEquals(CaptureMode.MODE_HITCHCOCK, activity.cameraController.mode);
        HitchcockDialog tip = hitchcockDialog();
        assertNotNull(tip);
        assertFalse(tracking.isTracking());
        // Ticking the box before OK is what keeps the tip from showing again when the mode is
        // re-entered at the end.
        tip.getDialog().findViewById(R.id.check_box).performClick();
        tip.getDialog().findViewById(R.id.tv_ok).performClick();
        rig.idle();
        assertNull(hitchcockDialog());
        assertTrue(tracking.isTracking());
        // The subject is drawn with a finger on the preview.
        rig.touch(activity.findViewById(R.id.target_rect_view), 60, 40, 200, 160);
        assertEquals(new Rect(60, 40, 200, 160), tracking.targetRect);

        // Frames wait for the clock, so the blinking record light doesn't run the clock on.
        ShadowChoreographer.setPaused(true);
        rig.click(R.id.siv_camera_button);
        assertTrue(((Camera2Impl) activity.cameraView.cameraImpl).isRecording);
        // The first width, 300, is the reference; the 150 that follows is narrower, so the zoom
        // loop starts stepping in.
        track(1, 300);
        track(1, 150);
        steps(8);
        // Steps of 1.03, 1.01, 1.0032, 1.001 and 1.0002 as the width difference is cut by three.
        assertEquals(1.0449f, activity.cameraView.getZoom(), 0.0002f);
        // After the state-2 event with an empty square, a still narrower subject (60) leaves the
        // zoom where it was, as the repeated 1.0449 check shows.
        track(2, 0);
        track(1, 60);
        steps(8);
        assertEquals(1.0449f, activity.cameraView.getZoom(), 0.0002f);
        // The shutter ignores presses within 2 s of the last switch by the wall clock, so the test
        // sleeps until 2100 ms after it, a 100 ms margin.
        Thread.sleep(Math.max(0, activity.cameraController.lastSwitchTime + 2100 - System.currentTimeMillis()));
        rig.click(R.id.siv_camera_button);
        assertFalse(((Camera2Impl) activity.cameraView.cameraImpl).isRecording);
        // Frames are let run again, so the later idles can finish the wheel's animations.
        ShadowChoreographer.setPaused(false);

        // Tracking is turned off and the mode left and re-entered, so the final check shows that
        // re-entering starts tracking by itself, with no tip.
        tracking.stopTracking();
        activity.rightControlView.wheelView.setCurrentItem(2, true);
        rig.idle();
        activity.rightControlView.wheelView.setCurrentItem(3, true);
        rig.idle();
        assertNull(hitchcockDialog());
        assertTrue(tracking.isTracking());
    }

    /**
     * Lets the zoom loop run this many of its 20 ms steps.
     */
    private void steps(int count) {
        for (int i = 0; i < count; i++) {
            rig.advance(20);
        }
    }

    /**
     * What the tracker posts: its state and the subject's square.
     */
    private void track(int state, int width) {
        TrackerState event = new TrackerState();
        event.state = state;
        event.rect = new Rect(100, 100, 100 + width, 100 + width);
        EventBus.getDefault().post(event);
        // Idles so the work the event posts to the main looper has run before the caller asserts.
        rig.idle();
    }

    private HitchcockDialog hitchcockDialog() {
        for (Fragment fragment : rig.activity.getFragmentManager().getFragments()) {
            // isAdded() leaves out a dismissed tip that the manager still lists, so null means no
            // tip is showing.
            if (fragment instanceof HitchcockDialog && fragment.isAdded()) {
                return (HitchcockDialog) fragment;
            }
        }
        return null;
    }
}
