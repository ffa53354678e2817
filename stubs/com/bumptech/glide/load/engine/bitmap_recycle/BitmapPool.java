package com.bumptech.glide.load.engine.bitmap_recycle;

import android.graphics.Bitmap;

/**
 * Stand-in for Glide's BitmapPool (see com.bumptech.glide.Glide): get gives a bitmap to draw into.
 */
public interface BitmapPool {
    /**
     * Glide's pool also has put and more.
     */
    Bitmap get(int width, int height, Bitmap.Config config);
}
