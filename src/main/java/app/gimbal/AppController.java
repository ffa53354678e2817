/*
 * Singleton front for the gimbal link that forwards every call to the AppConfig singleton, so all
 * screens share one transport. Connecting always registers the gimbal protocol as packet listener
 * first, and scanning registers the scan listener before the scan starts, so early results are not
 * missed.
 */
package app.gimbal;

import app.device.gimbal.command.AnalyticsReporter;
import app.device.gimbal.command.GimbalProtocol;
import ble.service.AppConfig;

/**
 * The screens' way to the gimbal link: scan, connect, and link state, all answered by the BLE
 * transport (AppConfig). AppConfig.setContext must have run first.
 */
public class AppController {
    private static final AppController INSTANCE = new AppController();

    public static AppController getInstance() {
        return INSTANCE;
    }

    /** Hands received packets to the gimbal protocol. False until the adapter is known. */
    public boolean initialize() {
        return getService().setGattListener(GimbalProtocol.getInstance());
    }

    public AppConfig getService() {
        return AppConfig.getInstance();
    }

    public void release() {
        getService().close();
    }

    public boolean isConnected() {
        return getService().isConnected();
    }

    public boolean isBluetoothEnabled() {
        return getService().isAdapterEnabled();
    }

    /** While a gimbal is linked its buttons drive the camera, so the volume and camera keys are kept. */
    public boolean isVolumeKeyCaptured() {
        return isConnected();
    }

    /** Drops the link and forgets the device, so it is not offered as the last one again. */
    public void logout() {
        disconnect();
        getService().saveLastAddress("");
    }

    /** Tells the gimbal the tracked target is lost. */
    public void reportTargetLost() {
        // The argument values are passed exactly as the gimbal expects them for a lost target.
        AnalyticsReporter.focusAt(0, 0, 4, false, false);
    }

    public boolean connect(String address) {
        // Registers the packet listener before connecting, so the first packets already reach the
        // protocol; its result is not checked.
        initialize();
        return getService().connect(address);
    }

    public void disconnect() {
        getService().disconnect();
    }

    public boolean isScanning() {
        return getService().scanning;
    }

    /** Hands the devices found so far to the scan listener again. */
    public void refreshDevices() {
        getService().notifyScanListener();
    }

    /** The listener is held weakly: the caller keeps its own reference. */
    public void startScan(AppConfig.ScanListener listener) {
        // The listener is set before the scan starts, so it sees the first devices found.
        getService().setScanListener(listener);
        getService().startScanning();
    }

    public void stopScan() {
        getService().stopScanning();
    }
}
