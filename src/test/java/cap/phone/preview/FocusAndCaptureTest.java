/*
 * Checks tap and long-press focus on the preview screen. The qualifiers give a 640x360 dp
 * landscape screen at mdpi, so dp equal pixels. setUp opens the screen through PreviewRig and lets
 * the camera accept one focus area and one metering area. touch() sends events to the touch view,
 * which sets areas in the camera's -1000 to 1000 range, requests autofocus and later releases the
 * lock.
 */
package cap.phone.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import app.camera.CameraManager2;
import cap.phone.CAPLPTouchLogicView;
import java.time.Duration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
public class FocusAndCaptureTest {
    private ActivityController<CAPLPPreviewActivity> controller;
    private CAPLPPreviewActivity activity;
    private Camera camera;

    @Before
    public void setUp() {
        controller = PreviewRig.open();
        activity = controller.get();
        camera = CameraManager2.getInstance().camera;
        // This camera focuses and meters on one area.
        Camera.Parameters params = camera.getParameters();
        // Both limits are set to 1 so the camera accepts one area each.
        shadowOf(params).setMaxNumFocusAreas(1);
        shadowOf(params).setMaxNumMeteringAreas(1);
        camera.setParameters(params);
    }

    @After
    public void tearDown() {
        PreviewRig.close(controller);
    }

    private void touch(int action, float x, float y, long downTime) {
        CAPLPTouchLogicView view = activity.findViewById(com.dy.baseus.R.id.lp_touch_view);
        // Every event in a gesture shares the given down time so the view treats them as one
        // gesture; the event time is always now.
        view.dispatchTouchEvent(MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0));
    }

    @Test
    public void tapMetersAndFocusesThereThenUnlocksAfterFiveSeconds() {
        int w = activity.previewTexture.getWidth();
        int h = activity.previewTexture.getHeight();
        assertTrue(w > 0 && h > 0);
        // An unrelated post due in 8 s, used to show that releasing focus removes only its own
        // task.
        Runnable other = () -> { };
        activity.previewTexture.postDelayed(other, 8000);

        long down = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, w / 2f, h / 2f, down);
        touch(MotionEvent.ACTION_UP, w / 2f, h / 2f, down);
        shadowOf(Looper.getMainLooper()).idle();

        Rect focus = camera.getParameters().getFocusAreas().get(0).rect;
        Rect meter = camera.getParameters().getMeteringAreas().get(0).rect;
        assertEquals(focus, meter);
        // The view's centre maps to the centre of the camera range, 0, within 2 units to allow for
        // rounding.
        assertTrue(Math.abs(focus.centerX()) <= 2 && Math.abs(focus.centerY()) <= 2);
        assertTrue(shadowOf(camera).hasRequestedAutoFocus());

        // Reports focus success; within 5 s of looper time the focus request is gone.
        shadowOf(camera).invokeAutoFocusCallback(true, camera);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(shadowOf(camera).hasRequestedAutoFocus());
        // Only the focus timer went: the window's other posts are still there.
        assertTrue(activity.previewTexture.getHandler().hasCallbacks(other));
    }

    @Test
    public void longPressInACornerFocusesWithinTheCameraRange() {
        long down = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, 2, 2, down);
        // Holding past the long-press timeout, plus a 100 ms margin, turns the touch into a long
        // press.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        touch(MotionEvent.ACTION_UP, 2, 2, down);
        shadowOf(Looper.getMainLooper()).idle();

        Rect focus = camera.getParameters().getFocusAreas().get(0).rect;
        // A press at (2, 2) gives a rect whose left and top sit at -1000, the edge of the range,
        // while right and bottom stay above it, so the area keeps a width and height.
        assertEquals(-1000, focus.left);
        assertEquals(-1000, focus.top);
        assertTrue(focus.right > -1000 && focus.bottom > -1000);
    }
}
