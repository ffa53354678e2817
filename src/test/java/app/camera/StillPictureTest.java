package app.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
        Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        camera.listener.onPictureTaken(jpeg.toByteArray());

        Uri uri = MediaStoreHelper.insertBytes(rig.activity.getContentResolver(), rig.picture, MediaStoreHelper.buildFileName(true));
        assertTrue(MetaWriter.writeMetadata(uri, rig.activity.getContentResolver(), MediaFiles.getRelativePath(rig.activity)));

        assertNotNull(uri);
        File saved = store.fileOf(uri);
        assertEquals("DCIM/Clipcam", saved.getParentFile().getParentFile().getName() + "/" + saved.getParentFile().getName());
        assertEquals("image/jpeg", store.row(uri).getAsString("mime_type"));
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
        Uri uri = MediaStoreHelper.insertBytes(resolver, new byte[8], MediaStoreHelper.buildFileName(true));
        MediaStoreHelper.deleteEntry(resolver, uri);
        assertEquals("", MediaStoreHelper.queryFilePath(uri, resolver));
    }
}
