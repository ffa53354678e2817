/*
 * Shared setup and teardown for every BLE and UI test; the two calls must be paired, and lastEnd
 * carries one test's end time to the next setUp.
 */
package ble.service;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;

import app.gimbal.AppController;
import org.robolectric.RuntimeEnvironment;

/**
 * Puts the BLE transport on a fresh, switched-on adapter for each test, and takes it down after.
 * The transport is one instance for the whole run and takes one service discovery a second, so a
 * test starts at least a second after the one before ended.
 */
public class LinkRig {
    /**
     * End of the last teardown; 0 before the first test, so the first test never waits.
     */
    private static long lastEnd;

    public static void setUp() throws InterruptedException {
        // Example: a test ending at 5000 ms and the next starting at 5300 waits 5000 + 1100 - 5300
        // = 800 ms; the extra 100 ms pads the one-second gap.
        long wait = lastEnd + 1100 - System.currentTimeMillis();
        if (wait > 0) {
            Thread.sleep(wait);
        }
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        AppConfig.setContext(RuntimeEnvironment.getApplication());
        // The context must be set before initialize, which uses it.
        AppController.getInstance().initialize();
    }

    public static void tearDown() {
        AppController.getInstance().release();
        AppConfig.getInstance().setConnectionListener(null);
        // The transport keeps its adapter for later tests, which start with Bluetooth off.
        shadowOf(AppConfig.bluetoothAdapter).setEnabled(false);
        // Recorded last, so the next wait also covers the time release took.
        lastEnd = System.currentTimeMillis();
    }
}
