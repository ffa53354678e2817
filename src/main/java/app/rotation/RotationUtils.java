package app.rotation;

/**
 * Provides utility methods for evaluating and using device rotation.
 *
 */
public class RotationUtils {

    /**
     * Returns whether the rotation is within 0.1 degrees of 0 or of 180.
     *
     * @param rotation the rotation in degrees
     */
    public static boolean isUpright(float rotation) {
        // Values just around 0 and near 180 count as upright; -90, or the unset -1, does not.
        return Math.abs(rotation - 0) < 0.1f
                || Math.abs(rotation - 180) < 0.1f;
    }

    /**
     * Keeps 90 and 270 degrees; any other value gives 0.
     */
    public static float normalizeRotation(int rotation) {
        // Only exact 90 and 270 give 90; -90, 450 and every other value give 0.
        switch (rotation) {
            case 90:
                return 90;
            case 270:
                return 270;
            default:
                return 0;
        }
    }
}
