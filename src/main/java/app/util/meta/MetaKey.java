/*
 * Immutable wrapper without equals or hashCode, so a map lookup matches only the same instance.
 */
package app.util.meta;

/**
 * A metadata field of a saved picture, named by its EXIF tag.
 */
public final class MetaKey {
    public final String exifTag;

    public MetaKey(String exifTag) {
        this.exifTag = exifTag;
    }
}
