/*
 * Lets a render thread bind the shared camera texture before drawing a frame and release it after.
 */
package app.media.render;

/**
 * Called by a render thread around each frame to attach and detach the shared camera texture.
 */
public interface RenderCallback {
    void onAttachTexture(int texture);

    void onDetachTexture();
}
