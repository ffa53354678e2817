/*
 * Lists the app's saved pictures and videos and opens one on tap. Each onResume rebuilds items in
 * place: loadItems runs one media-store query for images and one for videos, both filtered by the
 * app's relative folder, then sorts the merged results. A fresh adapter is then set over that same
 * list. The click listener indexes items directly, so its order is exactly the displayed order.
 * Opening sends ACTION_VIEW with a read grant so another app can read the content URI.
 */
package cap.playback;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.media.MediaFiles;
import app.res.R;

/**
 * The gallery the camera screen's media button opens: the pictures and videos the app saved in
 * its DCIM folder, newest first; a tap opens one in the system viewer.
 */
public class CAPPlaybackMainActivity extends Activity {

    /**
     * One saved picture or video.
     */
    public static class MediaItem {
        /**
         * A content URI built from the collection and the row id, so pictures and videos each
         * point into their own collection.
         */
        public final Uri uri;
        public final String name;
        public final String mimeType;
        public final long dateAdded;

        MediaItem(Uri uri, String name, String mimeType, long dateAdded) {
            this.uri = uri;
            this.name = name;
            this.mimeType = mimeType;
            this.dateAdded = dateAdded;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    /**
     * Rebuilt on every resume; the adapter and the click listener both read it by position.
     */
    public final List<MediaItem> items = new ArrayList<>();
    public ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.playback_title);
        listView = new ListView(this);
        TextView empty = new TextView(this);
        empty.setText(R.string.playback_empty);
        setContentView(listView);
        ((android.view.ViewGroup) listView.getParent()).addView(empty);
        listView.setEmptyView(empty);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                open(items.get(position));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadItems();
        // Reloading on every resume makes captures taken in the meantime appear.
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, items));
    }

    /**
     * Reads the app's pictures and videos from the media store, newest first.
     */
    public void loadItems() {
        // Cleared first, so repeated resumes do not duplicate entries.
        items.clear();
        String folder = MediaFiles.getRelativePath(this);
        query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, folder);
        query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, folder);
        // Each query is already newest first, but the merged list needs a sort. Ties on dateAdded
        // fall back to name, descending: two items at time 100 named IMG_1 and IMG_2 list IMG_2
        // first.
        Collections.sort(items, new Comparator<MediaItem>() {
            @Override
            public int compare(MediaItem a, MediaItem b) {
                if (a.dateAdded != b.dateAdded) {
                    return Long.compare(b.dateAdded, a.dateAdded);
                }
                return b.name.compareTo(a.name);
            }
        });
    }

    private void query(Uri collection, String folder) {
        String[] projection = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DISPLAY_NAME,
                MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATE_ADDED};
        // The trailing % makes this a prefix match, so files in subfolders of the app's folder are
        // included.
        String selection = MediaStore.MediaColumns.RELATIVE_PATH + " LIKE ?";
        // try-with-resources closes the cursor on every path, including early return and
        // exceptions.
        try (Cursor cursor = getContentResolver().query(collection, projection, selection,
                new String[]{folder + "%"}, MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
            // A null cursor adds nothing from this collection; the other collection is still
            // queried.
            if (cursor == null) {
                return;
            }
            while (cursor.moveToNext()) {
                long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID));
                items.add(new MediaItem(ContentUris.withAppendedId(collection, id),
                        cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME)),
                        cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.MIME_TYPE)),
                        cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATE_ADDED))));
            }
        }
    }

    /**
     * Opens the picture or video in the viewer the system picks.
     */
    public void open(MediaItem item) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(item.uri, item.mimeType);
        // Without the grant, the receiving viewer could not read the media-store URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(intent);
    }
}
