/*
 * Checks the landscape preview screen. PreviewRig opens CAPLPPreviewActivity before each test and
 * closes it after, and the camera and render thread are expected to be running. Orientation
 * changes are fed through CAPOrientationManager's listener and reach the test as Rotation events
 * on EventBus, collected in rotations. The second test sets the display rotation on the shadow
 * display and checks how the camera panel is turned and sized.
 */
package cap.phone.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.Surface;
import android.view.View;

import app.camera.CameraManager2;
import app.dialog.SaveDialogs;
import app.media.Rotation;
import cap.phone.orientation.CAPOrientationManager;
import com.dy.baseus.R;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CAPLPPreviewActivityTest {
    /**
     * Filled on the posting thread, since no thread mode is given.
     */
    private final List<Rotation> rotations = new ArrayList<>();
    private ActivityController<CAPLPPreviewActivity> controller;

    @Subscribe
    public void onEvent(Rotation rotation) {
        rotations.add(rotation);
    }

    @Before
    public void setUp() {
        EventBus.getDefault().register(this);
        controller = PreviewRig.open();
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        PreviewRig.close(controller);
    }

    @Test
    public void opensInLandscapeWithPreviewRunningAndOrientationEvents() throws Exception {
        CAPLPPreviewActivity activity = controller.get();
        ActivityInfo info = activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0);
        // The orientation is read from the manifest entry, not from the running window.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, info.screenOrientation);

        assertTrue(CameraManager2.isOpen());
        assertTrue(shadowOf(CameraManager2.getInstance().camera).isPreviewing());
        assertNotNull(activity.previewTexture.renderThread);
        assertTrue(activity.previewTexture.renderThread.isAlive());
        // The render thread has been given a view width of 1280.
        assertEquals(1280, activity.previewTexture.renderThread.getViewWidth());

        // The sensor turns the phone a quarter: the screen hears one Rotation.
        CAPOrientationManager.getInstance().listener.onOrientationChanged(90);
        // Idling delivers the post; a 90 degree reading yields exactly one Rotation.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, rotations.size());
        assertEquals(90, CAPOrientationManager.getInstance().getOrientation());

        controller.pause();
        // Pausing removes the listener, so no orientation is reported while paused.
        assertNull(CAPOrientationManager.getInstance().listener);
    }

    /**
     * The display at 270 and the phone turned to 180: the camera panel turns a quarter and lies
     * across the screen.
     */
    @Test
    public void panelTurnsWhenThePhoneIsTurnedPastTheDisplay() {
        CAPLPPreviewActivity activity = controller.get();
        // The display rotation is set before the sensor reading, so the reading is compared
        // against it.
        shadowOf(activity.getWindowManager().getDefaultDisplay()).setRotation(Surface.ROTATION_270);
        CAPOrientationManager.getInstance().listener.onOrientationChanged(180);
        // A second of looper time lets delayed layout work finish before the panel is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View panel = activity.findViewById(R.id.lp_camera_set_view);
        assertEquals(-90f, panel.getRotation(), 0f);
        // Turned a quarter, the panel takes the screen width as its layout width.
        assertEquals(SaveDialogs.screenWidth, panel.getLayoutParams().width);
    }
}
