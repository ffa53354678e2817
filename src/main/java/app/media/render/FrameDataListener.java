/*
 * Callback for one frame's read-back pixels, handed over as a byte array.
 */
package app.media.render;

/**
 * Receives the pixels a render thread read back from a frame.
 */
public interface FrameDataListener {
    void onFrameData(byte[] data);
}
