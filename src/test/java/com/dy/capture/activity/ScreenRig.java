/*
 * Builds the camera screen for activity tests and drives it from the test thread. The constructor
 * registers two cameras, stores the guide flag and sets the activity up; idle, advance and
 * drainPool then run the posted work of the main looper, the camera engine's background looper and
 * the app's thread pool. The click and touch helpers end with idle, so a test can check the screen
 * right after an input.
 */
package com.dy.capture.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.graphics.Bitmap;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Size;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import app.camera.Camera2Impl;
import app.camera.CameraRig;
import app.camera.HighSpeedCamera;
import app.media.MediaFiles;
import app.media.ThreadPools;
import app.util.PrefsHelper;

import java.io.ByteArrayOutputStream;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Test rig for the camera screen: a back camera "0" and a front camera "1" in Robolectric's
 * CameraManager, the home guide already seen, and the screen started and resumed.
 */
public class ScreenRig {
    public final ActivityController<CameraControlActivity> controller;
    public final CameraControlActivity activity;

    public ScreenRig(boolean guideSeen) {
        this(guideSeen, new int[]{0});
    }

    /**
     * capabilities are the back camera's; 9 (constrained high-speed video) offers slow motion on
     * the brands the app allows it for.
     */
    public ScreenRig(boolean guideSeen, int[] capabilities) {
        Context context = RuntimeEnvironment.getApplication();
        CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        try {
            // Cameras are added only while none are registered, so building a rig again in the
            // same state does not add "0" and "1" twice.
            if (manager.getCameraIdList().length == 0) {
                shadowOf(manager).addCamera("0", characteristics(CameraCharacteristics.LENS_FACING_BACK, capabilities));
                shadowOf(manager).addCamera("1", characteristics(CameraCharacteristics.LENS_FACING_FRONT, new int[]{0}));
            }
        } catch (CameraAccessException e) {
            // The checked exception becomes a test failure, not something each caller must
            // declare.
            throw new AssertionError(e);
        }
        MediaFiles.initExternalDir(context);
        // Stored before setup() so the flag is in place when the activity first starts.
        PrefsHelper.putBoolean(context, "key_guide_home", guideSeen);
        // setup() takes the activity through create, start and resume.
        controller = Robolectric.buildActivity(CameraControlActivity.class).setup();
        activity = controller.get();
        // Runs what the start posted to the main and camera threads.
        idle();
    }

    /**
     * The test cameras of the engine's tests, the back one with these capabilities; high-speed
     * video (9) comes with a 1080p 120 fps size.
     */
    static CameraCharacteristics characteristics(int facing, int[] capabilities) {
        CameraCharacteristics c = CameraRig.characteristics(facing);
        // Replaces the capability list the shared test cameras carry with the one given.
        shadowOf(c).set(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES, capabilities);
        for (int capability : capabilities) {
            // Only the constrained high-speed capability adds a size, so { 0 } leaves the back
            // camera without slow motion.
            if (capability == CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_CONSTRAINED_HIGH_SPEED_VIDEO) {
                HighSpeedCamera.addHighSpeedSize(c.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP), new Size(1920, 1080), 120);
            }
        }
        return c;
    }

    /**
     * Runs the posted work of the main thread and of the camera's background thread.
     */
    public void idle() {
        // Three rounds, because work run on one looper can post onto the other; each round drains
        // the main looper, then the camera thread.
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (activity != null && activity.cameraView.cameraImpl instanceof Camera2Impl) {
                HandlerThread thread = ((Camera2Impl) activity.cameraView.cameraImpl).backgroundThread;
                // The camera's background thread exists only while the engine has started it.
                if (thread != null) {
                    shadowOf(thread.getLooper()).idle();
                }
            }
        }
    }

    /**
     * Lets the clock run on, so timed work (countdowns, debounces) comes due.
     */
    public void advance(long millis) {
        // Moves the main looper's clock by millis and runs each task that comes due, in time
        // order; idle then catches the camera thread and any follow-up posts.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
        idle();
    }

    /**
     * Waits for the work handed to the app's thread pool, then runs what it posted back.
     */
    void drainPool() throws InterruptedException {
        // Polls every 20 ms, at most 200 times (about four seconds), while tasks are running or
        // queued; if work is still busy after that, it goes on without failing.
        for (int i = 0; i < 200 && (ThreadPools.executor.getActiveCount() > 0 || !ThreadPools.executor.getQueue().isEmpty()); i++) {
            Thread.sleep(20);
        }
        // Runs on the main looper what the pool's tasks posted back.
        idle();
    }

    /**
     * Taps a view of the screen by id.
     */
    public void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /**
     * A finger on the screen: a tap at (x, y), or a drag from there to (toX, toY), in the view's
     * own coordinates, given to the window as the touch screen gives it.
     */
    public void touch(View view, float x, float y, float toX, float toY) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        // dispatchTouchEvent takes window coordinates, so the view's offset in the window is
        // added: a view at (100, 40) tapped at (10, 20) gets the event at (110, 60).
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0] + x, at[1] + y, 0));
        // A MOVE is sent only when the end point differs, so a tap is DOWN then UP at the same
        // place.
        if (toX != x || toY != y) {
            activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, at[0] + toX, at[1] + toY, 0));
        }
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, at[0] + toX, at[1] + toY, 0));
        idle();
    }

    /**
     * A small JPEG, as the camera would deliver it.
     */
    static byte[] jpeg() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The 8x6 bitmap is blank; only that it decodes as a JPEG matters.
        Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }
}
