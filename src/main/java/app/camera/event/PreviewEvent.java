/*
 * The two modes of the preview screen: plain or tracking.
 */
package app.camera.event;

/**
 * The preview screen's modes.
 */
public enum PreviewEvent {
    NORMAL,
    TRACKING
}
