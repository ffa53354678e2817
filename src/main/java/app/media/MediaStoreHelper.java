/*
 * Writes media into the shared DCIM folder through a ContentResolver. Each insert sets
 * DISPLAY_NAME, MIME_TYPE and a location, inserts a MediaStore row, then streams content into the
 * returned Uri. On API 29 and above the location is RELATIVE_PATH; below that it is an absolute
 * DATA path built from the same folder suffix. Copy errors are swallowed, so a non-null Uri does
 * not prove the content arrived. Other helpers open descriptors and streams on Uris, read a Uri's
 * DATA path, delete rows, and build timestamped file names.
 */
package app.media;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.util.Log;
import android.util.Pair;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class MediaStoreHelper {
    /**
     * A shared folder suffix that MediaFiles also uses for its public path and relative path, so
     * changing it changes where both write.
     */
    public static String relativeFolder = "/Clipcam";
    /**
     * This single static instance serves every buildFileName call. SimpleDateFormat is not
     * thread-safe, so concurrent calls need ordering from outside.
     */
    public static SimpleDateFormat timestampFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());

    /**
     * 当前是否为API28及以下
     */
    public static boolean isLegacyStorage() {
        // True on API 28 and below, the same cutoff that ensureDcimDirectory in MediaFiles uses.
        return Build.VERSION.SDK_INT <= 28;
    }

    /**
     * 从指定文件中插入与路径内容相同的媒体
     */
    public static Uri insertVideoFromFile(ContentResolver cr, String sourceFile) {
        // A fresh timestamped name is built, so the source file's own name is not kept.
        String fileName = buildFileName(false);
        final ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4");
        // RELATIVE_PATH exists only from API 29 (Q), so older versions must give the full file
        // path in DATA instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM + relativeFolder);
        } else {
            values.put(MediaStore.MediaColumns.DATA, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + relativeFolder + File.separator + fileName);
        }

        // insert returns null when the provider rejects the row. Nothing is then copied, and null
        // is returned.
        final Uri uri = cr.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        if (uri != null) {
            // Copy errors are ignored and the uri is still returned, so a partly written entry
            // looks like a full one. Both streams are closed either way.
            try (InputStream in = new FileInputStream(sourceFile);
                 OutputStream out = cr.openOutputStream(uri)) {
                if (out != null) {
                    byte[] buffer = new byte[1024*100];
                    int byteRead = -1;
                    while ((byteRead = in.read(buffer)) != -1) {
                        out.write(buffer, 0, byteRead);
                        // Flushing after each chunk of up to 100 KB pushes data to the provider as
                        // it goes, rather than only at close.
                        out.flush();
                    }
                }
            } catch (Exception ignore) {

            }
        }
        return uri;
    }

    /**
     * 从bitmap中插入匹配的媒体文件
     */
    public static Uri insertBitmap(ContentResolver cr, Bitmap bitmap, String fileName) {
        final ContentValues values = new ContentValues();
        // The caller's fileName is used as is, so it must carry its own extension, while the
        // declared type is always JPEG.
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM + relativeFolder);
        } else {
            values.put(MediaStore.MediaColumns.DATA, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + relativeFolder + File.separator + fileName);
        }

        final Uri uri = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri != null) {
            try {
                OutputStream out = cr.openOutputStream(uri);
                if (out != null) {
                    // JPEG at quality 100. The success flag from compress is ignored.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.flush();
                    out.close();
                }
            } catch (Exception ignore) {

            }
        }
        return uri;
    }

    /**
     * Works like insertBitmap, but writes the bytes unchanged, so they must already be JPEG data
     * to match the declared type.
     */
    public static Uri insertBytes(ContentResolver cr, byte[] buffer, String fileName) {
        final ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM + relativeFolder);
        } else {
            values.put(MediaStore.MediaColumns.DATA, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + relativeFolder + File.separator + fileName);
        }

        final Uri uri = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri != null) {
            try {
                OutputStream out = cr.openOutputStream(uri);
                if (out != null) {
                    out.write(buffer);
                    out.flush();
                    out.close();
                }
            } catch (Exception ignore) {

            }
        }
        return uri;
    }

    /**
     * 打开指定uri的写入文件描述符
     */
    public static ParcelFileDescriptor openFileDescriptor(ContentResolver cr, Uri targetUri) {
        // The file is opened in "rw" mode; null is returned if opening fails. The
        // ParcelFileDescriptor owns the descriptor: the caller keeps it while using the
        // descriptor and closes it afterwards.
        ParcelFileDescriptor fileDescriptor = null;
        try {
            fileDescriptor = cr.openFileDescriptor(targetUri, "rw");
        } catch (Exception ex) {
            Log.d("devtrace", "异常了:" + ex.getMessage());
            ex.printStackTrace();
        }
        return fileDescriptor;
    }

    /**
     * Opens the content at uri for reading; null if it can't be opened.
     */
    public static InputStream openStream(ContentResolver cr, Uri uri) {
        try {
            return cr.openInputStream(uri);
        } catch (Exception ex) {
            Log.d("devtrace", "open failed: " + ex.getMessage());
            return null;
        }
    }

    /**
     * 从文件路径中插入图片
     */
    public static Uri insertImageFromFile(ContentResolver cr, String sourceFile) {
        // buildFileName(true) gives a CAP_ name ending in .jpg. The source bytes are copied as
        // they are, not re-encoded.
        String fileName = buildFileName(true);
        final ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM + relativeFolder);
        } else {
            values.put(MediaStore.MediaColumns.DATA, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + relativeFolder + File.separator + fileName);
        }

        final Uri uri = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri != null) {
            try {
                InputStream in = new FileInputStream(sourceFile);
                OutputStream out = cr.openOutputStream(uri);
                if (out != null) {
                    byte[] buffer = new byte[1024*100];
                    int byteRead = -1;
                    while ((byteRead = in.read(buffer)) != -1) {
                        out.write(buffer, 0, byteRead);
                        out.flush();
                    }
                    out.close();
                }
                in.close();
            } catch (Exception ignore) {

            }
        }
        return uri;
    }


    /**
     * 创建视频条目
     */
    public static Pair<Uri, ParcelFileDescriptor> createVideoEntry(ContentResolver cr) {
        // In the returned pair, the uri is null if insert fails, and the descriptor is null if
        // insert or opening fails; callers must check both, and close the descriptor once the
        // recording no longer needs it.
        String fileName = buildFileName(false);
        final ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM + relativeFolder);
        } else {
            values.put(MediaStore.MediaColumns.DATA, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + relativeFolder + File.separator + fileName);
        }

        // The descriptor is opened in rw mode, so it can be both written and read, as a recorder
        // writing into the entry may need.
        final Uri uri = cr.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        ParcelFileDescriptor fileDescriptor = null;
        if (uri != null) {
            try {
                fileDescriptor = cr.openFileDescriptor(uri, "rw");
            } catch (Exception exc) {
                exc.printStackTrace();
            }
        }
        return new Pair<Uri, ParcelFileDescriptor>(uri, fileDescriptor);
    }

    /**
     * 通过uri获取文件真实路径
     */
    public static String queryFilePath(Uri uri, ContentResolver cr) {
        // The DATA column is read; an empty string is returned when the query gives no cursor or
        // no row.
        String[] proj = { MediaStore.Images.Media.DATA };
        // Images.Media.DATA is the shared MediaColumns data column, so the same projection serves
        // video Uris too.
        Cursor actualimagecursor = cr.query(uri, proj, null, null, null);
        String actual_image_path = "";
        if (actualimagecursor != null) {
            if (actualimagecursor.moveToFirst()) {
                actual_image_path = actualimagecursor.getString(actualimagecursor.getColumnIndex(proj[0]));
            }
            // The cursor is closed whether or not a row was found.
            actualimagecursor.close();
        }
        return actual_image_path;
    }

    /**
     * 删除指定条目
     */
    public static void deleteEntry(ContentResolver cr, Uri vuri) {
        // The count of deleted rows is discarded, so an entry that is already gone raises no
        // error.
        cr.delete(vuri, null, null);
    }
    


    /**
     * 拼接文件名称
     * @param isImage 是否为Jpg
     */
    public static String buildFileName(boolean isImage) {
        // Names have one-second resolution, so two calls within the same second return the same
        // name.
        if (isImage) {
            return "CAP_" + timestampFormat.format(System.currentTimeMillis()) + ".jpg";
        } else {
            return "Clipcam_" + timestampFormat.format(System.currentTimeMillis()) + ".mp4";
        }
    }


    /**
     * 转存到临时缓存文件中
     */
    public static void copyUriToFile(ContentResolver cr, Uri uri, String destPath) {
        try {
            InputStream in = cr.openInputStream(uri);
            // The destination file is created before the source is checked, so a null input stream
            // leaves it empty. Any exception is swallowed.
            OutputStream out = new FileOutputStream(destPath);
            if (in != null) {
                byte[] buffer = new byte[1024*100];
                int byteRead = -1;
                while ((byteRead = in.read(buffer)) != -1) {
                    out.write(buffer, 0, byteRead);
                    out.flush();
                }
                in.close();
            }
            out.close();
        } catch (Exception ignore) {

        }
    }

}
