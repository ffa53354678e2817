/*
 * The four quarter-turn rotations the texture coordinates can take.
 */
package app.media.render;

/**
 * Rotation of the texture coordinates.
 */
public enum Rotation {
    NORMAL, ROTATION_90, ROTATION_180, ROTATION_270
}
