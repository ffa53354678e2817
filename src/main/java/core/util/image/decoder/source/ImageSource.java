/*
 * Wraps the input stream of an image to be decoded.
 */
package core.util.image.decoder.source;

import java.io.InputStream;

/**
 * An image to decode, read from a stream.
 */
public class ImageSource {
    /**
     * Kept as given. Nothing here reads it or closes it.
     */
    public final InputStream stream;

    public ImageSource(InputStream stream) {
        this.stream = stream;
    }
}
