/*
 * Builds the texture coordinates for the full-screen quad from a rotation and optional mirror
 * flips.
 */
package app.media.render;

/**
 * Texture coordinates for the full-screen quad (bottom-left, bottom-right, top-left, top-right).
 */
public class TextureCoords {
    public static final float[] COORDS = {
            0.0f, 0.0f,
            1.0f, 0.0f,
            0.0f, 1.0f,
            1.0f, 1.0f,
    };

    /**
     * Each table is the base order with its corners moved a quarter, half or three-quarter turn.
     */
    private static final float[] ROTATED_90 = {1.0f, 0.0f, 1.0f, 1.0f, 0.0f, 0.0f, 0.0f, 1.0f};
    private static final float[] ROTATED_180 = {1.0f, 1.0f, 0.0f, 1.0f, 1.0f, 0.0f, 0.0f, 0.0f};
    private static final float[] ROTATED_270 = {0.0f, 1.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f, 0.0f};

    public static float[] getCoords(Rotation rotation, boolean flipHorizontal, boolean flipVertical) {
        float[] base;
        switch (rotation) {
            case ROTATION_90:
                base = ROTATED_90;
                break;
            case ROTATION_180:
                base = ROTATED_180;
                break;
            case ROTATION_270:
                base = ROTATED_270;
                break;
            default:
                base = COORDS;
                break;
        }
        // A copy, so flipping never changes the shared tables.
        float[] coords = base.clone();
        // Flips run after rotation: ROTATION_90 with flipHorizontal turns the first corner (1, 0)
        // into (0, 0).
        for (int i = 0; i < coords.length; i += 2) {
            if (flipHorizontal) {
                // Mirrors across the middle: u becomes 1 - u, so 0 and 1 swap.
                coords[i] = 1.0f - coords[i];
            }
            if (flipVertical) {
                coords[i + 1] = 1.0f - coords[i + 1];
            }
        }
        return coords;
    }
}
