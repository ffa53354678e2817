/*
 * Thin singleton over android.util.Log: log and info go out at info level, debug at debug and
 * error at error. The group overloads format the message as "[group] message", so group "BLE" with
 * "lost" logs "[BLE] lost".
 */
package app.log;

import android.util.Log;

/**
 * The app's log: writes to the platform log under the caller's tag. A group name, where given,
 * prefixes the message.
 */
public class Logger {
    private static final Logger INSTANCE = new Logger();

    public static Logger getInstance() {
        return INSTANCE;
    }

    public void log(String tag, String message) {
        Log.i(tag, message);
    }

    public void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public void debug(String tag, String message, String group) {
        Log.d(tag, "[" + group + "] " + message);
    }

    /**
     * The flags say where the caller wants the line shown and kept; the platform log is the one
     * place this app keeps lines, so every line goes there.
     */
    public void info(String tag, String message, boolean show, boolean keep) {
        Log.i(tag, message);
    }

    /**
     * As with info, the show and keep flags are ignored and the line always goes to the platform
     * log.
     */
    public void error(String tag, String message, boolean show, boolean keep) {
        Log.e(tag, message);
    }

    public void error(String tag, String message, String group) {
        Log.e(tag, "[" + group + "] " + message);
    }
}
