/*
 * Keeps one process-wide instance that forwards BLE scanning and connection calls to the
 * AppController singleton. connect initializes the controller and registers the scan listener, so
 * it has to run before scan results can arrive. The other methods look up AppController again on
 * each call.
 */
package app.ble;

import ble.service.AppConfig;
import app.gimbal.AppController;

public class BleConnectionManager {

    /**
     * Only connect fills and reads this cached controller.
     */
    private AppController bridge;

    public static BleConnectionManager getInstance() {
        return Holder.getInstance();
    }

    public void connect(AppConfig.ScanListener callback) {
        if (bridge == null) {
            bridge = AppController.getInstance();
        }

        // Runs on every connect call, not just the first, and always before the scan listener is
        // set.
        bridge.initialize(); // 초기화
        bridge.getService().setScanListener(callback); // 리스너 등록
    }

    public boolean isConnected() {
        return AppController.getInstance().isConnected();
    }

    public void disconnect() {
        AppController.getInstance().disconnect();
    }

    public void connectDevice(String id) {
        AppController.getInstance().connect(id);
    }

    public void release() {
        AppController.getInstance().release();
    }

    /**
     * Initialization-on-demand holder
     */
    private static class Holder {
        /**
         * Built when Holder is first loaded, on the first getInstance call; class initialization
         * runs once, so every caller gets this same object.
         */
        private static final BleConnectionManager INSTANCE = new BleConnectionManager();

        public static BleConnectionManager getInstance() {
            return INSTANCE;
        }
    }
}
