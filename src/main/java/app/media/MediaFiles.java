/*
 * File-system helpers for the app's media. They cover a private per-app DCIM folder for videos, a
 * public DCIM subfolder on older storage, and copying assets, streams, bytes and bitmaps into
 * files. initExternalDir must run before listVideoFiles, because the listing reads the static
 * externalDir that it sets. The copy and write helpers print IO errors and still return the target
 * File, so a returned file may be missing or partial. readFrameRate probes a video descriptor with
 * MediaExtractor and falls back to 30 fps.
 */
package app.media;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class MediaFiles {
    /**
     * Null until initExternalDir runs. listVideoFiles builds its directory from it, so calling
     * that first passes null to the File constructor, which throws.
     */
    public static String externalDir;
    /**
     * Computed once at class load from the public DCIM directory plus the folder suffix shared
     * with MediaStoreHelper.
     */
    public static String dcimPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString() + MediaStoreHelper.relativeFolder;
    
    /**
     * 初始化外部文件存储路径
     */
    public static void initExternalDir(Context context) {
        // This is the app-specific DCIM directory. The one ensureDcimDirectory then creates is the
        // separate public folder.
        externalDir = context.getExternalFilesDir(Environment.DIRECTORY_DCIM).toString();
        ensureDcimDirectory();
    }

    /**
     * 在外部存储空间创建应用文件夹（仅API 28及以下）
     */
    public static void ensureDcimDirectory() {
        // On API 29 and above the MediaStore inserts place files by RELATIVE_PATH, so the folder
        // is only created by hand on older versions.
        if (Build.VERSION.SDK_INT <= 28) {
            File baseusDir = new File(dcimPath);
            if (!baseusDir.exists()){
                baseusDir.mkdirs();
            }
        }
    }

    /**
     * 通知系统主动扫描一遍指定路径
     */
    public static void scanMediaFile(Context context, File videoFile) {
        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // The scanner broadcast takes a file Uri, so the media store can index a file that was
        // written straight to disk.
        scanIntent.setData(Uri.fromFile(videoFile));
        context.sendBroadcast(scanIntent);
    }

    /**
     * 删除指定路径的文件
     */
    public static void removeFile(Context context, String path) {
        // The context is not used. This behaves like deleteFile, and a failed delete is silent.
        File tempFile = new File(path);
        if (tempFile.exists()){
            tempFile.delete();
        }
    }
    
    /**
     * 获取视频文件列表
     */
    public static ArrayList<String> listVideoFiles() {
        ArrayList<String> paths = new ArrayList<>();
        File dir = new File(externalDir);
        // listFiles gives null for a missing or unreadable directory, which leaves the list empty.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                // Only plain files are listed, and subdirectories are skipped.
                if (f.isFile()) {
                    paths.add(f.getAbsolutePath());
                }
            }
        }
        // 根据时间戳从大到小排序
        try {
            Collections.sort(paths, new Comparator<String>() {
                @Override
                public int compare(String lhs, String rhs) {
                    long L = 0;
                    long R = 0;
                    // A path without a number counts as 0, on either side.
                    try {
                        // The mp4 text is removed first, so the digit in the extension can't feed
                        // into the extracted number.
                        L = Long.parseLong(FileNameUtils.extractNumber(lhs.replace("mp4", "")));
                    } catch (Exception ex) {
                    }
                    try {
                        R = Long.parseLong(FileNameUtils.extractNumber(rhs.replace("mp4", "")));
                    } catch (Exception ex) {
                    }
                    // Comparing R before L gives descending order: files numbered 20 and 30 sort
                    // as 30, then 20.
                    return Long.compare(R, L);
                }
            });
        } catch (Exception ex) {
        }
        return paths;
    }
    
    /**
     * 删除指定路径的视频文件
     */
    public static void deleteFile(String path) {
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * 读取视频文件的帧率
     */
    public static int readFrameRate(FileDescriptor fd) {
        MediaExtractor extractor = new MediaExtractor();
        // 30 is returned when the source can't be read, when no track is video, or when no video
        // track reports a frame rate.
        int result = 30;// 默认值
        try {
            extractor.setDataSource(fd);
            int trackCount = extractor.getTrackCount(); // 音轨、字幕、视频
            // 遍历媒体轨道，取第一个带有帧率的视频轨道
            for (int i = 0; i < trackCount; ++i) {
                MediaFormat format = extractor.getTrackFormat(i);
                if (format.getString(MediaFormat.KEY_MIME).startsWith("video/")
                        && format.containsKey(MediaFormat.KEY_FRAME_RATE)) {
                    result = format.getInteger(MediaFormat.KEY_FRAME_RATE);
                    return result;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // release runs on every path, including the early return inside the loop, and frees
            // the extractor.
            extractor.release();
        }
        return result;
    }

    /**
     * 拷贝Assets目录中的文件至Files目录下（原文件编码格式保留）
     */
    public static File copyAssetToFiles(Context context, String assetsFileName) {
        // The copy lands in the internal files directory under the asset's own name, and any file
        // already there is truncated.
        File targetFile = new File(context.getFilesDir() + File.separator + assetsFileName);
        try (InputStream in = context.getAssets().open(assetsFileName);
             OutputStream out = new FileOutputStream(targetFile)) {
            // The buffer holds 100 KB. read may return fewer bytes, so only byteRead bytes are
            // written on each pass.
            byte[] buffer = new byte[1024*100];
            int byteRead = -1;
            while ((byteRead = in.read(buffer)) != -1) {
                out.write(buffer, 0, byteRead);
            }
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The file is returned even when opening or copying failed, so it may be absent or
        // partial.
        return targetFile;
    }

    /**
     * 将文件流转换成文件
     */
    public static File copyStreamToFiles(Context context, InputStream targetStream, String fileName) {
        // Same copy loop as copyAssetToFiles, but the source is the caller's stream and the name
        // is the caller's.
        File targetFile = new File(context.getFilesDir() + File.separator + fileName);
        // The caller's stream is closed here, whether the copy succeeds or not, and can't be
        // reused.
        try (InputStream in = targetStream;
             OutputStream out = new FileOutputStream(targetFile)) {
            byte[] buffer = new byte[1024*100];
            int byteRead = -1;
            while ((byteRead = in.read(buffer)) != -1) {
                out.write(buffer, 0, byteRead);
            }
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return targetFile;
    }


    /**
     * 将byte[]数组写出到指定文件
     */
    public static File writeBytesToFile(String path, byte[] buffer) {
        // An existing file is truncated. The File is returned even if writing failed.
        File targetFile = new File(path);
        try (OutputStream out = new FileOutputStream(targetFile)) {
            out.write(buffer);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return targetFile;
    }

    /**
     * 将bitmap写入指定文件
     */
    public static File saveBitmapToFile(String path, Bitmap bitmap) {
        File targetFile = new File(path);
        try (OutputStream out = new FileOutputStream(targetFile)) {
            // The bitmap is encoded as JPEG at quality 100, whatever extension the path has. The
            // boolean that compress returns is not checked.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return targetFile;
    }

    /**
     * The MediaStore RELATIVE_PATH of the app's public folder, "DCIM/Clipcam".
     */
    public static String getRelativePath(Context context) {
        // The context is not used. The path comes only from the DCIM constant and the shared
        // folder suffix.
        return Environment.DIRECTORY_DCIM + MediaStoreHelper.relativeFolder;
    }
}
