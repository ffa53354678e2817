/*
 * Tests video recording in Camera2Impl and the high-speed path of Camera2Controller. The first
 * test adds a 2160P CamcorderProfile, selects it through CameraPrefs, and starts the camera and a
 * recording. It then checks the MediaRecorder shadow's settings, and that stopping reports one
 * MediaStore video Uri and leaves a preview session. The second test swaps the back camera for one
 * with the constrained high-speed capability and a 1440x1080 size at 120 fps, and enables the
 * HighSpeedCamera shadow. It follows the controller through start, recording, a focus tap and a
 * disconnect, reaching its private fields with ReflectionHelpers.
 */
package app.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.HandlerThread;
import android.util.Size;

import app.camera.size.Size2;

import app.capture.control.CameraPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowTotalCaptureResult;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class VideoRecordingTest {

    /**
     * Job 3: the recorder is set up from the chosen quality code (4 = 2160P), records into a new
     * MediaStore video, and the listener gets its Uri when recording stops.
     */
    @Test
    public void recordsAtChosenQualityAndReportsUri() {
        MediaStoreProvider store = Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        // The profile uses camera id 0 and 3840x2160 at 30 fps, 40000000 b/s video, AAC at 128000
        // b/s, 48000 Hz and two channels; the recorder is expected to carry these figures.
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_2160P, ShadowCamcorderProfile.createProfile(
                0, CamcorderProfile.QUALITY_2160P, 2 /* MPEG_4 */, 2 /* H264 */, 40000000, 30, 3840, 2160,
                3 /* AAC */, 128000, 48000, 2));
        CameraRig rig = new CameraRig();
        // Code 4 is stored before the camera is constructed and started.
        CameraPrefs.setResolution(rig.activity, 4);
        Camera2Impl camera = new Camera2Impl(rig, rig.preview, rig.activity);
        rig.showPreview();
        camera.start();
        CameraRig.idle(camera);

        assertTrue(camera.startRecording(0, false));
        CameraRig.idle(camera);
        ShadowMediaRecorder recorder = shadowOf(camera.mediaRecorder);
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());
        assertEquals(3840, recorder.getVideoWidth());
        assertEquals(2160, recorder.getVideoHeight());
        assertEquals(30, recorder.getVideoFrameRate());
        assertEquals(MediaRecorder.AudioSource.MIC, recorder.getAudioSource());
        // The recorder is expected to write to a file descriptor rather than a path.
        assertNotNull(recorder.getOutputFileDescriptor());

        camera.stopRecording();
        CameraRig.idle(camera);
        assertFalse(camera.isRecording);
        // Exactly one Uri is reported for this one recording.
        assertEquals(1, rig.videos.size());
        Uri video = rig.videos.get(0);
        assertEquals("video/mp4", store.row(video).getAsString("mime_type"));
        // After stopping, a session must again be in place for the preview.
        assertNotNull(camera.captureSession);
    }

    /**
     * Job 3, slow mode: Camera2Controller opens the back camera at its high-speed size (whose
     * ratio it takes) and records through a constrained high-speed session at that frame rate.
     */
    @Test
    @Config(shadows = HighSpeedCamera.class)
    public void slowModeRecordsThroughHighSpeedSession() {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        ShadowBuild.setBrand("HUAWEI");
        CameraRig rig = new CameraRig();
        CameraCharacteristics back = CameraRig.characteristics(CameraCharacteristics.LENS_FACING_BACK);
        shadowOf(back).set(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES,
                new int[]{CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_CONSTRAINED_HIGH_SPEED_VIDEO});
        // 1440x1080 is 4:3, so the controller is expected to take the 4:3 ratio, which is checked
        // after start.
        HighSpeedCamera.addHighSpeedSize(back.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP), new Size(1440, 1080), 120);
        CameraManager manager = (CameraManager) rig.activity.getSystemService(Context.CAMERA_SERVICE);
        // Removing and re-adding "0" registers the changed characteristics in place of the rig's
        // own back camera.
        shadowOf(manager).removeCamera("0");
        shadowOf(manager).addCamera("0", back);
        Camera2Controller camera = new Camera2Controller(rig, rig.preview, rig.activity);
        rig.showPreview();

        assertTrue(camera.start());
        // The controller's thread is private, so it is read through reflection and its looper
        // idled directly.
        HandlerThread thread = ReflectionHelpers.getField(camera, "backgroundThread");
        shadowOf(thread.getLooper()).idle();
        assertEquals(Size2.RATIO_4_3, camera.getAspectRatio());
        // The presence of a repeating burst shows that the preview runs through the high-speed
        // session.
        assertNotNull(HighSpeedCamera.lastSession.repeatingBurst);

        assertTrue(camera.startRecording(0, false));
        shadowOf(thread.getLooper()).idle();
        ShadowMediaRecorder recorder = shadowOf((MediaRecorder) ReflectionHelpers.getField(camera, "mediaRecorder"));
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());
        // The frame rate is the high-speed size's 120, not a camcorder profile's rate.
        assertEquals(120, recorder.getVideoFrameRate());
        // The recording session must hold two surfaces.
        assertEquals(2, HighSpeedCamera.lastSession.outputs.size());

        camera.stopRecording();
        // The Uri is checked without idling, so it must be reported by the time stopRecording
        // returns.
        assertEquals(1, rig.videos.size());

        // A focus tap asks for one exposure precapture: once the camera reports focus, the
        // repeating burst goes back to no trigger.
        shadowOf(thread.getLooper()).idle();
        camera.focusAt(0.5f, 0.5f, false);
        TotalCaptureResult focused = ShadowTotalCaptureResult.newTotalCaptureResult();
        shadowOf(focused).set(CaptureResult.CONTROL_AF_STATE, CaptureResult.CONTROL_AF_STATE_FOCUSED_LOCKED);
        HighSpeedCamera.lastSession.burstListener.onCaptureCompleted(HighSpeedCamera.lastSession, null, focused);
        // Reads the trigger from the first request of the latest repeating burst, which Session
        // keeps.
        assertEquals(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER_IDLE,
                (int) HighSpeedCamera.lastSession.repeatingBurst.get(0).get(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER));

        // A camera lost to another app is closed.
        shadowOf(manager).triggerDisconnect();
        // Idles the background looper so any work the disconnect queued runs before the check.
        shadowOf(thread.getLooper()).idle();
        // Only the last event is checked, because "opened" and any other reports come before it.
        assertEquals("closed", rig.events.get(rig.events.size() - 1));
        camera.stop();
    }
}
