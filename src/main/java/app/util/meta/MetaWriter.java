/*
 * Writes EXIF tags either into a JPEG file by path or into a picture stored behind a content Uri.
 * For a Uri, it copies the stored bytes to a temporary file, edits the EXIF there, then copies the
 * file back over the stored bytes. Only if all of that works is the MediaStore row updated.
 */
package app.util.meta;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Writes EXIF metadata into saved JPEG pictures.
 */
public class MetaWriter {

    /**
     * Writes each value (as text) under its key's tag into the JPEG file.
     */
    public static boolean writeMetadata(File file, HashMap<MetaKey, Object> values) {
        try {
            ExifInterface exif = new ExifInterface(file.getAbsolutePath());
            for (Map.Entry<MetaKey, Object> entry : values.entrySet()) {
                // Each value is stored as String.valueOf text, so a null value becomes the text
                // "null".
                exif.setAttribute(entry.getKey().exifTag, String.valueOf(entry.getValue()));
            }
            // Nothing reaches the file until saveAttributes rewrites it; an IOException here or on
            // open returns false.
            exif.saveAttributes();
            return true;
        } catch (IOException e) {
            Log.e("MetaWriter", "write failed: " + file, e);
            return false;
        }
    }

    /**
     * Stamps a picture already in the MediaStore (a re-encoded one has no EXIF) with the time it
     * was taken and the device, and records the time and its folder in the MediaStore row. The
     * picture is stamped in a temporary copy, which then replaces the stored bytes.
     */
    public static boolean writeMetadata(Uri uri, ContentResolver resolver, String relativePath) {
        // One timestamp feeds both the EXIF date and DATE_TAKEN, so the two always agree.
        long now = System.currentTimeMillis();
        File temp = null;
        // An IOException or RuntimeException anywhere in the copy and edit returns false and
        // leaves the MediaStore row untouched. The temporary file is deleted either way.
        try {
            temp = File.createTempFile("meta", ".jpg");
            copy(resolver.openInputStream(uri), new FileOutputStream(temp));
            ExifInterface exif = new ExifInterface(temp.getAbsolutePath());
            exif.setAttribute(ExifInterface.TAG_DATETIME,
                    new SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.US).format(new Date(now)));
            exif.setAttribute(ExifInterface.TAG_MAKE, Build.MANUFACTURER);
            exif.setAttribute(ExifInterface.TAG_MODEL, Build.MODEL);
            exif.saveAttributes();
            // "wt" truncates the stored content before writing, so the new bytes fully replace the
            // old ones.
            copy(new FileInputStream(temp), resolver.openOutputStream(uri, "wt"));
        } catch (IOException | RuntimeException e) {
            Log.e("MetaWriter", "write failed: " + uri, e);
            return false;
        } finally {
            if (temp != null) {
                temp.delete();
            }
        }
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.ImageColumns.DATE_TAKEN, now);
        // RELATIVE_PATH exists only from Android 10 (Q), so earlier versions get DATE_TAKEN alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            row.put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath);
        }
        // This update runs outside the try, so an exception here propagates instead of returning
        // false.
        resolver.update(uri, row, null, null);
        return true;
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        // The resolver can return null for either stream; that becomes an IOException, which
        // callers handle like any other failure.
        if (in == null || out == null) {
            throw new IOException("stream not available");
        }
        // Both streams are closed when copying ends, even on error, so callers hand ownership of
        // them to copy.
        try (InputStream i = in; OutputStream o = out) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = i.read(buffer)) != -1) {
                o.write(buffer, 0, n);
            }
        }
    }
}
