package com.bumptech.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

/**
 * Stand-in for Glide's RequestManager (see Glide).
 */
public class RequestManager {
    public final Context context;

    public RequestManager(Context context) {
        this.context = context;
    }

    /**
     * A drawable resource id.
     */
    public RequestBuilder<Drawable> load(Integer resourceId) {
        return new RequestBuilder<>(context, resourceId);
    }

    public RequestBuilder<Drawable> load(Uri uri) {
        return new RequestBuilder<>(context, uri);
    }

    /**
     * A file path (or a file: / content: Uri string).
     */
    public RequestBuilder<Drawable> load(String path) {
        // Unlike Glide, http(s) URLs are not fetched; they end on the error drawable.
        return new RequestBuilder<>(context, path);
    }
}
