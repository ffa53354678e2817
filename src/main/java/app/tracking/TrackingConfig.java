/*
 * Static settings. Read-back frames default to 640 by 360, and syncFrames starts false.
 */
package app.tracking;

/**
 * The size of the frames read back for tracking.
 */
public class TrackingConfig {
    public static int width = 640;
    public static int height = 360;
    public static boolean syncFrames;
}
