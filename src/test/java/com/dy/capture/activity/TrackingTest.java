package com.dy.capture.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.media.ImageReader;
import android.view.View;
import android.widget.CheckBox;

import app.camera.Camera2Impl;
import app.camera.detect.GestureThread;
import app.camera.detect.TrackerThread;
import app.capture.control.CameraModeController.CaptureMode;
import app.capture.control.FaceTrackingSettings;
import app.device.gimbal.command.GimbalProtocol;
import app.gesture.GestureResult;
import app.gimbal.AppController;
import app.res.R;
import app.tracking.event.TrackerState;
import ble.service.AppConfig;
import ble.service.LinkRig;
import com.dy.capture.view.TargetRectView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import standin.gimbal.StandInGimbal;

/**
 * Tracking and hand gestures on the camera screen, with preview frames entering at the camera
 * engine's frame reader and a linked stand-in gimbal.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PreviewFrames.class)
public class TrackingTest {
    /**
     * Frame size in pixels for every frame fed; tracker positions and gimbal values are measured
     * against it.
     */
    static final int W = 480;
    static final int H = 270;
    /**
     * Side in pixels of the tracked square.
     */
    static final int SIDE = 48;
    private ScreenRig rig;
    private StandInGimbal gimbal;
    /** What the detector threads posted, as they posted it: {state, centre x, centre y}. */
    private final List<int[]> posts = new ArrayList<>();
    /** The gesture states among them. */
    private final List<Integer> gestures = new ArrayList<>();

    @Before
    public void setUp() throws InterruptedException {
        // The link rig is set up before the screen and the gimbal are made.
        LinkRig.setUp();
        rig = new ScreenRig(true);
        gimbal = new StandInGimbal("Acme BC02", "AA:BB:CC:DD:EE:08");
        AppController.getInstance().connect(gimbal.address);
        rig.idle();
        // Waits up to two seconds for the first status query, which shows the link is up before
        // any test starts.
        assertNotNull(gimbal.awaitCommand(GimbalProtocol.STATUS_QUERY, 2000));
        rig.idle();
        // Subscribed last, so no post from setup lands in posts.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() throws InterruptedException {
        // Unsubscribed first, so no post arrives while the screen is being torn down.
        EventBus.getDefault().unregister(this);
        // Undoes the zero scale the push-gesture test sets.
        ValueAnimator.setDurationScale(1);
        rig.controller.pause().stop().destroy();
        rig.idle();
        // The pause halts the detector threads; they end within their wait, and none posts into
        // the next test.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().equals("gesture") || thread.getName().equals("tracker")) {
                // Each detector thread gets up to five seconds to end.
                thread.join(5000);
            }
        }
        LinkRig.tearDown();
    }

    @Subscribe
    public void onTracker(TrackerState state) {
        // EventBus subscribers run on the poster's thread by default, here a detector thread, so
        // every access to the lists takes this lock.
        synchronized (posts) {
            posts.add(new int[]{state.state, state.rect.centerX(), state.rect.centerY()});
        }
    }

    @Subscribe
    public void onGesture(GestureResult result) {
        synchronized (posts) {
            // Only the first rect's centre is recorded; both subscribers add to posts, so feed
            // counts either detector's verdict.
            posts.add(new int[]{result.state, result.rects.get(0).centerX(), result.rects.get(0).centerY()});
            gestures.add(result.state);
        }
    }

    /**
     * Job 1: in target mode the rect dragged on the preview is followed by BoofCV's TLD tracker
     * as the target moves across the frames; the screen draws it and the gimbal gets its centre
     * (-1000..1000); losing the target and stopping tell the gimbal to stop.
     */
    @Test
    @Config(qualifiers = "w800dp-h360dp-land-mdpi")
    public void targetIsFollowedAcrossFramesAndTheGimbalFollows() throws InterruptedException {
        CameraControlActivity activity = rig.activity;
        rig.click(R.id.siv_track);
        // Picks target mode in the track dialog; the tracker then runs without its detector, as
        // asserted next.
        activity.rightControlView.trackDialog.contentView.findViewById(R.id.iv_tracking_target).performClick();
        rig.idle();
        TrackerThread tracker = FaceTrackingSettings.getInstance().trackerThread;
        assertFalse(tracker.useDetector);
        TargetRectView targetView = activity.findViewById(R.id.target_rect_view);
        assertEquals(View.VISIBLE, targetView.getVisibility());
        assertTrue(TargetRectView.guideShown);

        // A textured square on a plain background, dragged out on screen, then moving right.
        rig.touch(targetView, 120 * tracker.scaleX, 100 * tracker.scaleY, (120 + SIDE) * tracker.scaleX, (100 + SIDE) * tracker.scaleY);
        // Twenty-one frames, moving the square 6 pixels each time from x 120 to x 240.
        for (int x = 120; x <= 240; x += 6) {
            feed(targetFrame(x, 100));
        }
        rig.idle();
        int[] last = posts.get(posts.size() - 1);
        assertEquals(1, last[0]);
        // The last centre should be at frame x 264, scaled to the view, within 8 frame pixels.
        assertEquals((240 + SIDE / 2) * tracker.scaleX, last[1], 8 * tracker.scaleX);
        assertEquals(1, targetView.state.state);

        // The gimbal was sent the target's centre, moving right from -400 towards 200.
        List<byte[]> follow = tracking(1);
        assertTrue(follow.size() > 10);
        int first = x(follow.get(0));
        int end = x(follow.get(follow.size() - 1));
        assertTrue(first < -250);
        // The gimbal value is the centre mapped to -1000..1000: 264 * 2000 / 480 - 1000 = 100,
        // within 40; the first frame's centre at 144 gives -400.
        assertEquals((240 + SIDE / 2) * 2000 / W - 1000, end, 40);

        // The target leaves the picture: the gimbal is told once to stop following.
        for (int i = 0; i < 3; i++) {
            feed(targetFrame(-1, 100));
        }
        rig.idle();
        assertEquals(0, targetView.state.state);
        // Exactly one stop frame, although three empty frames were fed.
        assertEquals(1, tracking(4).size());

        rig.click(R.id.siv_track);
        // Waits up to three seconds for the second stop frame, which the click on the track button
        // sends.
        for (int i = 0; i < 300 && tracking(4).size() < 2; i++) {
            Thread.sleep(10);
        }
        assertEquals(2, tracking(4).size());
        assertFalse(FaceTrackingSettings.getInstance().isTracking());
        assertEquals(View.GONE, targetView.getVisibility());
    }

    /**
     * Job 2: with hand control on (after the first-time tip), an open hand held before the camera
     * is a push gesture: the screen outlines it, counts down and starts a video.
     */
    @Test
    public void pushGestureCountsDownThenRecords() throws InterruptedException {
        CameraControlActivity activity = rig.activity;
        // The screen opens in video mode, which the push gesture records in.
        assertEquals(CaptureMode.MODE_VIDEO, activity.cameraController.mode);
        CheckBox hand = handOn();

        byte[] frame = handFrame(200, 90);
        // Feeds the same frame up to 100 times, 20 ms apart, until a gesture state of 2 is posted.
        for (int i = 0; i < 100 && !seen(2); i++) {
            feed(frame);
            Thread.sleep(20);
        }
        assertTrue(seen(2));
        rig.idle();
        assertTrue(activity.rectView.isRectShown());
        assertTrue(activity.countdownController.isRunning());
        assertFalse(activity.cameraController.isCameraBusy());
        // The recording's blinking clock would animate every frame of the countdown's wait.
        ValueAnimator.setDurationScale(0);
        // 3500 ms of clock lets the countdown run out and the recording start.
        rig.advance(3500);
        assertTrue(activity.cameraController.isCameraBusy());

        // Unchecking the box stops detection.
        hand.setPressed(true);
        hand.performClick();
        assertFalse(hand.isChecked());
        assertEquals(null, FaceTrackingSettings.getInstance().gestureThread);
    }

    /**
     * A panorama started with hand control on turns it off, the box and the detection.
     */
    @Test
    public void panoStartEndsHandControl() throws InterruptedException {
        CheckBox hand = handOn();
        // Wheel item 0 starts the panorama mode; the dialog it shows is dismissed before the
        // shutter is pressed.
        rig.activity.rightControlView.wheelView.setCurrentItem(0, true);
        rig.idle();
        ShadowDialog.getLatestDialog().dismiss();
        rig.click(R.id.siv_camera_button);
        // A second of clock lets the panorama start.
        rig.advance(1000);
        assertTrue(rig.activity.cameraController.panoRunning);
        assertFalse(hand.isChecked());
        assertNull(FaceTrackingSettings.getInstance().gestureThread);
    }

    /** Hand control on: the box pressed and its first-time tip confirmed. */
    private CheckBox handOn() {
        CheckBox hand = rig.activity.findViewById(R.id.cb_hand);
        // The box is pressed before the click and released after it; the first-time tip then has
        // to be confirmed before the check and the gesture thread come on.
        hand.setPressed(true);
        hand.performClick();
        hand.setPressed(false);
        rig.idle();
        rig.activity.rightControlView.handDialog.getView().findViewById(R.id.confirm_btn).performClick();
        rig.idle();
        assertTrue(hand.isChecked());
        assertNotNull(FaceTrackingSettings.getInstance().gestureThread);
        return hand;
    }

    private boolean seen(int gesture) {
        synchronized (posts) {
            // Only GestureResult posts add to gestures, so tracker states never match here.
            return gestures.contains(gesture);
        }
    }

    /**
     * Hands a frame to the camera's frame reader and waits until a detector thread has posted its
     * verdict on it; a frame a busy thread dropped is sent again.
     */
    private void feed(byte[] nv21) throws InterruptedException {
        ImageReader reader = ((Camera2Impl) rig.activity.cameraView.cameraImpl).frameReader;
        for (int attempt = 0; attempt < 3; attempt++) {
            int before;
            synchronized (posts) {
                // Counted before delivering, so a post about this frame is always seen as new.
                before = posts.size();
            }
            PreviewFrames.deliver(reader, nv21, W, H);
            rig.idle();
            // Waits up to 1000 x 5 ms, about five seconds, per attempt; three attempts without a
            // post fail the test.
            for (int i = 0; i < 1000; i++) {
                synchronized (posts) {
                    if (posts.size() > before) {
                        return;
                    }
                }
                Thread.sleep(5);
            }
        }
        fail("no detector took the frame");
    }

    private List<byte[]> tracking(int mode) {
        List<byte[]> frames = new ArrayList<>();
        for (byte[] f : gimbal.received()) {
            // Byte 2 is the command and byte 7 the tracking mode; the tests read mode 1 as
            // following and mode 4 as stopping.
            if ((f[2] & 0xFF) == GimbalProtocol.TRACKING && f[7] == mode) {
                frames.add(f);
            }
        }
        return frames;
    }

    private static int x(byte[] f) {
        // Bytes 3 and 4 form a big-endian signed 16-bit value: 0xFE, 0x70 gives -400.
        return (short) (((f[3] & 0xFF) << 8) | (f[4] & 0xFF));
    }

    /** A grey gradient with a SIDE-pixel square of fixed noise at x, y (none for x -1) (NV21). */
    private static byte[] targetFrame(int x, int y) {
        byte[] f = background(60);
        for (int i = 0; i < W * H; i++) {
            // The luma rises one step every 8 columns: column 0 is 60, column 479 is 119; the
            // chroma stays at the 128 that background sets.
            f[i] = (byte) (60 + (i % W) / 8);
        }
        // Seeded the same in every call, so the square carries the same texture in every frame and
        // only its place changes.
        Random noise = new Random(7);
        // With x of -1 the loop never runs, leaving only the gradient.
        for (int row = y; row < y + SIDE && x >= 0; row++) {
            for (int col = x; col < x + SIDE; col++) {
                f[row * W + col] = (byte) noise.nextInt(256);
            }
        }
        return f;
    }

    /** A skin-coloured 60-pixel hand at x, y on a dark background (NV21). */
    private static byte[] handFrame(int x, int y) {
        byte[] f = background(40);
        for (int row = y; row < y + 60; row++) {
            for (int col = x; col < x + 60; col++) {
                f[row * W + col] = (byte) 174;
                // In NV21 one V,U pair covers a 2x2 block of pixels, with V first: row 91, column
                // 201 writes V at 129600 + 45 * 480 + 200 = 151400 and U at 151401; the four
                // pixels of a block write the same pair.
                int uv = W * H + (row / 2) * W + (col & ~1);
                f[uv] = (byte) 153;
                f[uv + 1] = (byte) 106;
            }
        }
        return f;
    }

    private static byte[] background(int luma) {
        // A Y plane of W * H bytes followed by half as many interleaved chroma bytes: 129600 +
        // 64800 = 194400 bytes.
        byte[] f = new byte[W * H * 3 / 2];
        java.util.Arrays.fill(f, 0, W * H, (byte) luma);
        // 128 in both chroma channels leaves the frame grey.
        java.util.Arrays.fill(f, W * H, f.length, (byte) 128);
        return f;
    }
}
