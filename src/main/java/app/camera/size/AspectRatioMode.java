/*
 * An enum with a single constant, so every controller uses the same mode.
 */
package app.camera.size;

/**
 * The picture / video quality mode a camera controller is set to. Only the default mode exists.
 */
public enum AspectRatioMode {
    DEFAULT
}
