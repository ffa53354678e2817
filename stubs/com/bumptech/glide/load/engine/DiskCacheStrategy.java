package com.bumptech.glide.load.engine;

/**
 * Stand-in for Glide's DiskCacheStrategy (see com.bumptech.glide.Glide).
 */
public enum DiskCacheStrategy {
    /**
     * Glide's is a class of constants, not an enum.
     */
    ALL, NONE, DATA, RESOURCE, AUTOMATIC
}
