/*
 * Extends MediaStoreProvider to record each inserted uri together with a copy of its values, in
 * two lists kept aligned by index. delete removes both entries together. Queries on a single
 * recorded item go to the base provider. Collection queries are answered from the lists, filtered
 * by collection and by a relative-path prefix taken from the first selection argument.
 */
package cap.playback;

import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import app.camera.MediaStoreProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * The test media store, also answering collection queries: the items of a collection whose
 * RELATIVE_PATH starts with the selection's argument, newest (last inserted) first.
 */
public class GalleryStore extends MediaStoreProvider {
    /**
     * items and values are parallel lists: the values at index i belong to the uri at index i.
     */
    public final List<Uri> items = new ArrayList<>();
    public final List<ContentValues> values = new ArrayList<>();

    @Override
    public Uri insert(Uri uri, ContentValues row) {
        Uri item = super.insert(uri, row);
        items.add(item);
        // A copy is stored, so later changes to the caller's ContentValues don't alter the record.
        values.add(new ContentValues(row));
        return item;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Uris not in the list skip the bookkeeping, but the base delete runs in every case.
        int index = items.indexOf(uri);
        if (index >= 0) {
            items.remove(index);
            values.remove(index);
        }
        return super.delete(uri, selection, selectionArgs);
    }

    /**
     * The items saved under this collection (images or video).
     */
    public List<Uri> itemsOf(Uri collection) {
        List<Uri> found = new ArrayList<>();
        for (Uri item : items) {
            // The trailing slash makes only uris below the collection match, not the collection
            // uri itself or a longer sibling path.
            if (item.toString().startsWith(collection.toString() + "/")) {
                found.add(item);
            }
        }
        return found;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // A uri that names one saved item is answered by the base provider, not by the list scan.
        if (items.contains(uri)) {
            return super.query(uri, projection, selection, selectionArgs, sortOrder);
        }
        // The selection string is ignored; the first argument's % signs are dropped to form a
        // prefix, so DCIM/Clipcam% becomes DCIM/Clipcam. Null arguments give an empty prefix,
        // which matches any path.
        String prefix = selectionArgs == null ? "" : selectionArgs[0].replace("%", "");
        MatrixCursor cursor = new MatrixCursor(projection);
        // Walking backwards returns the most recently inserted rows first.
        for (int i = items.size() - 1; i >= 0; i--) {
            ContentValues row = values.get(i);
            String path = row.getAsString(MediaStore.MediaColumns.RELATIVE_PATH);
            // Rows in another collection, with no relative path, or with a non-matching path
            // prefix are skipped.
            if (!items.get(i).toString().startsWith(uri.toString() + "/") || path == null || !path.startsWith(prefix)) {
                continue;
            }
            Object[] columns = new Object[projection.length];
            for (int c = 0; c < projection.length; c++) {
                // _ID comes from the last segment of the item's uri; every other column comes from
                // the stored values, and a column that was never set yields null.
                columns[c] = MediaStore.MediaColumns._ID.equals(projection[c]) ? ContentUris.parseId(items.get(i)) : row.get(projection[c]);
            }
            cursor.addRow(columns);
        }
        return cursor;
    }
}
