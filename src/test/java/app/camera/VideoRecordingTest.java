package app.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.net.Uri;

import app.capture.control.CameraPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowMediaRecorder;

@RunWith(RobolectricTestRunner.class)
public class VideoRecordingTest {

    /**
     * Job 3: the recorder is set up from the chosen quality code (4 = 2160P), records into a new
     * MediaStore video, and the listener gets its Uri when recording stops.
     */
    @Test
    public void recordsAtChosenQualityAndReportsUri() {
        MediaStoreProvider store = Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_2160P, ShadowCamcorderProfile.createProfile(
                0, CamcorderProfile.QUALITY_2160P, 2 /* MPEG_4 */, 2 /* H264 */, 40000000, 30, 3840, 2160,
                3 /* AAC */, 128000, 48000, 2));
        CameraRig rig = new CameraRig();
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
        assertNotNull(recorder.getOutputFileDescriptor());

        camera.stopRecording();
        CameraRig.idle(camera);
        assertFalse(camera.isPreviewing);
        assertEquals(1, rig.videos.size());
        Uri video = rig.videos.get(0);
        assertEquals("video/mp4", store.row(video).getAsString("mime_type"));
        assertNotNull(camera.captureSession);
    }
}
