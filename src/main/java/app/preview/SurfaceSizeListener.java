/*
 * Callback for the preview surface's size changes and its destruction.
 */
package app.preview;

/**
 * Told when the preview's drawing surface gets a size or goes away.
 */
public interface SurfaceSizeListener {
    void onSurfaceChanged(int width, int height);

    void onSurfaceDestroyed();
}
