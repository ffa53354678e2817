/*
 * A test fixture that registers a back camera "0" and a front camera "1" with Robolectric's
 * CameraManager, both described by characteristics(). It also builds an activity with a
 * GlCameraController preview and records what a camera reports through the listener callbacks. A
 * test creates a rig, passes it to a camera as listener together with preview and activity, and
 * calls showPreview. It then uses the idle helpers to drain queued work, because Robolectric's
 * loopers run nothing until they are idled. events, videos and picture keep the reports so
 * assertions can read them.
 */
package app.camera;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.net.Uri;
import android.os.Looper;
import android.util.Range;
import android.util.Size;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Test rig: a back camera "0" and a front camera "1" in Robolectric's CameraManager, an activity
 * showing the GL preview, and a listener that records what the controller reports.
 */
public class CameraRig implements CameraController.Listener {
    /**
     * The internal format of JPEG outputs in a StreamConfigurationMap.
     */
    static final int HAL_PIXEL_FORMAT_BLOB = 0x21;
    /**
     * setup() takes the activity through its lifecycle to resumed, so it can take a content view
     * at once.
     */
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    final GlCameraController preview = new GlCameraController(activity);
    final List<String> events = new ArrayList<>();
    final List<Uri> videos = new ArrayList<>();
    byte[] picture;

    CameraRig() {
        CameraManager manager = (CameraManager) activity.getSystemService(Context.CAMERA_SERVICE);
        // The tests depend on these ids; for example, a camera switch is expected to save "1".
        shadowOf(manager).addCamera("0", characteristics(CameraCharacteristics.LENS_FACING_BACK));
        shadowOf(manager).addCamera("1", characteristics(CameraCharacteristics.LENS_FACING_FRONT));
    }

    public static CameraCharacteristics characteristics(int facing) {
        CameraCharacteristics c = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics s = shadowOf(c);
        s.set(CameraCharacteristics.LENS_FACING, facing);
        // The slow-motion test overwrites this list to add the constrained high-speed capability.
        s.set(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES, new int[]{0});
        s.set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL,
                CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_FULL);
        // Caps digital zoom at 4; the tests use zoom 2.
        s.set(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM, 4f);
        s.set(CameraCharacteristics.LENS_INFO_MINIMUM_FOCUS_DISTANCE, 10f);
        s.set(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES, new int[]{
                CameraCharacteristics.CONTROL_AF_MODE_AUTO, CameraCharacteristics.CONTROL_AF_MODE_CONTINUOUS_PICTURE});
        s.set(CameraCharacteristics.SENSOR_ORIENTATION, 90);
        // The 4000x3000 active array is what zoom crop regions are computed from.
        s.set(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE, new Rect(0, 0, 4000, 3000));
        s.set(CameraCharacteristics.CONTROL_MAX_REGIONS_AF, 1);
        s.set(CameraCharacteristics.CONTROL_MAX_REGIONS_AE, 1);
        s.set(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE, new Range<>(-12, 12));
        // Output sizes are offered in four ratios, 1920x1080 (16:9), 1440x1080 (4:3), 1080x1080
        // (1:1) and 1620x1080 (3:2), but JPEG sizes only in 4000x2250 (16:9) and 4000x3000 (4:3).
        // That gap is why only two aspect ratios are expected to be supported.
        s.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMapBuilder.newBuilder()
                .addOutputSize(new Size(1920, 1080))
                .addOutputSize(new Size(1440, 1080))
                .addOutputSize(new Size(1080, 1080))
                .addOutputSize(new Size(1620, 1080))
                .addOutputSize(HAL_PIXEL_FORMAT_BLOB, new Size(4000, 2250))
                .addOutputSize(HAL_PIXEL_FORMAT_BLOB, new Size(4000, 3000))
                .build());
        return c;
    }

    /**
     * Shows the preview, so the renderer gets its surface, and runs the posted work.
     */
    void showPreview() {
        activity.setContentView(preview.getView());
        // Idles the main looper so the work posted when the view attaches runs before a camera is
        // started.
        idle();
    }

    void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs what the camera posted to the controller's background thread.
     */
    static void idle(Camera2Impl camera) {
        // A pass can queue further work on the same thread, so up to three passes are run; the
        // loop ends early once the camera has cleared backgroundThread.
        for (int i = 0; i < 3 && camera.backgroundThread != null; i++) {
            shadowOf(camera.backgroundThread.getLooper()).idle();
        }
    }

    @Override
    public void onCameraOpened() {
        events.add("opened");
    }

    @Override
    public void onCameraClosed() {
        events.add("closed");
    }

    @Override
    public void onCameraSwitched() {
        events.add("switched");
    }

    @Override
    public void onPictureTaken(byte[] data) {
        // Only the latest picture is kept, while videos keeps every Uri that is reported.
        picture = data;
    }

    @Override
    public void onVideoRecorded(Uri uri) {
        videos.add(uri);
    }
}
