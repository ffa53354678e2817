/*
 * Checks that the playback screen lists only media saved under DCIM/Clipcam, newest first, and
 * opens a picked item in a viewer with its uri and MIME type. Rows are inserted through
 * GalleryStore before the activity starts, so its first query sees them.
 */
package cap.playback;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CAPPlaybackMainActivityTest {

    /**
     * Job 5: the gallery lists the app's pictures and videos, newest first, and opens one in the
     * system viewer; other apps' media is left out.
     */
    @Test
    public void listsSavedMediaNewestFirstAndOpensOne() {
        // Registered under the media authority before the activity is built, so the activity's
        // queries reach this store.
        GalleryStore store = Robolectric.setupContentProvider(GalleryStore.class, "media");
        // Two items go under DCIM/Clipcam, and one with the newest date goes under Pictures and
        // must be left out. The video comes first because it was inserted later, since
        // GalleryStore orders by insertion.
        Uri photo = save(store, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "a.jpg", "image/jpeg", "DCIM/Clipcam", 100);
        Uri video = save(store, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "b.mp4", "video/mp4", "DCIM/Clipcam", 200);
        save(store, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "other.jpg", "image/jpeg", "Pictures", 300);

        CAPPlaybackMainActivity activity = Robolectric.buildActivity(CAPPlaybackMainActivity.class).setup().get();
        assertEquals(2, activity.listView.getAdapter().getCount());
        assertEquals(video, activity.items.get(0).uri);
        assertEquals(photo, activity.items.get(1).uri);

        // Position 1 is the photo, so the viewer intent carries its uri and image/jpeg.
        shadowOf(activity.listView).performItemClick(1);
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals(photo, viewer.getData());
        assertEquals("image/jpeg", viewer.getType());
    }

    /**
     * Inserts through the store itself so its lists record the row along with its relative path
     * and date.
     */
    private static Uri save(GalleryStore store, Uri collection, String name, String mime, String folder, long dateAdded) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        values.put(MediaStore.MediaColumns.MIME_TYPE, mime);
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, folder);
        values.put(MediaStore.MediaColumns.DATE_ADDED, dateAdded);
        return store.insert(collection, values);
    }
}
