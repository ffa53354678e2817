/*
 * Covers the panorama and motion-lapse modes under Robolectric with native graphics. A
 * StandInGimbal on LinkRig is the other side of the protocol. setUp builds the screen, turns a
 * filter on so stills come back from the renderer, and registers the test on EventBus. onClip then
 * gathers every saved clip's Uri into saved. connect links the gimbal, and awaitFrame polls the
 * frames the gimbal has received to check what the app sent. rig.drainPool runs the stitching work
 * so its result can be asserted. Each test's state is undone in tearDown: the EventBus
 * registration, the static filter id, the activity and the link.
 */
package com.dy.capture.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.BitmapFactory;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.media.ExifInterface;
import android.net.Uri;
import android.view.View;

import app.camera.FilterType;
import app.camera.MediaStoreProvider;
import app.capture.control.CameraModeController;
import app.capture.control.CameraModeController.CaptureMode;
import app.capture.control.CameraPrefs;
import app.capture.dialog.GuideDialog;
import app.capture.event.ClipEvent;
import app.capture.main.event.AppEvent;
import app.device.gimbal.command.GimbalProtocol;
import app.gimbal.AppController;
import app.media.PhotoMode;
import app.res.R;
import app.util.PrefsHelper;
import capture.app.base.panel.view.PhotoThumbView;
import com.dy.capture.view.timelapse.TimeLapseView;
import ble.service.LinkRig;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import standin.gimbal.StandInGimbal;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PanoAndTimeLapseTest {
    private ScreenRig rig;
    private StandInGimbal gimbal;
    /**
     * Synchronized because ClipEvents may be posted on threads other than the test's, while the
     * test reads the list.
     */
    private final List<Uri> saved = java.util.Collections.synchronizedList(new ArrayList<Uri>());

    @Before
    public void setUp() throws InterruptedException {
        LinkRig.setUp();
        // The provider is registered before the screen exists, so saving a pano or video has
        // somewhere to write.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        rig = new ScreenRig(true);
        gimbal = new StandInGimbal("Acme BC02", "AA:BB:CC:DD:EE:07");
        // With a filter on, each still comes back from the renderer as a frame, so the pictures
        // the gimbal asks for arrive without being handed in.
        rig.activity.cameraController.setFilter(1);
        // Registers last, once the screen is built, so onClip only sees clips from the test's own
        // steps.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // Unregistering before the activity is destroyed keeps clips posted during teardown out of
        // saved.
        EventBus.getDefault().unregister(this);
        // The id is static, so the filter set in setUp would otherwise carry into later tests in
        // the same run.
        FilterType.currentFilterId = 0;
        rig.controller.pause().stop().destroy();
        rig.idle();
        LinkRig.tearDown();
    }

    @org.greenrobot.eventbus.Subscribe
    public void onClip(ClipEvent event) {
        // A ClipEvent without a Uri, as a failed stitch posts, is not counted as saved.
        if (event.uri != null) {
            saved.add(event.uri);
        }
    }

    private void connect() throws InterruptedException {
        AppController.getInstance().connect(gimbal.address);
        // Idles before the wait so the connect's queued work can send the status query, and again
        // after it so the app handles the gimbal's reply.
        rig.idle();
        assertNotNull(gimbal.awaitCommand(GimbalProtocol.STATUS_QUERY, 2000));
        rig.idle();
    }

    /**
     * Waits for the app's count-th frame (1-based) with this command and payload byte [3].
     */
    private byte[] awaitFrame(int command, int action, int count) throws InterruptedException {
        // Polls up to 400 times with 5 ms sleeps, about 2 s in all. Each pass recounts from the
        // first received frame: byte 2 is read unsigned and matched to command, byte 3 to action.
        // For example, count 2 returns the second matching frame, once it has arrived.
        for (int i = 0; i < 400; i++) {
            int seen = 0;
            for (byte[] frame : gimbal.received()) {
                if ((frame[2] & 0xff) == command && frame[3] == action && ++seen == count) {
                    // Idles before returning, so the app has handled whatever answer came with the
                    // frame.
                    rig.idle();
                    return frame;
                }
            }
            Thread.sleep(5);
        }
        throw new AssertionError("no frame " + command + "/" + action + " #" + count);
    }

    private static void tap(View button) {
        // Holding the pressed state across the click makes it look like a finger's tap to any code
        // that checks isPressed().
        button.setPressed(true);
        button.performClick();
        button.setPressed(false);
    }

    /**
     * Job 1, panorama: without the gimbal the shutter only says so; the first pano shows its
     * guide; the 3x3 type from the left settings and the "fast" quality from the other settings
     * go to the gimbal and the stitcher; each PANAORAMA packet takes the next picture and counts
     * it; the nine are laid in a grid at half scale, tagged, saved and shown; and the shutter
     * during a pano stops it on the gimbal.
     */
    @Test
    public void panoShootsOnGimbalStepsStitchesGridAndStops() throws Exception {
        CameraControlActivity activity = rig.activity;
        CameraModeController camera = activity.cameraController;
        // Wheel item 0 is the panorama mode; entering it for the first time opens the pano guide.
        activity.rightControlView.wheelView.setCurrentItem(0, true);
        rig.idle();
        assertEquals(CaptureMode.MODE_PANO, camera.mode);
        GuideDialog guide = (GuideDialog) ShadowDialog.getLatestDialog();
        assertEquals(GuideDialog.GuideType.PANO, guide.guideType);
        guide.dismiss();
        rig.idle();
        // Dismissing the guide stores key_guide_pano, which is what keeps it from showing on later
        // entries.
        assertTrue(PrefsHelper.getBoolean(activity, "key_guide_pano"));

        // Before connect() there is no gimbal, so the shutter only shows lp_ble_not_connect on the
        // toast line and no pano starts.
        rig.click(R.id.siv_camera_button);
        rig.advance(1000);
        assertEquals(activity.getString(R.string.lp_ble_not_connect), activity.pingContainerView.toastText.getText().toString());
        assertFalse(camera.panoRunning);

        connect();
        activity.findViewById(R.id.rb_pano_3).performClick();
        assertEquals(View.VISIBLE, camera.panoLineView.getVisibility());
        activity.findViewById(R.id.rb_pano_3x3).performClick();
        assertEquals(View.GONE, camera.panoLineView.getVisibility());
        // The other settings view is shown first, so its quality spinner exists before item 0 is
        // chosen.
        EventBus.getDefault().post(AppEvent.SHOW_OTHER_SETTINGS_VIEW);
        rig.idle();
        activity.settingsView.otherSettingsView.panoQualitySpinner.selectItem(0);

        rig.click(R.id.siv_camera_button);
        rig.advance(1000);
        // The first PANO frame with action 1 carries 2 in byte 4; every later move frame carries
        // 3.
        assertEquals(2, awaitFrame(GimbalProtocol.PANO, 1, 1)[4]);
        assertTrue(camera.panoRunning);
        int width = 0;
        int height = 0;
        for (int shot = 1; shot <= 9; shot++) {
            // Each gimbal pano packet with a total of 9 makes the app take the next picture, which
            // the filter returns without one being handed in.
            gimbal.startPano(9);
            rig.idle();
            if (shot == 1) {
                // Only the bounds of the first shot are read; the stitched size below is computed
                // from them.
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(camera.panoPhotoPaths.get(0), options);
                width = options.outWidth;
                height = options.outHeight;
            }
            if (shot < 9) {
                assertEquals(shot, camera.panoPhotoPaths.size());
                assertEquals(shot + "/9", camera.panoCountText.getText().toString());
                rig.advance(1000);
                // Each shot tells the gimbal to move on.
                assertEquals(3, awaitFrame(GimbalProtocol.PANO, 1, shot + 1)[4]);
            }
        }
        // Runs the stitching work, and the idle after it delivers the saved ClipEvent and hides
        // the stitch layout.
        rig.drainPool();
        rig.idle();

        assertFalse(camera.panoRunning);
        assertEquals(View.GONE, camera.panoCountText.getVisibility());
        assertEquals(View.GONE, camera.progressDialog.stitchingLayout.getVisibility());
        assertEquals(1, saved.size());
        Uri pano = saved.get(0);
        try (InputStream in = activity.getContentResolver().openInputStream(pano)) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(in, null, options);
            // Three across and three down, overlapping by 0.18, at the fast quality's half scale.
            assertEquals((int) ((width + 2 * (width - (int) (width * 0.18F))) * 0.5F), options.outWidth);
            assertEquals((int) ((height + 2 * (int) (height * (1 - 0.18F))) * 0.5F), options.outHeight);
        }
        try (InputStream in = activity.getContentResolver().openInputStream(pano)) {
            // The pano's EXIF image description is expected to name PhotoMode.P_WIDE.
            assertEquals(PhotoMode.P_WIDE.toString(), new ExifInterface(in).getAttribute(ExifInterface.TAG_IMAGE_DESCRIPTION));
        }

        // The stitch result dialog is closed before a second pano is started.
        camera.progressDialog.dismiss();
        rig.click(R.id.siv_camera_button);
        rig.advance(1000);
        gimbal.startPano(9);
        rig.idle();
        // The shutter during a running pano sends the gimbal a PANO frame with action 2, ends the
        // pano and enables the wheel again.
        rig.click(R.id.siv_camera_button);
        awaitFrame(GimbalProtocol.PANO, 2, 1);
        assertFalse(camera.panoRunning);
        assertEquals(View.GONE, camera.panoCountText.getVisibility());
        assertTrue(activity.rightControlView.wheelView.isEnabled());
    }

    /**
     * A shot that can't be read fails the stitch: the preview says so and the pano ends.
     */
    @Test
    public void failedStitchShowsPanoFailed() throws Exception {
        CameraModeController camera = rig.activity.cameraController;
        // Sets up a running one-shot pano by hand, so the single ClipEvent below is its last shot
        // and starts the stitch.
        camera.panoRunning = true;
        camera.panoMaxCount = 1;
        // The path names a file that was never written, so the stitch cannot read its shot; the
        // null Uri keeps onClip from counting it.
        EventBus.getDefault().post(new ClipEvent(null, rig.activity.getCacheDir() + "/missing.jpg"));
        rig.idle();
        rig.drainPool();
        rig.idle();
        // The failure is shown in the progress dialog's status line, and its stitching layout
        // stays visible.
        assertEquals(rig.activity.getString(R.string.pano_failed), camera.progressDialog.statusText.getText().toString());
        assertEquals(View.VISIBLE, camera.progressDialog.stitchingLayout.getVisibility());
        assertFalse(camera.panoRunning);
        assertTrue(saved.isEmpty());
    }

    /**
     * Job 2, motion-lapse: the left settings choose motion; the wheels set a 2 s interval over
     * 5 minutes and show the result length; add_photo adds key points from the preview
     * (ADD_POINT), at most five; the last thumb's delete removes one (REMOVE_POINT); the shutter
     * sends START_EXE, the gimbal's MOTION_LAPSE starts the recording at one frame per interval,
     * and at its end the recording stops, STOP_EXE goes out and the video is saved.
     */
    @Test
    @Config(shadows = TimeLapseRecorder.class)
    public void motionLapseAddsPointsAndRecordsOnGimbalStart() throws Exception {
        // A time-lapse profile for camera 0 is registered, so the recording started by the gimbal
        // has a profile to use.
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_TIME_LAPSE_HIGH, ShadowCamcorderProfile.createProfile(
                0, CamcorderProfile.QUALITY_TIME_LAPSE_HIGH, 2, 2, 10000000, 30, 1920, 1080, 3, 128000, 48000, 2));
        CameraControlActivity activity = rig.activity;
        CameraModeController camera = activity.cameraController;
        TimeLapseView view = activity.timeLapseView;
        connect();
        // Without high-speed video the wheel has no slow item, so time-lapse is item 4.
        activity.rightControlView.wheelView.setCurrentItem(4, true);
        rig.idle();
        assertEquals(CaptureMode.MODE_TIMELAPSE, camera.mode);
        // tap is used rather than a plain click, so the motion choice is stored in CameraPrefs as
        // mode 1 and the settings layout opens.
        tap(activity.findViewById(R.id.rb_timelapse_motion));
        rig.idle();
        assertEquals(1, CameraPrefs.getTimelapseMode(activity));
        assertEquals(View.VISIBLE, view.settingsLayout.getVisibility());

        // Interval item 3 gives "2s" and duration item 1 gives the 5 minutes that the result line
        // and the run below rely on.
        view.intervalWheel.setCurrentItem(3, true);
        view.durationWheel.setCurrentItem(1, true);
        rig.idle();
        assertEquals("2s", view.intervalText.getText().toString());
        // 5 minutes at one frame each 2 s is 150 frames: 5 s at 30 fps.
        assertEquals("00:00:05", view.resultText.getText().toString());

        for (int point = 1; point <= 5; point++) {
            rig.click(R.id.add_photo);
            // Each add_photo sends a TIME_LAPSE frame with action 3 whose byte 7 is the point's
            // number, 1 through 5.
            assertEquals(point, awaitFrame(GimbalProtocol.TIME_LAPSE, 3, point)[7]);
        }
        // A sixth point is refused with the only_5_points Toast, and no thumb is added.
        rig.click(R.id.add_photo);
        assertEquals(activity.getString(R.string.only_5_points), ShadowToast.getTextOfLatestToast());
        assertEquals(5, view.photoContainer.getChildCount());
        ((PhotoThumbView) view.photoContainer.getChildAt(4)).deleteView.performClick();
        // Deleting the fifth thumb sends action 4 with that point's number, 5, in byte 7, and
        // leaves four thumbs.
        assertEquals(5, awaitFrame(GimbalProtocol.TIME_LAPSE, 4, 1)[7]);
        assertEquals(4, view.photoContainer.getChildCount());

        rig.click(R.id.siv_camera_button);
        // The shutter only sends the start frame (action 1); recording waits for the gimbal, so
        // the camera is not busy yet.
        assertEquals(5, awaitFrame(GimbalProtocol.TIME_LAPSE, 1, 1)[7]);
        assertFalse(camera.isCameraBusy());
        // The record timer's blink runs an animation each second; with frames that move the clock
        // on by themselves it would run the clock to the recording's end within one idle.
        ShadowChoreographer.setPaused(true);
        gimbal.pressButton(4);
        rig.idle();
        assertTrue(camera.isCameraBusy());
        // One frame per 2 s interval is a capture rate of 1 / 2 = 0.5 fps, as the shadow recorded
        // it.
        assertEquals(0.5, TimeLapseRecorder.captureRate, 1e-6);

        // Moves the clock through the whole 5 minutes (300000 ms); at the end the app sends the
        // stop frame (action 2), clears the thumbs and saves one video.
        rig.advance(5 * 60 * 1000);
        awaitFrame(GimbalProtocol.TIME_LAPSE, 2, 1);
        assertFalse(camera.isCameraBusy());
        assertEquals(0, view.photoContainer.getChildCount());
        assertEquals(1, saved.size());
    }

    /**
     * The recorder as Robolectric plays it, keeping the time-lapse capture rate it is given.
     */
    @Implements(MediaRecorder.class)
    public static class TimeLapseRecorder extends ShadowMediaRecorder {
        /**
         * Static, so the test can read the last rate set without reaching the shadow instance.
         */
        static double captureRate;

        @Implementation
        protected void setCaptureRate(double fps) {
            captureRate = fps;
        }
    }
}
