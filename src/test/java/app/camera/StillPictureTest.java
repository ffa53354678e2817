/*
 * Tests the still-picture path of Camera2Impl and the media store helpers against CameraRig and
 * MediaStoreProvider. The save test starts the camera and asks for a picture, then hands a real
 * JPEG to the listener. Next it inserts the bytes the rig received through MediaStoreHelper and
 * writes metadata. Finally it checks the file on disk for its folder, MIME type, dates and width.
 * A second test checks that a deleted entry resolves to an empty path, and a third feeds one
 * capture result to the capture callback for a flash still on a lens without autofocus.
 */
package app.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.media.ExifInterface;
import android.net.Uri;

import app.media.MediaFiles;
import app.media.MediaStoreHelper;
import app.util.meta.MetaWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTotalCaptureResult;

import java.io.ByteArrayOutputStream;
import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class StillPictureTest {

    /**
     * Job 2: a still is captured; the JPEG that reaches the picture callback goes into
     * DCIM/Clipcam through the MediaStore with its metadata, and the Uri comes back.
     */
    @Test
    public void stillIsSavedToMediaStoreWithMetadata() throws Exception {
        // Registered first, so the resolver calls below reach the in-memory store under the
        // "media" authority.
        MediaStoreProvider store = Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        CameraRig rig = new CameraRig();
        Camera2Impl camera = new Camera2Impl(rig, rig.preview, rig.activity);
        rig.showPreview();
        camera.start();
        CameraRig.idle(camera);
        camera.takePicture();
        CameraRig.idle(camera);

        // Robolectric's camera captures no pixels, so the JPEG is handed in where the camera
        // delivers it.
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // An 8x6 image; the width 8 is what the decoded saved file must report at the end.
        Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        // The camera's listener is the rig here, so rig.picture receives these bytes.
        camera.listener.onPictureTaken(jpeg.toByteArray());

        // Saves rig.picture rather than the local buffer, which shows the bytes travelled through
        // the listener.
        Uri uri = MediaStoreHelper.insertBytes(rig.activity.getContentResolver(), rig.picture, MediaStoreHelper.buildFileName(true));
        assertTrue(MetaWriter.writeMetadata(uri, rig.activity.getContentResolver(), MediaFiles.getRelativePath(rig.activity)));

        assertNotNull(uri);
        File saved = store.fileOf(uri);
        // Joins the names of the two folders above the file; for example, .../DCIM/Clipcam/a.jpg
        // gives "DCIM/Clipcam".
        assertEquals("DCIM/Clipcam", saved.getParentFile().getParentFile().getName() + "/" + saved.getParentFile().getName());
        assertEquals("image/jpeg", store.row(uri).getAsString("mime_type"));
        // After writeMetadata, both the file's EXIF block and the store row must carry a date.
        assertNotNull(new ExifInterface(saved.getAbsolutePath()).getAttribute(ExifInterface.TAG_DATETIME));
        assertNotNull(store.row(uri).getAsLong("datetaken"));
        assertEquals(8, BitmapFactory.decodeFile(saved.getAbsolutePath()).getWidth());
    }

    /**
     * An entry deleted since its Uri was handed out has no path: empty, not an error.
     */
    @Test
    public void deletedEntryHasEmptyPath() {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // The eight bytes exist only to create a row; their content is never checked.
        Uri uri = MediaStoreHelper.insertBytes(resolver, new byte[8], MediaStoreHelper.buildFileName(true));
        MediaStoreHelper.deleteEntry(resolver, uri);
        // The store returns an empty cursor for the removed row, and queryFilePath must turn that
        // into "" instead of failing.
        assertEquals("", MediaStoreHelper.queryFilePath(uri, resolver));
    }

    /**
     * With flash on and a back lens without autofocus, the still is taken once exposure is ready.
     */
    @Test
    public void flashStillWithoutAutofocusIsTaken() throws Exception {
        CameraRig rig = new CameraRig();
        CameraManager manager = (CameraManager) rig.activity.getSystemService(Context.CAMERA_SERVICE);
        // Changes the back camera's registered characteristics in place, leaving OFF as its only
        // AF mode.
        shadowOf(manager.getCameraCharacteristics("0")).set(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES,
                new int[]{CameraCharacteristics.CONTROL_AF_MODE_OFF});
        Camera2Impl camera = new Camera2Impl(rig, rig.preview, rig.activity);
        rig.showPreview();
        camera.start();
        CameraRig.idle(camera);
        camera.setFlash(2);
        camera.takePicture();

        // The camera's result: AF is off (so it never locks) and exposure has converged.
        TotalCaptureResult result = ShadowTotalCaptureResult.newTotalCaptureResult();
        shadowOf(result).set(CaptureResult.CONTROL_AF_MODE, CaptureResult.CONTROL_AF_MODE_OFF);
        shadowOf(result).set(CaptureResult.CONTROL_AF_STATE, CaptureResult.CONTROL_AF_STATE_INACTIVE);
        shadowOf(result).set(CaptureResult.CONTROL_AE_STATE, CaptureResult.CONTROL_AE_STATE_CONVERGED);
        // The request is null, so only the result fields set above drive the callback's state.
        camera.captureCallback.onCaptureCompleted(camera.captureSession, null, result);
        // 5: the still picture has been asked for.
        assertEquals(5, camera.captureCallback.state);
    }
}
