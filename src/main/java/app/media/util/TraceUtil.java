/*
 * Wall-clock timing and debug-level logging helpers.
 */
package app.media.util;

import android.util.Log;

/**
 * Timing and trace logging for the render and preview code.
 */
public class TraceUtil {

    public static long now() {
        return System.currentTimeMillis();
    }

    /**
     * Logs under the tag object's simple class name.
     */
    public static void log(Object tag, String message) {
        // tag must not be null; its class's simple name becomes the log tag.
        log(tag.getClass().getSimpleName(), message);
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
