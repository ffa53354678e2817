/*
 * Selects how long-exposure frames blend: not at all, by lighten, or by overlay.
 */
package app.dornefen;

/**
 * Long-exposure blend mode.
 */
public enum ExposureMode {
    None, Lighten, Overlay
}
