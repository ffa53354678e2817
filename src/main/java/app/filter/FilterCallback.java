/*
 * Receives the filtered preview's outputs, one method for each kind of result, plus any failure as
 * an Exception.
 */
package app.filter;

import android.graphics.Bitmap;

import java.io.File;

/**
 * Results of the filtered preview: a filtered still, a finished filtered video, preview frames.
 */
public interface FilterCallback {
    void onFiltered(Bitmap image);

    void onVideoFile(File file);

    /**
     * A preview frame in NV21, for tracking.
     */
    void onBytes(byte[] nv21);

    void onError(Exception ex);
}
