/*
 * Rotates a bitmap by the given degrees into a new bitmap. The source is recycled only when a new
 * bitmap was made, and null input returns null.
 */
package ui.bitmap;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class BitmapRotator {

    public static Bitmap rotateBitmap(int degree, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);

        Bitmap rotatedBitmap = null;
        try {
            rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {
            // NOTHING need do
        }

        // On out of memory this stays null, so the original comes back unrotated and is not
        // recycled.
        if (null == rotatedBitmap) {
            rotatedBitmap = bitmap;
        }

        if (bitmap != rotatedBitmap) {
            bitmap.recycle();
        }

        return rotatedBitmap;
    }
}
