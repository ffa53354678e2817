package com.bumptech.glide;

import android.content.Context;

/**
 * Stand-in for Glide (com.github.bumptech.glide:glide, an AAR with no jar): loads a resource,
 * file or content Uri into an ImageView at once, on the calling thread, with the options given.
 */
public class Glide {
    public static RequestManager with(Context context) {
        // A new manager on each call, with no tie to the context's lifecycle as in Glide.
        return new RequestManager(context);
    }
}
