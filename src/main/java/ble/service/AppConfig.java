/*
 * Keeps one shared Bluetooth LE session: it scans for devices whose advertised name fits the
 * current DeviceUtils mode, connects over GATT, finds the data service with its write and notify
 * characteristics, and enables notifications. Once the notification descriptor write is accepted,
 * handleConnectionChange starts a background thread that drains queued packets into the write
 * characteristic while the state stays connected. BleHandler, on the LooperHolder looper, runs a
 * 10 second connection timeout and the descriptor retries. State lives in the singleton plus
 * static adapter fields, so setContext has to run before scanning or connecting. Callers hear
 * results through EventBus DeviceState posts and four listener kinds.
 */
package ble.service;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.ParcelUuid;
import android.text.TextUtils;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import app.log.Logger;
import app.ble.util.DeviceUtils;
import app.ble.util.LooperHolder;
import debug.console.events.DebugConfig;
import debug.console.events.DebugLogEvent;
import org.greenrobot.eventbus.EventBus;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class AppConfig {
    /**
     * Static adapter objects filled in by setContext and shared by every caller; while they are
     * null, isAdapterEnabled, setGattListener and isGattConnected return false early.
     */
    public static BluetoothAdapter bluetoothAdapter;
    public static BluetoothManager bluetoothManager;
    public static BluetoothLeScanner bluetoothLeScanner;

    public static Context appContext;
    /**
     * Used only to build the scan filter in initScanner.
     */
    public static String serviceUuid = "0000ffe0-0000-1000-8000-00805f9b34fb";
    /**
     * Created during class initialization; its constructor only builds the scan callback and
     * touches no adapter, so it can exist before setContext runs.
     */
    public static final AppConfig instance = new AppConfig();
    public ScanCallback scanCallback;

    public List<ScanFilter> scanFilters;
    /**
     * Set by startScanning and cleared by stopScanning, so stopScan is only issued for a scan this
     * class started.
     */
    public boolean scanning = false;
    /**
     * Held weakly so the listener can be collected; hasScanListener checks both the reference and
     * its target.
     */
    public WeakReference<ScanListener> scanListener;

    /**
     * Looked up on the notify characteristic in setupCharacteristics; the enable-notification
     * value is written to it.
     */
    public String descriptorUuid = "00002902-0000-1000-8000-00805f9b34fb";
    public BluetoothGatt gatt;
    /**
     * Volatile because it is written from GATT callbacks and callers, and read by the queue
     * thread's loop condition.
     */
    public volatile int connectionState = BluetoothProfile.STATE_DISCONNECTED;
    public GattListener gattListener = null;



    public BluetoothGattCharacteristic writeCharacteristic;
    public BluetoothGattCharacteristic notifyCharacteristic;
    public BluetoothGattService gattService;

    /**
     * Filled by the scan callbacks and cleared by startScanning, disconnectGatt and close;
     * duplicate checks use contains, so they depend on how BleDevice defines equality.
     */
    public ArrayList<BleDevice> devices = new ArrayList<>();
    /**
     * Holds the matched advert with the highest RSSI seen so far; no method here clears it.
     */
    public ScanResult lastScanResult;
    /**
     * Overwritten by each newly added matched device, so it holds the latest match rather than the
     * strongest.
     */
    public String pendingAddress;
    /**
     * Address of the current connection target: markConnecting sets it, disconnectGatt clears it,
     * and scan results compare against it to show a connecting or connected entry.
     */
    public String deviceAddress;
    public final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {

        // A discovery callback within 1000 ms of the last processed one is ignored.
        private long lastDiscoveryTime = 0L;

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt,
                                          BluetoothGattCharacteristic characteristic, int status) {
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt,
                                            BluetoothGattCharacteristic characteristic) {
            // Incoming notifications go to gattListener first; the log line reads the value length
            // afterwards.
            if (AppConfig.this.gattListener != null) {
                AppConfig.this.gattListener.onCharacteristicReceived(gatt, characteristic);
            }
            Log.i("BLE_SERVICE_LOG", "onCharacteristicChanged recv data size = " + characteristic.getValue().length);
        }


        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicRead(gatt, characteristic, status);
            Log.i("BLE_SERVICE_LOG", "onCharacteristicRead recv data size = " + characteristic.getValue().length);
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {

            Log.d("devuser", "蓝牙连接状态改变了:" + status + "," + newState);
            // A linked state only triggers service discovery here; listeners hear of the
            // connection later, once setupCharacteristics has its descriptor write accepted.
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                //if the new state is CONNECTED, discoverServices
                AppConfig.this.connectionState = BluetoothProfile.STATE_CONNECTED;
                stopScanning();
                // The callback's gatt is taken only when the field is empty, for example after
                // close() set it to null.
                if (AppConfig.this.gatt == null) {
                    AppConfig.this.gatt = gatt;
                }
                if (AppConfig.this.gatt != null) {
                    Log.i("BLE_SERVICE_LOG", "Attempting to start service discovery:" +
                            AppConfig.this.gatt.discoverServices());
                }

            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                if (AppConfig.this.connectionState != BluetoothProfile.STATE_DISCONNECTED) {
                    //if the new state is DISCONNECTED, disconnect and close gatt
                    disconnectGatt();
                    // MSG_DISCONNECT_SUCCEED is sent only while the timeout message is still
                    // pending, that is, when the link dropped before the connection was reported;
                    // it cancels the timeout and tells connectionListener.
                    if (AppConfig.this.handler != null) {
                        if (AppConfig.this.handler.hasMessages(BleHandler.MSG_CONNECTING) ) {
                            AppConfig.this.handler.sendEmptyMessage(BleHandler.MSG_DISCONNECT_SUCCEED);
                        }
                    }
                }
                // disconnectGatt has told the listener; a disconnect it started itself was told
                // there too, so the listener hears each disconnect once.
                // On status 133, the cached GATT data is refreshed through reflection on the
                // non-public refresh method, and the same device is reconnected with autoConnect
                // false. disconnectGatt above closes the gatt but leaves the field set, which is
                // why getGatt is still non-null and its device is still reachable here. A retry
                // that fails in turn was never reported linked, so disconnectGatt skips it: it is
                // closed here before it is replaced.
                if (status == 133) {
                    if (AppConfig.this.gatt != null) {
                        try {
                            Method method = BluetoothGatt.class.getMethod("refresh", new Class[0]);
                            method.setAccessible(true);
                            method.invoke(AppConfig.this.gatt, new Object[0]);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The retry does not go through markConnecting, so connectionState stays
                        // DISCONNECTED and no new timeout is armed.
                        AppConfig.this.gatt.close();
                        // The four-argument connectGatt with TRANSPORT_LE exists from API 23,
                        // hence the version branch.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            AppConfig.this.gatt = AppConfig.this.gatt.getDevice().connectGatt(AppConfig.getAppContext(), false, AppConfig.this.gattCallback, BluetoothDevice.TRANSPORT_LE);
                        } else {
                            AppConfig.this.gatt = AppConfig.this.gatt.getDevice().connectGatt(AppConfig.getAppContext(), false, AppConfig.this.gattCallback);
                        }
                    }
                }
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            // A failed discovery is dropped without a retry, and lastDiscoveryTime is left
            // unchanged.
            if (status != BluetoothGatt.GATT_SUCCESS) {
                return;
            }
            long now = System.currentTimeMillis();
            // Example: one pass processed at t=4500 and a callback at t=5000 gives 500 < 1000, so
            // it returns; the first callback passes because the time starts at 0.
            if (now - lastDiscoveryTime < 1000) {
                return;
            }
            // Reads the services from the field gatt, not from the callback parameter.
            List<BluetoothGattService> serviceList = AppConfig.this.gatt.getServices();
            // UUID.toString yields lowercase hex, so the lowercase fragments match; only the first
            // matching service is used.
            for (BluetoothGattService service : serviceList) {
                //蓝牙模块已知服务uuid: 0000FFE0-;
                if (service.getUuid().toString().contains("22b3a000") || service.getUuid().toString().contains("0000ffe0")) {
                    AppConfig.this.gattService = service;
                    setupCharacteristics();
                    break;
                }
            }

            // A second, independent pass: the matching characteristic of this other service gets
            // notifications enabled 2000 ms later on the handler's looper.
            for (BluetoothGattService service : serviceList) {
                //蓝牙模块测试的服务uuid: FF00;使能FF01
                if (service.getUuid().toString().contains("0000ff00")) {
                    List<BluetoothGattCharacteristic> characteristics = service.getCharacteristics();
                    for (final BluetoothGattCharacteristic characteristic : characteristics) {
                        if (characteristic.getUuid().toString().contains("0000ff01")) {
                            // The runnable reads the gatt field when it runs, so it acts on
                            // whatever gatt is held 2 s later.
                            AppConfig.this.handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Set notifications locally on the service.
                                    if (AppConfig.this.gatt.setCharacteristicNotification
                                            (characteristic, true)) {
                                        // Notify has been set, now set on the device so
                                        // that we get over the air notifications from it.
                                        // This is done by setting the enable notifications
                                        // value on the descriptor.
                                        List<BluetoothGattDescriptor> descriptorList = characteristic.getDescriptors();
                                        if (null != descriptorList) {
                                            // The enable value goes to every descriptor of this
                                            // characteristic, not only the one named by
                                            // descriptorUuid.
                                            for (BluetoothGattDescriptor descriptor : descriptorList) {
                                                descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                                                AppConfig.this.gatt.writeDescriptor(descriptor);
                                            }
                                        }

                                    }
                                }
                            }, 2000); //蓝牙完成服务发现后，延时2秒使能第二个service的通知属性
                        }
                    }
                }
            }
            // The debounce time is taken after processing, so the next 1000 ms window starts here.
            lastDiscoveryTime = System.currentTimeMillis();
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorWrite(gatt, descriptor, status);
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            super.onMtuChanged(gatt, mtu, status);
        }
    };
    /**
     * Guards writeQueue between queuePacket callers and the queue thread's peek and remove.
     */
    public final Lock queueLock = new ReentrantLock();
    /**
     * Replaced by a fresh list each time startQueueThread runs; entries in the old list are not
     * carried over.
     */
    public volatile LinkedList<PacketEntry> writeQueue;
    /**
     * Result of the last writeData call: 0 sent, -1 write not accepted or no write characteristic,
     * -2 no gatt held.
     */
    public int lastWriteResult;

    /**
     * The sleep adds 500000 ns to this, so each loop pass waits 7.5 ms.
     */
    public int loopIntervalMs = 7;
    /**
     * Evaluated once at construction: 7 * 500 = 3500 ms. Changing loopIntervalMs later does not
     * change it.
     */
    public final int queueTimeoutMs = loopIntervalMs * 500;
    /**
     * Speed counters, updated by processWriteQueue and reset by reportSendSpeed, both on the queue
     * thread.
     */
    public long lastSpeedTime = 0;
    public int bytesSent = 0;

    /**
     * Receives timeout, connected and disconnected events from BleHandler.
     */
    public ConnectionListener connectionListener = null;

    /**
     * Handles connection timing on the LooperHolder looper; the timeout rests on MSG_CONNECTING
     * staying pending until success or disconnect removes it.
     */
    public class BleHandler extends Handler {

        static final int MSG_START_CONNECT = 0x00;
        // pending while a connection attempt runs; fires as the connection timeout
        static final int MSG_CONNECTING = 0x01;
        static final int MSG_CONNECT_SUCCEED = 0x02;
        static final int MSG_DISCONNECT_SUCCEED = 0x03;
        static final int MSG_RETRY_WRITE_DESCRIPTOR = 0x04;
        static final int MSG_REFRESH = 0x05;
        static final int MSG_REFRESH_STEP2 = 0x06;

        public BleHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_START_CONNECT:
                    // Schedules the timeout 10000 ms ahead; if neither CONNECT_SUCCEED nor
                    // DISCONNECT_SUCCEED removes it first, it fires as BLE_CONNECTION_TIMEOUT.
                    AppConfig.this.handler.sendEmptyMessageDelayed(BleHandler.MSG_CONNECTING, 10000L);
                    break;
                // The timeout only notifies; it leaves connectionState and the gatt as they are.
                case MSG_CONNECTING:
                    if (AppConfig.this.connectionListener != null) {
                        AppConfig.this.connectionListener.onConnectionEvent(ConnectionEvent.BLE_CONNECTION_TIMEOUT);
                    }
                    break;
                // Sent by handleConnectionChange only while the timeout is pending, so
                // connectionListener hears at most one of timeout or connected per attempt.
                case MSG_CONNECT_SUCCEED:
                    AppConfig.this.handler.removeMessages(BleHandler.MSG_CONNECTING);
                    if (AppConfig.this.connectionListener != null) {
                        AppConfig.this.connectionListener.onConnectionEvent(ConnectionEvent.BLE_CONNECTION_CONNECTED);
                    }
                    break;
                case MSG_DISCONNECT_SUCCEED:
                    AppConfig.this.handler.removeMessages(BleHandler.MSG_CONNECTING);
                    if (AppConfig.this.connectionListener != null) {
                        AppConfig.this.connectionListener.onConnectionEvent(ConnectionEvent.BLE_CONNECTION_DISCONNECTED);
                    }
                    break;
                // obj carries the descriptor; each rejected write reschedules itself 200 ms later,
                // until a write is accepted or no gatt is held, and an accepted write reports the
                // connection with status 0.
                case MSG_RETRY_WRITE_DESCRIPTOR:
                    logDebug("retry to writeDescriptor");
                    if (msg.arg1 == 1) {
                        if (AppConfig.this.gatt != null) {
                            boolean ret = AppConfig.this.gatt.writeDescriptor((BluetoothGattDescriptor) msg.obj);
                            if (!ret) {
                                AppConfig.this.handler.sendMessageDelayed(AppConfig.this.handler.obtainMessage(BleHandler.MSG_RETRY_WRITE_DESCRIPTOR, 1, 0, msg.obj), 200);
                            } else {
                                handleConnectionChange(AppConfig.this.gatt, 0, BluetoothGatt.STATE_CONNECTED);
                            }
                        }
                    }
                    break;
                // Checks the current state: linked reports connected, still connecting checks
                // again 30000 ms later, otherwise reports disconnected.
                case MSG_REFRESH:
                    if (isConnected()) {
                        // 已连接，通知界面搞事情
                        fireOnConnected();
                    } else if (isConnecting()) {
                        // 连接中，延迟 30秒后检查状态
                        AppConfig.this.handler.sendMessageDelayed(AppConfig.this.handler.obtainMessage(MSG_REFRESH_STEP2),
                                30000L);
                    } else {
                        // 未连接，通知界面搞事情
                        fireOnDisconnected();
                    }
                    break;
                // The second check gives up on a connection that is still pending after 30 s and
                // drops it.
                case MSG_REFRESH_STEP2:
                    if (isConnected()) {
                        // 已连接，通知界面搞事情
                        fireOnConnected();
                    } else if (isConnecting()) {
                        // 还在连接，断开连接，并通知界面搞事情
                        disconnect();
                        fireOnDisconnected();
                    } else {
                        // 未连接，通知界面搞事情
                        fireOnDisconnected();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Built while the singleton is constructed, on whatever looper LooperHolder returns at that
     * moment.
     */
    public BleHandler handler = new BleHandler(LooperHolder.getLooper());

    /**
     * Guarded by this: add and remove are synchronized, and the fire methods iterate inside
     * synchronized(this), so a listener should not add or remove listeners from its own callback.
     */
    public List<ConnectionStateListener> stateListeners = new ArrayList<>();

    /**
     * The empty check runs before taking the lock; with no listeners nothing happens.
     */
    public final void fireOnConnected() {
        if (stateListeners == null || stateListeners.size() == 0) {
            return;
        }

        synchronized (this) {
            for (ConnectionStateListener listener : stateListeners) {
                listener.onConnected();
            }
        }
    }

    public final void fireOnDisconnected() {
        if (stateListeners == null || stateListeners.size() == 0) {
            return;
        }

        synchronized (this) {
            for (ConnectionStateListener listener : stateListeners) {
                listener.onDisconnected();
            }
        }
    }

    /**
     * Only the scan callback is built here; adapter work waits for setContext.
     */
    public AppConfig() {

        initScanner();
    }

    /**
     * Unlike close(), this keeps the closed gatt in the field. It resets the address, the state
     * and the scan list, and tells the listener, with status 3. The state is reset first, so the
     * stack's callback for this disconnect is not taken for a second one.
     */
    public final void disconnectGatt() {
        connectionState = BluetoothProfile.STATE_DISCONNECTED;
        if (gatt != null) {
            gatt.disconnect();
            gatt.close();
        }
        deviceAddress = null;
        stopScanning();
        devices.clear();
        if (gattListener != null) {
            // The gatt passed is the closed instance, or null when none was held.
            gattListener.onConnectionStateChanged(gatt, 3, BluetoothProfile.STATE_DISCONNECTED);
        }
        // EventBus subscribers and the state listeners are told as well, on the calling thread.
        EventBus.getDefault().post(DeviceState.BLE_DEVICE_DISCONNECTED);
        fireOnDisconnected();
    }


    //to scan ble bluetooth device
    public final void startScanning() {
        // Returns silently when the adapter is missing or off; the device list is then left as it
        // was.
        if (!isAdapterEnabled()) return;

        devices.clear();
        // The scanner is fetched lazily and cached in the static field.
        if (bluetoothLeScanner == null)
            bluetoothLeScanner = bluetoothAdapter.getBluetoothLeScanner();

        // Started with no filter or settings, so every advert reaches onScanResult, which filters
        // by name itself.
        bluetoothLeScanner.startScan(scanCallback);
        scanning = true;
    }

    public static AppConfig getInstance() {
        return instance;
    }

    public void reconnectAndScan() {
        // enable() only starts turning the adapter on, so startScanning below may still find it
        // off and return.
        if (!bluetoothAdapter.isEnabled()) {
            if (!bluetoothAdapter.enable())
                return;
        }
        // Pending descriptor retries are cancelled so they cannot report a stale connection.
        if (handler.hasMessages(BleHandler.MSG_RETRY_WRITE_DESCRIPTOR)) {
            handler.removeMessages(BleHandler.MSG_RETRY_WRITE_DESCRIPTOR);
        }
        // An attempt still connecting is abandoned; with no gatt held only the EventBus post
        // happens and connectionState stays CONNECTING.
        if (connectionState == BluetoothProfile.STATE_CONNECTING) {
            if (gatt != null)
                disconnect();
            else
                EventBus.getDefault().post(DeviceState.BLE_DEVICE_DISCONNECTED);
        }
        startScanning();
    }

    /**
     * Called from handleConnectionChange on every reported connection; each call makes a new queue
     * and a new thread.
     */
    public final void startQueueThread() {
        writeQueue = new LinkedList<PacketEntry>();
        Thread queueThread = new Thread() {
            @Override
            public void run() {
                Log.d("BLE_SERVICE_LOG", "queueThread started");
                // The loop condition is checked before each pass, so the thread ends within one
                // 7.5 ms sleep after the state leaves CONNECTED.
                while (isConnected()) {
                    reportSendSpeed();
                    processWriteQueue();
                    try {
                        Thread.sleep(loopIntervalMs, 500000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                Log.d("BLE_SERVICE_LOG", "queueThread finished");
            }
        };
        queueThread.start();
    }

    public void stopScanning() {
        // Does nothing when the adapter is off or no scan was started here.
        if (!isAdapterEnabled()) return;

        if (!scanning || bluetoothLeScanner == null) return;
        scanning = false;
        bluetoothLeScanner.stopScan(scanCallback);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public final void initScanner() {
        // From API 21 the scan callback and a one-entry filter list are built; below that a legacy
        // callback is created in a local variable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            scanCallback = new ScanCallback() {
                @Override
                public void onScanResult(int callbackType, ScanResult result) {
                    super.onScanResult(callbackType, result);
                    ScanRecord scanRecord = result.getScanRecord();
                    BluetoothDevice device = result.getDevice();
                    int rssi = result.getRssi();
                    // An entry shows connecting or connected only when its address equals
                    // deviceAddress; every other device is shown disconnected.
                    DeviceState deviceState = DeviceState.BLE_DEVICE_DISCONNECTED;
                    if (AppConfig.this.connectionState == BluetoothProfile.STATE_CONNECTING) {
                        if (device.getAddress().equals(AppConfig.this.deviceAddress)) {
                            deviceState = DeviceState.BLE_DEVICE_CONNECTING;
                        }

                    } else if (AppConfig.this.connectionState == BluetoothProfile.STATE_CONNECTED) {
                        if (device.getAddress().equals(AppConfig.this.deviceAddress)) {
                            deviceState = DeviceState.BLE_DEVICE_CONNECTED;
                        }
                    }
                    BleDevice bleDevice = createDevice(device, deviceState, rssi);
                    // createDevice falls back to the address, so the name is never null here; it
                    // is lowercased for the name checks.
                    String deviceName = bleDevice.name.toLowerCase();
                    // A device already in the list is skipped, so later adverts from it neither
                    // update its RSSI nor post again.
                    if (!AppConfig.this.devices.contains(bleDevice)) {
                        // manufacturer id of the advertising data
                        int manufacturerId = 0xe540;
                        boolean nameMatches = false;

                        // The three mode checks are independent, and any one that matches accepts
                        // the device: the generic mode takes a substring, the other two need exact
                        // names.
                        if (DeviceUtils.isGenericMode())
                        {
                            if (deviceName.contains("acme")) {
                                nameMatches = true;
                            }
                        }
                        if (DeviceUtils.isBc01Mode())
                        {
                            if (deviceName.equals("acme control bc01") || deviceName.equals("acme bc01")) {
                                nameMatches = true;
                            }
                        }
                        if (DeviceUtils.isBc02Mode())
                        {
                            if (deviceName.equals("acme bc02")) {
                                nameMatches = true;
                            }
                        }

                        if (nameMatches) {


                            // matched is set only when advertising data for that manufacturer id
                            // is present and its first byte is 0; otherwise the device is still
                            // added, unmatched.
                            byte[] bytes = scanRecord.getManufacturerSpecificData(manufacturerId);
                            if (bytes != null && bytes[0] == 0) {
                                // Example: a stored RSSI of -70 is replaced by a new -60, since
                                // -60 > -70; an equal value keeps the earlier result.
                                if (lastScanResult == null) {
                                    lastScanResult = result;
                                } else if (result.getRssi() > lastScanResult.getRssi()) {
                                    lastScanResult = result;
                                }
                                bleDevice.matched = true;

                                pendingAddress = device.getAddress();

                            }
                            bleDevice.bonded = device.getBondState() == BluetoothDevice.BOND_BONDED;
                            AppConfig.this.devices.add(bleDevice);
                            EventBus.getDefault().post(DeviceState.BLE_FIND_DEVICE);

                            // Each newly added device triggers one notification with a sorted copy
                            // of the whole list.
                            if (hasScanListener())
                                notifyScanListener();
                        }
                    }
                }
            };

            // The filter is kept in scanFilters; startScanning passes only the callback.
            ScanFilter scanFilter = new ScanFilter.Builder().setServiceUuid(ParcelUuid.fromString(serviceUuid)).build();
            scanFilters = new ArrayList<>(1);
            scanFilters.add(scanFilter);
        } else {
            //noinspection deprecation
            BluetoothAdapter.LeScanCallback legacyScanCallback = new BluetoothAdapter.LeScanCallback() {
                @Override
                public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
                    // The legacy path keeps any device with a non-empty name, with no mode or
                    // manufacturer check.
                    if (device.getName() != null) {  //根据ble name过滤scan到的设备
                        if (!device.getName().isEmpty()) {
                            addScannedDevice(device, rssi);
                        }
                    }
                }
            };
        }
    }

    public String getConnectedAddress() {
        return deviceAddress;
    }

    /**
     * Returns "" unless linked with an address set and the system reports a name for that device.
     */
    public String getConnectedDeviceName() {
        String name = "";
        if (isConnected()) {
            if (!TextUtils.isEmpty(deviceAddress)) {
                BluetoothDevice dev = bluetoothAdapter.getRemoteDevice(deviceAddress);
                if (dev != null && dev.getName() != null) {
                    name = dev.getName();
                }
            }
        }
        return name;
    }

    public boolean isConnected() {
        return connectionState == BluetoothProfile.STATE_CONNECTED;
    }

    public boolean isConnecting() {
        return connectionState == BluetoothProfile.STATE_CONNECTING;
    }

    public boolean isAdapterEnabled() {
        return bluetoothAdapter != null && bluetoothAdapter.isEnabled();
    }

    public final boolean hasScanListener() {
        return scanListener != null && scanListener.get() != null;
    }

    /**
     * Tests only that a gatt object is held, not the link; after disconnectGatt the closed object
     * still counts, which writeData relies on for its -2 check.
     */
    public boolean isGattConnected() {
        if (bluetoothAdapter == null) {
            return false;
        }

        return gatt != null;
    }

    public interface GattListener {
        void onConnectionStateChanged(BluetoothGatt gatt, int status, int newState);//当设备连接状态改变时触发

        void onCharacteristicReceived(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic);//收到数据
    }

    // A packet waiting in the write queue
    public class PacketEntry {
        public byte[] data;
        public long timestamp;
    }

    /**
     * Unlike disconnectGatt, this drops the gatt reference and tells no listener; removing all
     * handler messages also cancels a pending timeout, descriptor retries and the delayed notify
     * runnable.
     */
    public void close() {
        stopScanning();
        devices.clear();
        stopScanningQuietly();
        devices.clear();

        if (gatt != null) {
            gatt.close();
            gatt = null;
        }
        connectionState = BluetoothProfile.STATE_DISCONNECTED;
        // A null token makes removeCallbacksAndMessages clear every message and runnable on this
        // handler.
        handler.removeCallbacksAndMessages(null);
    }

    public enum QueueState {
        NORMAL, ERROR
    }

    public static Context getAppContext() {
        return appContext;
    }




    /**
     * The manager is fetched once and kept; the adapter is read again on each call. If the system
     * service is missing it logs and returns, leaving the adapter as it was.
     */
    public static void setContext(Context context) {
        appContext = context;
        if (bluetoothManager == null) {
            bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
            if (bluetoothManager == null) {
                Logger.getInstance().error("BLE_SERVICE_LOG", "BLE ERROR::mothod : setContext -> mBluetoothManager == null", "BLELog");
                return;
            }
        }

        bluetoothAdapter = bluetoothManager.getAdapter();

        if (bluetoothAdapter == null) {
            Logger.getInstance().error("BLE_SERVICE_LOG", "BLE ERROR::mothod : setContext -> mBluetoothAdapter == null", "BLELog");
        }
    }

    /**
     * Returns false until setContext has supplied an adapter; on API 21 and later it also
     * refreshes the cached scanner.
     */
    public boolean setGattListener(GattListener gattListener) {
        if (bluetoothAdapter == null) {
            return false;
        }
        this.gattListener = gattListener;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            bluetoothLeScanner = bluetoothAdapter.getBluetoothLeScanner();
        }
        return true;
    }

    public void setScanListener(ScanListener scanListener) {
        // Only a weak reference is kept, so the caller has to hold its own strong reference or
        // notifications stop once it is collected.
        this.scanListener = new WeakReference<>(scanListener);
    }

    public void setConnectionListener(ConnectionListener connectionListener) {
        this.connectionListener = connectionListener;
    }

    /**
     * A listener already present is not added twice.
     */
    public synchronized void addConnectionStateListener(ConnectionStateListener listener) {
        if (!stateListeners.contains(listener)) {
            stateListeners.add(listener);
        }
    }

    public synchronized void removeConnectionStateListener(ConnectionStateListener listener) {
        stateListeners.remove(listener);
    }

    /**
     * The device serial used as the activation key: the linked gimbal's hardware address, or ""
     * while none is linked.
     */
    public String getUserInfo() {
        return isConnected() && gatt != null ? gatt.getDevice().getAddress() : "";
    }

    /**
     * Adds a packet to the write queue, which the send loop drains while the link is up. False
     * while no link has started the queue.
     */
    public boolean queuePacket(byte[] data) {
        // The lock keeps the append from interleaving with processWriteQueue's peek and remove.
        queueLock.lock();
        try {
            // False before the first connection created the queue, or while not linked; the array
            // is stored as given, so later changes to it by the caller show up in what is sent.
            if (writeQueue == null || !isConnected()) {
                return false;
            }
            PacketEntry entry = new PacketEntry();
            entry.data = data;
            entry.timestamp = System.currentTimeMillis();
            writeQueue.add(entry);
            return true;
        } finally {
            queueLock.unlock();
        }
    }

    public void stopScanningQuietly() {
        stopScanning();
    }

    /**
     * Branches on the system's own GATT state for the device, as reported by BluetoothManager, not
     * on connectionState.
     */
    public boolean connect(final String address) {
        stopScanning();
        // getRemoteDevice throws IllegalArgumentException for a malformed address.
        final BluetoothDevice device = bluetoothAdapter.getRemoteDevice(address);
        int newConnectionState = bluetoothManager.getConnectionState(device, BluetoothGatt.GATT);
        if (newConnectionState == BluetoothProfile.STATE_DISCONNECTED) {
            if (device == null) {
                return false;
            }

            // A link to another device, up or on its way, is dropped first; a held gatt that is
            // no longer linked is closed quietly.
            if (gatt != null && connectionState != BluetoothProfile.STATE_DISCONNECTED) {
                disconnect();
            } else if (gatt != null) {
                gatt.close();
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // autoConnect is false, so this is a direct attempt that the stack gives up on
                // rather than waiting in the background.
                gatt = device.connectGatt(appContext, false, gattCallback, BluetoothDevice.TRANSPORT_LE);
            } else {
                gatt = device.connectGatt(appContext, false, gattCallback);
            }
            // A null gatt is only logged, and the method still returns true without marking the
            // attempt as connecting.
            if (gatt == null) {
                logError("mothod : connect -> mBluetoothGatt == null");
            } else {
                markConnecting(null, address);
            }

            return true;
        } else if (newConnectionState == BluetoothProfile.STATE_CONNECTING) {
            // The system already has an attempt under way, so no new gatt is opened; only the
            // state, the event and the timeout are set.
            markConnecting(null, address);
            logError("mothod : connect -> connectionState == BluetoothProfile.STATE_CONNECTING");
            return true;
        } else {
            // The device is already linked at system level: the held gatt is dropped, the attempt
            // is marked, and connectGatt runs 2000 ms later on the main looper. markConnecting
            // follows disconnect because disconnectGatt clears deviceAddress and the state.
            if (gatt != null) {
                disconnect();
            }
            markConnecting(null, address);
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        AppConfig.this.gatt = device.connectGatt(getAppContext(), false, AppConfig.this.gattCallback, BluetoothDevice.TRANSPORT_LE);
                    } else {
                        AppConfig.this.gatt = device.connectGatt(getAppContext(), false, AppConfig.this.gattCallback);
                    }
                }
            }, 2000);
            logError("mothod : connect -> connectionState == BluetoothProfile.STATE_CONNECTED");
            return true;
        }
    }

    /**
     * Does nothing without an adapter or a held gatt; otherwise the full disconnectGatt path runs.
     */
    public void disconnect() {
        if (bluetoothAdapter == null || gatt == null) {
            Log.w("BLE_SERVICE_LOG", "BluetoothAdapter not initialized");
            return;
        }

        disconnectGatt();
    }

    /**
     * To get scanned device list
     *
     * @return the scanned device list
     */
    public ArrayList<BleDevice> getScanDeviceList() {
        // Returns the live list, which the scan callbacks keep changing; notifyScanListener is the
        // path that hands out copies.
        return devices;
    }

    /**
     * To save last connection device address
     *
     * @param address The device address string
     */
    public void saveLastAddress(String address) {
        // commit() writes synchronously to the preferences file named after the package.
        appContext.getSharedPreferences(appContext.getPackageName(), Context.MODE_PRIVATE).edit()
                .putString("ble_last_address", address).commit();
    }

    /**
     * To get last connection device address
     *
     * @return return the connection device address string
     */
    public String getLastAddress() {
        // Returns "" when no address has been saved.
        return appContext.getSharedPreferences(appContext.getPackageName(), Context.MODE_PRIVATE)
                .getString("ble_last_address", "");
    }

    /**
     * To auto enable bluetooth adapter if the bluetooth adapter turned off.
     *
     * @return true if enabling the adapter was requested
     */
    public boolean enableAdapterIfOff() {
        if (bluetoothAdapter == null) {
            return false;
        }
        if (!bluetoothAdapter.isEnabled()) {
            bluetoothAdapter.enable();
            return true;
        }
        return false;
    }

    /**
     * Builds a fresh entry with the given state and RSSI; a device with no name is named by its
     * address.
     */
    public final BleDevice createDevice(BluetoothDevice device, DeviceState state, int rssi) {
        BleDevice bleDevice = new BleDevice();
        bleDevice.address = device.getAddress();
        bleDevice.name = device.getName();
        if (bleDevice.name == null) {
            bleDevice.name = device.getAddress();
        }
        bleDevice.state = state;
        bleDevice.rssi = rssi;
        device.getBondState();
        return bleDevice;
    }

    /**
     * The parameter shadows the field; each call in this class passes null, so the address is
     * always saved as the last one.
     */
    public final void markConnecting(String pendingAddress, String address) {
        deviceAddress = address;
        connectionState = BluetoothProfile.STATE_CONNECTING;
        EventBus.getDefault().post(DeviceState.BLE_DEVICE_CONNECTING);
        // arms the connection timeout; the connection or a disconnect cancels it
        handler.sendEmptyMessage(BleHandler.MSG_START_CONNECT);
        if (pendingAddress == null) {
            saveLastAddress(deviceAddress);
        }
    }

    /**
     * To add a scanned device
     *
     * @param device The added device
     * @param rssi   The signal strength of device
     */
    public final void addScannedDevice(BluetoothDevice device, int rssi) {
        // Adds an unlisted device shown as disconnected, and posts BLE_FIND_DEVICE even when the
        // device was already listed.
        BleDevice bleDevice = createDevice(device, DeviceState.BLE_DEVICE_DISCONNECTED, rssi);
        if (!devices.contains(bleDevice))
            devices.add(bleDevice);
        EventBus.getDefault().post(DeviceState.BLE_FIND_DEVICE);

    }

    public enum ConnectionEvent {
        BLE_CONNECTION_TIMEOUT,
        BLE_CONNECTION_CONNECTED,
        BLE_CONNECTION_DISCONNECTED,
    }

    public enum DeviceState {
        BLE_FIND_DEVICE,
        BLE_DEVICE_CONNECTED,
        BLE_DEVICE_DISCONNECTED,
        BLE_DEVICE_CONNECTING,
    }

    public interface ScanListener {
        void onScanResultsUpdated(ArrayList<BleDevice> result);
    }

    public interface ConnectionStateListener {
        void onConnected();

        void onDisconnected();
    }

    /**
     * Sorts the shared list in place and hands the listener a copy, on the main thread. The weak
     * reference is checked again because it may clear in between.
     */
    public final void notifyScanListener() {
        if (!hasScanListener()) return;
        if (!devices.isEmpty()) {
            // Sorted in BleDevice's natural order, in place, before the copy is made.
            Collections.sort(devices);
        }
        final ArrayList<BleDevice> result = new ArrayList<>(devices);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (hasScanListener())
                    scanListener.get().onScanResultsUpdated(result);
            }
        });
    }

    /**
     * Initialized during construction like the other fields, before any scan result can call
     * notifyScanListener.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface ConnectionListener {
        void onConnectionEvent(ConnectionEvent event);
    }


    /**
     * With DebugConfig.enabled, the bytes are dumped as hex, for example {0x0A, 0xFF} gives "0a ff
     * ". Returns false when no write characteristic is set or any exception occurs, such as a null
     * gatt.
     */
    public boolean writePacket(byte[] data) {
        if(DebugConfig.enabled) {
            String datastr = "";
            for (int i = 0; i < data.length; i++) {
                datastr += String.format("%02x", data[i]) + " ";
            }
            EventBus.getDefault().post(new DebugLogEvent(true, datastr));

            Log.d("devuser", "蓝牙发送:" + datastr);
        }
        try{
            if(writeCharacteristic == null) return false;

            writeCharacteristic.setValue(data);
            return gatt.writeCharacteristic(writeCharacteristic);
        }catch (Exception e) {
            return false;
        }

    }

    /**
     * Reports a link as usable; it runs only after the notification descriptor write is accepted,
     * from setupCharacteristics or the retry message.
     */
    public final void handleConnectionChange(BluetoothGatt gatt, int status, int newState) {

        // connectionState is already CONNECTED from onConnectionStateChange, so the thread's loop
        // runs and queuePacket starts accepting packets.
        startQueueThread();

        EventBus.getDefault().post(DeviceState.BLE_DEVICE_CONNECTED);
        fireOnConnected();
        if (handler != null) {
            if (handler.hasMessages(BleHandler.MSG_REFRESH)) {
                handler.removeMessages(BleHandler.MSG_REFRESH);
            }
        }

        if (handler != null) {
            if (handler.hasMessages(BleHandler.MSG_REFRESH_STEP2)) {
                handler.removeMessages(BleHandler.MSG_REFRESH_STEP2);
            }
        }

        // If the timeout already fired, no success message follows, so connectionListener hears
        // only one outcome.
        if (handler != null) {
            if (handler.hasMessages(BleHandler.MSG_CONNECTING)) {
                handler.sendEmptyMessage(BleHandler.MSG_CONNECT_SUCCEED);
            }
        }

        if (gattListener != null) {
            gattListener.onConnectionStateChanged(gatt, status, newState);
        }
    }

    /**
     * Picks characteristics by UUID fragment and enables notifications; a missing service, write
     * characteristic, notify characteristic or descriptor leads to disconnect.
     */
    public final void setupCharacteristics() {
        if (gattService == null) {
            disconnect();
            return;
        }

        List<BluetoothGattCharacteristic> characteristics = gattService.getCharacteristics();
        for (BluetoothGattCharacteristic characteristic : characteristics) {
            // When several characteristics match the same role, the last one in the service's
            // order wins.
            if (characteristic.getUuid().toString().contains("22b3a004") || characteristic.getUuid().toString().contains("000000c8") || characteristic.getUuid().toString().contains("0000ffe2")) {
                notifyCharacteristic = characteristic;
            }
            if (characteristic.getUuid().toString().contains("22b3a007") || characteristic.getUuid().toString().contains("000000dc") || characteristic.getUuid().toString().contains("0000ffe1")) { //写数据
                writeCharacteristic = characteristic;
            }
        }

        // The no-response write type means writes are not acknowledged by the device.
        if (writeCharacteristic != null) {
            writeCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
        } else {
            disconnect();
        }

        if (notifyCharacteristic != null) {
            // Enabling locally only routes notifications to the callback; the descriptor write
            // below switches them on at the device.
            gatt.setCharacteristicNotification(notifyCharacteristic, true);
            BluetoothGattDescriptor descriptor = notifyCharacteristic.getDescriptor(UUID.fromString(descriptorUuid));
            if (descriptor != null) {
                descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                boolean ret = gatt.writeDescriptor(descriptor);
                // The connection is reported only when the descriptor write was accepted. A
                // rejected write is retried by the handler every 200 ms.
                if (ret) {
                    handleConnectionChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothGatt.STATE_CONNECTED);
                } else {
                    handler.sendMessageDelayed(handler.obtainMessage(BleHandler.MSG_RETRY_WRITE_DESCRIPTOR, 1, 0, descriptor), 200);
                }
            } else {
                disconnect();
            }

        } else {
            disconnect();
        }
    }

    public final void logDebug(String message) {
        Logger.getInstance().debug("BLE_SERVICE_LOG", "BLE DEBUG::" + message, "BLELog");
    }

    public final void logError(String message) {
        Logger.getInstance().error("BLE_SERVICE_LOG", "BLE ERROR::" + message, "BLELog");
    }

    /**
     * Sends at most one packet per pass; the head stays queued until a write of it succeeds.
     */
    public final void processWriteQueue() {
        queueLock.lock();
        if (writeQueue == null) {
            queueLock.unlock();
            return;
        }
        int queueSize = writeQueue.size();
        if (queueSize == 0) {
            queueLock.unlock();
            return;
        }

        PacketEntry entry = writeQueue.peekFirst();
        // On success the head is removed and counted toward the speed. On failure, once the head
        // is older than queueTimeoutMs the whole queue is cleared: a packet queued at t=1000 and
        // still failing at t=4600 gives 3600 > 3500.
        if ((lastWriteResult = writeData(entry)) == 0) {
            writeQueue.removeFirst();
            bytesSent += entry.data.length;
            queueLock.unlock();
            // ok
            logDebug("send succeed" + writeQueue.size());

        } else {
            // fail
            // remove form queue
            if (System.currentTimeMillis() - entry.timestamp > queueTimeoutMs) {
                logError("remove form queue for timeout,cur queue size:" + writeQueue.size());
                writeQueue.clear();
            }
            logDebug("send failed" + writeQueue.size());

            queueLock.unlock();

        }

        // A queue above 500 entries is only logged; nothing is dropped here.
        if (writeQueue.size() > 500) {
            // overflow
            logError("procQueue.size() too large(500)");
        }

    }

    /**
     * Every 5000 ms it logs bytesSent / 5000, that is bytes per millisecond: 20000 bytes gives
     * 4.0. The first call logs at once because lastSpeedTime starts at 0.
     */
    public final void reportSendSpeed() {
        long currentMs = System.currentTimeMillis();
        if (currentMs - lastSpeedTime > 5000) {
            float speed = bytesSent / (5000 * 1.f);
            logDebug("send speed:" + speed + "kb/s");
            bytesSent = 0;
            lastSpeedTime = currentMs;
        }
    }

    /**
     * -2 when no gatt is held, -1 when writePacket fails, 0 on success, after a log line that
     * prints each byte in hex, so 0x0A shows as " a ".
     */
    public int writeData(PacketEntry entry) {
        if (!isGattConnected()) {
            return -2;
        }

        if (writePacket(entry.data)) {
            String data = "";

            for (int i = 0; i < entry.data.length; i++) {
                data += String.format(" %x ", entry.data[i]);
            }
            Log.i("BLE_SERVICE_LOG", "send size =" + entry.data.length + " data = " + data);
            return 0;
        }
        return -1;
    }
}
