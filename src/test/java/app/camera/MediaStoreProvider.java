/*
 * An in-memory ContentProvider that stands in for the media store. insert copies the values under
 * the next id, returns the given Uri with that id appended, and creates the parent folder of the
 * file the row names. openFile, query and getType later resolve the same id back to that file or
 * row, so RELATIVE_PATH and DISPLAY_NAME must be present at insert for them to work.
 */
package app.camera;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Map;

/**
 * The device's media store for tests: rows in memory, each item a file at
 * external storage / RELATIVE_PATH / DISPLAY_NAME.
 */
public class MediaStoreProvider extends ContentProvider {
    final Map<Long, ContentValues> rows = new HashMap<>();
    /**
     * Ids start at 1 and are never reused, even after a delete.
     */
    long nextId = 1;

    @Override
    public boolean onCreate() {
        return true;
    }

    File fileOf(Uri uri) {
        ContentValues row = rows.get(ContentUris.parseId(uri));
        // For example, RELATIVE_PATH "DCIM/Clipcam" and DISPLAY_NAME "a.jpg" give external
        // storage/DCIM/Clipcam/a.jpg; an unknown id leaves row null, so this throws a
        // NullPointerException.
        return new File(Environment.getExternalStorageDirectory(),
                row.getAsString(MediaStore.MediaColumns.RELATIVE_PATH) + "/" + row.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
    }

    ContentValues row(Uri uri) {
        return rows.get(ContentUris.parseId(uri));
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = nextId++;
        // The values are copied, so later changes to the caller's object do not reach the stored
        // row.
        rows.put(id, new ContentValues(values));
        Uri item = ContentUris.withAppendedId(uri, id);
        // Only the folder is made here; the file itself appears when openFile is called with a
        // mode that creates it.
        fileOf(item).getParentFile().mkdirs();
        return item;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(fileOf(uri), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Always reports one changed row, and throws a NullPointerException for an unknown id.
        row(uri).putAll(values);
        return 1;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
        // A deleted or unknown item gives an empty cursor rather than an error.
        if (row(uri) != null) {
            cursor.addRow(new Object[]{fileOf(uri).getAbsolutePath()});
        }
        return cursor;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return rows.remove(ContentUris.parseId(uri)) == null ? 0 : 1;
    }

    @Override
    public String getType(Uri uri) {
        return row(uri).getAsString(MediaStore.MediaColumns.MIME_TYPE);
    }
}
