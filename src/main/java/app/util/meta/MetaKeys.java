package app.util.meta;

import android.media.ExifInterface;

/**
 * The metadata fields the app writes.
 */
public class MetaKeys {
    /**
     * The panorama kind (a PhotoMode name), kept in the picture's description.
     */
    public static final MetaKey PROJECTION_TYPE = new MetaKey(ExifInterface.TAG_IMAGE_DESCRIPTION);
}
