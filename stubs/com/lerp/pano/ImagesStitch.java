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
 * given horizontal ratio; the result is scaled by scale and written as a JPEG to out. It finds no
 * seams and blends nothing. Returns {status, stitched}: {0, 1} when written, {-1, 0} when a
 * picture can't be read or the output can't be written.
 */
public class ImagesStitch {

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
        int[] widths = new int[paths.length];
        int total = 0;
        for (int i = 0; i < paths.length; i++) {
            widths[i] = pictures[i].getWidth() * height / pictures[i].getHeight();
            total += i == 0 ? widths[i] : (int) (widths[i] * (1 - overlapX));
        }
        int outWidth = Math.max(1, (int) (total * scale));
        int outHeight = Math.max(1, (int) (height * scale));
        Bitmap result = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        int x = 0;
        for (int i = 0; i < paths.length; i++) {
            int left = i == 0 ? 0 : x - (int) (widths[i] * overlapX);
            Rect destination = new Rect((int) (left * scale), 0, (int) ((left + widths[i]) * scale), outHeight);
            canvas.drawBitmap(pictures[i], null, destination, null);
            x = left + widths[i];
        }
        try (FileOutputStream stream = new FileOutputStream(out)) {
            result.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        } catch (IOException e) {
            return new int[]{-1, 0};
        }
        return new int[]{0, 1};
    }
}
