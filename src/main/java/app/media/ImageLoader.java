/*
 * Thin wrappers around Glide that load a drawable resource, a Uri or a URL string into an
 * ImageView. Each call binds the request to the given context through Glide.with and applies its
 * own options. The options are rounded corners, a placeholder, center cropping, a black error
 * colour, or disk caching of the source data.
 */
package app.media;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import app.res.R;

public class ImageLoader {

    /**
     * A color resource id, shown as the placeholder drawable while a Uri image loads.
     */
    public static final int placeholderColor = R.color.gray_light;

    public static void loadResourceImage(Context context, int resId, ImageView view, int radius) {
        // bitmapTransform makes the rounded-corner transformation the only one, and it
        // center-crops before rounding. DATA caches the unmodified source on disk, not the
        // transformed result.
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCornersTransformation(radius)).diskCacheStrategy(DiskCacheStrategy.DATA);
        RequestBuilder<Drawable> builder = Glide.with(context).load(resId);
        builder.apply(options);
        builder.into(view);
    }

    public static void loadUriImageWithPlaceholder(Context context, Uri url, ImageView view) {
        // Gray shows while loading and black on failure, and the source bytes are cached on disk.
        RequestOptions options = new RequestOptions().placeholder(placeholderColor).error(R.color.black).diskCacheStrategy(DiskCacheStrategy.DATA);
        RequestBuilder<Drawable> builder = Glide.with(context).load(url);
        builder.apply(options);
        builder.into(view);
    }

    public static void loadUrlImage(Context context, String url, ImageView view) {
        // No disk strategy is set here, so Glide's default applies. On failure the view shows
        // black.
        RequestOptions options = new RequestOptions().centerCrop().error(R.color.black);
        RequestBuilder<Drawable> builder = Glide.with(context).load(url);
        builder.apply(options);
        builder.into(view);
    }

    public static void loadUriImage(Context context, Uri uri, ImageView view) {
        RequestOptions options = new RequestOptions().centerCrop().error(R.color.black);
        RequestBuilder<Drawable> builder = Glide.with(context).load(uri);
        builder.apply(options);
        builder.into(view);
    }
}
