package com.lerp.pano;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stands in for the native panorama stitcher (libImagesStitch, JNI). It really joins the
 * pictures: each is scaled to the first one's height and laid left to right, overlapping by the
 * given horizontal ratio; for the 3x3 pano type (mode 2) they are laid in rows of three, top to
 * bottom, the rows overlapping by the vertical ratio. The result is scaled by scale and written as
 * a JPEG to out. It finds no seams and blends nothing. Returns {status, pictures joined}: status
 * 0 when written, -1 (and 0 pictures) when a picture can't be read or the output can't be written.
 */
public class ImagesStitch {
    /** The pano type laid as a grid of three columns. */
    public static final int MODE_GRID_3X3 = 2;

    public static int[] stitchImages(String[] paths, String out, int mode, int projection, float overlapX,
                                     float overlapY, int quality, float scale, int flags) {
        if (paths == null || paths.length == 0) {
            return new int[]{-1, 0};
        }
        Bitmap[] pictures = new Bitmap[paths.length];
        int height = 0;
        for (int i = 0; i < paths.length; i++) {
            pictures[i] = BitmapFactory.decodeFile(paths[i]);
            if (pictures[i] == null || pictures[i].getHeight() == 0) {
                return new int[]{-1, 0};
            }
            if (i == 0) {
                height = pictures[0].getHeight();
            }
        }
        int columns = mode == MODE_GRID_3X3 ? Math.min(3, paths.length) : paths.length;
        int rows = (paths.length + columns - 1) / columns;
        int[] widths = new int[paths.length];
        int[] lefts = new int[paths.length];
        int total = 0;
        for (int i = 0; i < paths.length; i++) {
            widths[i] = pictures[i].getWidth() * height / pictures[i].getHeight();
            lefts[i] = i % columns == 0 ? 0 : lefts[i - 1] + widths[i - 1] - (int) (widths[i] * overlapX);
            total = Math.max(total, lefts[i] + widths[i]);
        }
        int rowStep = (int) (height * (1 - overlapY));
        int outWidth = Math.max(1, (int) (total * scale));
        int outHeight = Math.max(1, (int) ((height + (rows - 1) * rowStep) * scale));
        Bitmap result = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        for (int i = 0; i < paths.length; i++) {
            int top = i / columns * rowStep;
            Rect destination = new Rect((int) (lefts[i] * scale), (int) (top * scale),
                    (int) ((lefts[i] + widths[i]) * scale), (int) ((top + height) * scale));
            canvas.drawBitmap(pictures[i], null, destination, null);
        }
        try (FileOutputStream stream = new FileOutputStream(out)) {
            result.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        } catch (IOException e) {
            return new int[]{-1, 0};
        }
        return new int[]{0, paths.length};
    }
}
