package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.request.RequestOptions;

import java.io.InputStream;

/**
 * Stand-in for Glide's RequestBuilder (see Glide). into() decodes the source, applies the
 * transformation and shows the result, or the error drawable when the source can't be read.
 */
public class RequestBuilder<T> {
    public final Context context;
    public final Object source;
    public RequestOptions options = new RequestOptions();

    public RequestBuilder(Context context, Object source) {
        this.context = context;
        this.source = source;
    }

    public RequestBuilder<T> apply(RequestOptions options) {
        // Replaces the options outright, whereas Glide merges them into those already set.
        this.options = options;
        return this;
    }

    public void into(ImageView view) {
        if (options.placeholderId != 0) {
            view.setImageResource(options.placeholderId);
        }
        // Only the scale type is set; Glide's centerCrop option crops the bitmap itself.
        if (options.centerCrop) {
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        Bitmap bitmap = decode();
        if (bitmap == null) {
            // BitmapFactory gives null for XML drawables such as vectors, so a resource id falls
            // back to setImageResource.
            if (source instanceof Integer) {
                view.setImageResource((Integer) source);
            } else if (options.errorId != 0) {
                view.setImageResource(options.errorId);
            }
            return;
        }
        if (options.transformation != null) {
            int w = view.getWidth() > 0 ? view.getWidth() : bitmap.getWidth();
            int h = view.getHeight() > 0 ? view.getHeight() : bitmap.getHeight();
            bitmap = options.transformation.transform(new BitmapPool() {
                @Override
                public Bitmap get(int width, int height, Bitmap.Config config) {
                    return Bitmap.createBitmap(width, height, config);
                }
            }, bitmap, w, h);
        }
        Drawable drawable = new BitmapDrawable(context.getResources(), bitmap);
        view.setImageDrawable(drawable);
    }

    private Bitmap decode() {
        try {
            if (source instanceof Integer) {
                return BitmapFactory.decodeResource(context.getResources(), (Integer) source);
            }
            Uri uri = source instanceof Uri ? (Uri) source : Uri.parse(String.valueOf(source));
            if (uri.getScheme() == null) {
                return BitmapFactory.decodeFile(String.valueOf(source));
            }
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                return in == null ? null : BitmapFactory.decodeStream(in);
            }
        } catch (Exception e) {
            return null;
        }
    }
}
