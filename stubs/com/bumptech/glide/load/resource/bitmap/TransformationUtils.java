package com.bumptech.glide.load.resource.bitmap;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

/**
 * Stand-in for Glide's TransformationUtils (see com.bumptech.glide.Glide).
 */
public final class TransformationUtils {
    /**
     * Scales the bitmap to cover width x height and crops the middle.
     */
    public static Bitmap centerCrop(BitmapPool pool, Bitmap in, int width, int height) {
        if (in.getWidth() == width && in.getHeight() == height) {
            return in;
        }
        float scale = Math.max((float) width / in.getWidth(), (float) height / in.getHeight());
        Matrix m = new Matrix();
        m.setScale(scale, scale);
        // Unlike Glide, these offsets are not rounded to whole pixels.
        m.postTranslate((width - in.getWidth() * scale) / 2f, (height - in.getHeight() * scale) / 2f);
        Bitmap result = pool.get(width, height, in.getConfig() != null ? in.getConfig() : Bitmap.Config.ARGB_8888);
        new Canvas(result).drawBitmap(in, m, new Paint(Paint.FILTER_BITMAP_FLAG));
        return result;
    }
}
