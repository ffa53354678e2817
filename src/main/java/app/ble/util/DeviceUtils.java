/*
 * Static switches decide which gimbal families the scan accepts, plus a tablet check read from the
 * system configuration.
 */
package app.ble.util;

import android.content.res.Resources;

import debug.console.events.DebugConfig;

/**
 * Which gimbal families the scan admits, and the phone's form factor.
 */
public class DeviceUtils {

    /** Every device under the brand's name; only debug builds look that wide. */
    public static boolean isGenericMode() {
        // Follows the debug console's flag, so only builds with that flag set look this wide.
        return DebugConfig.enabled;
    }

    /** The BC01 family (the second device's preview screen). */
    public static boolean isBc01Mode() {
        return true;
    }

    /** The BC02 family (the camera screen). */
    public static boolean isBc02Mode() {
        return true;
    }

    /** A screen at least 600 dp on its short side. */
    public static boolean isTablet() {
        // The system resources give the whole device's configuration, not a window's: a 411 dp
        // phone gives false and a 600 dp tablet gives true.
        return Resources.getSystem().getConfiguration().smallestScreenWidthDp >= 600;
    }
}
