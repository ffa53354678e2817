/*
 * Lazily starts one shared HandlerThread and hands out its looper.
 */
package app.ble.util;

import android.os.HandlerThread;
import android.os.Looper;

/**
 * One background looper for the BLE transport's handler, started on first use.
 */
public class LooperHolder {
    private static HandlerThread thread;

    /**
     * Synchronized so that two first callers cannot start two threads; HandlerThread.getLooper
     * waits until the started thread has its looper.
     */
    public static synchronized Looper getLooper() {
        if (thread == null) {
            thread = new HandlerThread("ble-handler");
            thread.start();
        }
        return thread.getLooper();
    }
}
