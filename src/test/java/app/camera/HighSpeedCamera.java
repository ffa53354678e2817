/*
 * A Robolectric shadow for the hidden CameraDeviceImpl that adds constrained high-speed sessions,
 * plus a helper that gives a StreamConfigurationMap a high-speed size through reflection. When the
 * code under test asks for such a session, the shadow wraps the given surfaces in a Session, keeps
 * it in the static lastSession and posts onConfigured to the given handler. Session records the
 * repeating burst and its listener, so tests can inspect the requests and feed capture results
 * back; its other calls do nothing. Tests enable the shadow with @Config(shadows =
 * HighSpeedCamera.class).
 */
package app.camera;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraConstrainedHighSpeedCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.HighSpeedVideoConfiguration;
import android.hardware.camera2.params.OutputConfiguration;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.os.Handler;
import android.util.Range;
import android.util.Size;
import android.view.Surface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCameraDeviceImpl;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * What Robolectric's camera lacks for slow motion: a device shadow that makes constrained
 * high-speed sessions, the session itself (it keeps the repeating burst), and high-speed video
 * sizes in a stream configuration map.
 */
@Implements(className = "android.hardware.camera2.impl.CameraDeviceImpl", isInAndroidSdk = false)
public class HighSpeedCamera extends ShadowCameraDeviceImpl {
    /**
     * Static so a test can reach the session the camera created; each new session overwrites it,
     * and it is never cleared between tests.
     */
    static Session lastSession;

    @Implementation
    protected void createConstrainedHighSpeedCaptureSession(List<Surface> outputs,
            final CameraCaptureSession.StateCallback callback, Handler handler) {
        final Session session = new Session(outputs);
        lastSession = session;
        // Because the callback is posted, onConfigured runs on the handler's thread only when a
        // test idles that looper.
        handler.post(() -> callback.onConfigured(session));
    }

    /**
     * Adds one high-speed size with its frame rate to the map.
     */
    public static void addHighSpeedSize(StreamConfigurationMap map, Size size, int fps) {
        // Replaces the whole configuration array with this single entry, using a fixed range of
        // fps to fps, so a second call keeps only the last size here while the maps below
        // accumulate.
        ReflectionHelpers.setField(map, "mHighSpeedVideoConfigurations", new HighSpeedVideoConfiguration[]{
                new HighSpeedVideoConfiguration(size.getWidth(), size.getHeight(), fps, fps, 1)});
        HashMap<Size, Integer> sizes = ReflectionHelpers.getField(map, "mHighSpeedVideoSizeMap");
        // Both lookup maps are existing HashMaps read through reflection and updated in place.
        sizes.put(size, 1);
        HashMap<Range<Integer>, Integer> ranges = ReflectionHelpers.getField(map, "mHighSpeedVideoFpsRangeMap");
        ranges.put(new Range<>(fps, fps), 1);
    }

    static class Session extends CameraConstrainedHighSpeedCaptureSession {
        final List<Surface> outputs;
        List<CaptureRequest> repeatingBurst;
        CaptureCallback burstListener;

        Session(List<Surface> outputs) {
            this.outputs = outputs;
        }

        @Override
        public List<CaptureRequest> createHighSpeedRequestList(CaptureRequest request) {
            // Each burst is the single request it is given, so a test finds the live request at
            // repeatingBurst.get(0).
            return Collections.singletonList(request);
        }

        @Override
        public int setRepeatingBurst(List<CaptureRequest> requests, CaptureCallback listener, Handler handler) {
            // Only the latest burst is kept, so a test sees what the camera last set as repeating.
            repeatingBurst = requests;
            // Kept so a test can deliver a capture result by calling
            // burstListener.onCaptureCompleted.
            burstListener = listener;
            return 1;
        }

        @Override
        public CameraDevice getDevice() {
            // Callers that ask this session for its device get null.
            return null;
        }

        @Override
        public void prepare(Surface surface) {
        }

        @Override
        public void prepare(int maxCount, Surface surface) {
        }

        @Override
        public void tearDown(Surface surface) {
        }

        @Override
        public void finalizeOutputConfigurations(List<OutputConfiguration> outputConfigs) {
        }

        @Override
        public int capture(CaptureRequest request, CaptureCallback listener, Handler handler) {
            return 1;
        }

        @Override
        public int captureBurst(List<CaptureRequest> requests, CaptureCallback listener, Handler handler) {
            return 1;
        }

        @Override
        public int setRepeatingRequest(CaptureRequest request, CaptureCallback listener, Handler handler) {
            return 1;
        }

        @Override
        public void stopRepeating() {
        }

        @Override
        public void abortCaptures() {
        }

        @Override
        public boolean isReprocessable() {
            return false;
        }

        @Override
        public Surface getInputSurface() {
            return null;
        }

        /**
         * Closing records nothing, so lastSession still holds its burst after the camera closes
         * it.
         */
        @Override
        public void close() {
        }
    }
}
