/*
 * Checks GlCameraController's filter factory and its filtered capture path under Robolectric.
 * First it maps each id from 0 to 10 to the filter class it must create. Then it installs a
 * callback that stores the still and the video file, sets filter 6, shows the preview, and takes a
 * picture and a recording, idling the main looper so that posted results arrive. Last, it checks
 * that a timed recording stopped early leaves nothing pending that would stop the next one.
 */
package app.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import app.filter.FilterCallback;
import app.filter.gl.GlFilter;

import com.daasuu.camerarecorder.egl.filter.GlBoxBlurFilter;
import com.daasuu.camerarecorder.egl.filter.GlGrayScaleFilter;
import com.daasuu.camerarecorder.egl.filter.GlInvertFilter;
import com.daasuu.camerarecorder.egl.filter.GlSepiaFilter;
import com.daasuu.camerarecorder.egl.filter.GlSharpenFilter;
import com.daasuu.camerarecorder.egl.filter.GlToneCurveFilter;
import com.daasuu.camerarecorder.egl.filter.GlVignetteFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class FilteredPreviewTest {

    /**
     * Job 4: each filter id gives its filter (the tone curves read from assets/acv), and a
     * filtered still and a filtered video come back through GlCameraController's renderer.
     */
    @Test
    public void filterIdsAndFilteredStillAndVideo() {
        CameraRig rig = new CameraRig();
        Class<?>[] expected = {GlFilter.class, GlGrayScaleFilter.class, GlToneCurveFilter.class,
                GlToneCurveFilter.class, GlToneCurveFilter.class, GlSepiaFilter.class, GlInvertFilter.class,
                GlVignetteFilter.class, GlBoxBlurFilter.class, GlSharpenFilter.class, GlFilter.class};
        // Ids 0 and 10 both give the plain GlFilter, and ids 2 to 4 all give tone curves.
        for (int id = 0; id < expected.length; id++) {
            assertEquals("id " + id, expected[id], FilterType.createFilter(id, rig.activity).getClass());
        }
        // createFilter is expected to remember the last id it was given, which is 10 after the
        // loop.
        assertEquals(10, FilterType.currentFilterId);

        final Bitmap[] still = new Bitmap[1];
        final File[] video = new File[1];
        rig.preview.setCallback(new FilterCallback() {
            @Override
            public void onFiltered(Bitmap image) {
                still[0] = image;
            }

            @Override
            public void onVideoFile(File file) {
                video[0] = file;
            }

            @Override
            public void onBytes(byte[] nv21) {
            }

            @Override
            public void onError(Exception ex) {
            }
        });
        // By the table above, id 6 is the GlInvertFilter.
        rig.preview.setFilter(FilterType.createFilter(6, rig.activity));
        rig.showPreview();
        assertTrue(rig.preview.isPreviewing());

        rig.preview.takePicture();
        rig.idle();
        assertNotNull(still[0]);
        // With the invert filter in place, the corner pixel of the still is expected to be white.
        assertEquals(Color.WHITE, still[0].getPixel(0, 0));

        File out = new File(rig.activity.getCacheDir(), "filtered.mp4");
        // A length of 0 starts an untimed recording, and the last block of this test relies on
        // that.
        rig.preview.startRecording(false, out, 0);
        assertTrue(rig.preview.isRecording());
        rig.preview.stopRecording();
        // Idling runs the posted work, after which the finished file must have been reported.
        rig.idle();
        assertFalse(rig.preview.isRecording());
        assertEquals(out, video[0]);
        assertTrue(out.exists());

        // A timed recording stopped by hand leaves no timer to cut the next, untimed one short.
        rig.preview.startRecording(false, out, 0.5f);
        rig.preview.stopRecording();
        rig.preview.startRecording(false, out, 0);
        // Advances 31 seconds of main-looper time so any timer left from the 0.5 recording would
        // fire; a pending timer would end the new recording and fail the assertion.
        ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);
        assertTrue(rig.preview.isRecording());
    }
}
