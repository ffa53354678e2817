package com.lerp.pano;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stand-in for the native panorama stitcher (JNI): lays the pictures side by side in the given
 * order, each overlapping the previous by the horizontal overlap fraction, scaled by scale, and
 * writes the result as a JPEG. No feature matching or blending.
 * Returns {0, count} on success and {-1, 0} when a picture can't be read or the file can't be
 * written.
 */
public class ImagesStitch {

    public static int[] stitchImages(String[] paths, String out, int mode, int projection, float overlapX,
                                     float overlapY, int quality, float scale, int flags) {
        if (paths == null || paths.length == 0) {
            return new int[]{-1, 0};
        }
        Bitmap[] pictures = new Bitmap[paths.length];
        int width = 0;
        int height = 0;
        for (int i = 0; i < paths.length; i++) {
            Bitmap source = BitmapFactory.decodeFile(paths[i]);
            if (source == null) {
                return new int[]{-1, 0};
            }
            Matrix matrix = new Matrix();
            matrix.setScale(scale, scale);
            pictures[i] = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
            int step = i == 0 ? pictures[i].getWidth() : Math.round(pictures[i].getWidth() * (1 - overlapX));
            width += step;
            height = Math.max(height, pictures[i].getHeight());
        }
        Bitmap result = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        float x = 0;
        for (int i = 0; i < pictures.length; i++) {
            canvas.drawBitmap(pictures[i], x, (height - pictures[i].getHeight()) / 2f, null);
            x += pictures[i].getWidth() * (1 - overlapX);
        }
        try (FileOutputStream stream = new FileOutputStream(out)) {
            result.compress(Bitmap.CompressFormat.JPEG, Math.max(1, Math.min(quality, 100)), stream);
        } catch (IOException e) {
            return new int[]{-1, 0};
        }
        return new int[]{0, paths.length};
    }
}
