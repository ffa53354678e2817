package standin.gimbal;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

/**
 * Stands in for the gimbal, a BLE device, under Robolectric: it plays the device's end through
 * Robolectric's Bluetooth shadows. It advertises under a gimbal's name with the gimbal's
 * manufacturer data, accepts the app's GATT connection (service 0000ffe0, write characteristic
 * ffe1, notify characteristic ffe2 with its 2902 descriptor), reads the frames the app writes,
 * answers each command with a status frame, and can send button, pano, tip, information,
 * activation and firmware update frames. Frames follow the layout in GimbalProtocol. Its radio
 * answers on the main looper, as the stack's callbacks would: idle the main looper to deliver them.
 */
public class StandInGimbal {
    public static final UUID SERVICE = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY = UUID.fromString("0000ffe2-0000-1000-8000-00805f9b34fb");
    public static final UUID CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    public static final int MANUFACTURER_ID = 0xe540;

    public final String name;
    public final String address;
    public final BluetoothDevice device;

    /** Status the gimbal reports; commands change it as a gimbal would. */
    public int type = 0;
    public int scene = 0;
    public int followMode = 0;
    public int phoneGo = 0;
    public int firmwareVersion = 5;
    public byte[] versions = {1, 0, 0, 1};
    public int wheelSpeed = 1;
    public int wheelType = 0;
    public int rockerSpeed = 1;
    public boolean reverseLeftRight;
    public boolean reverseUpDown;
    public boolean locked;
    public boolean busy;
    /** When set, firmware parts fail ('3') instead of finishing ('2'). */
    public boolean failUpdates;

    private final Handler radio = new Handler(Looper.getMainLooper());
    private final List<byte[]> received = Collections.synchronizedList(new ArrayList<byte[]>());
    private BluetoothGatt gatt;
    private BluetoothGattCallback app;
    private BluetoothGattCharacteristic notify;
    private volatile boolean notifying;

    /** A gimbal named e.g. "Acme BC02" at an address such as "AA:BB:CC:DD:EE:01". */
    public StandInGimbal(String name, String address) {
        this.name = name;
        this.address = address;
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(this::accept);
    }

    /**
     * Advertises once: running scans see it now, and scans started later see it at their start.
     */
    public void advertise(int rssi) {
        ScanResult result = new ScanResult(device, ScanRecord.parseFromBytes(advertisement()), rssi,
                SystemClock.elapsedRealtimeNanos());
        ShadowBluetoothLeScanner scanner = shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner());
        scanner.addScanResult(result);
        for (ScanCallback callback : scanner.getScanCallbacks()) {
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
        }
    }

    /** Flags, complete name, the 0xffe0 service and manufacturer data starting with 0. */
    private byte[] advertisement() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(2);
        out.write(0x01);
        out.write(0x06);
        byte[] nameBytes = name.getBytes(StandardCharsets.UTF_8);
        out.write(nameBytes.length + 1);
        out.write(0x09);
        out.write(nameBytes, 0, nameBytes.length);
        out.write(3);
        out.write(0x03);
        out.write(0xe0);
        out.write(0xff);
        out.write(5);
        out.write(0xff);
        out.write(MANUFACTURER_ID & 0xff);
        out.write(MANUFACTURER_ID >> 8);
        out.write(0);
        out.write(type);
        return out.toByteArray();
    }

    /** The app called connectGatt: offer the service and bring the link up. */
    private void accept(BluetoothGatt newGatt) {
        gatt = newGatt;
        notifying = false;
        final ShadowBluetoothGatt shadow = shadowOf(newGatt);
        app = shadow.getGattCallback();
        shadow.setGattCallback(new Link());
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE, BluetoothGattCharacteristic.PERMISSION_WRITE);
        notify = new BluetoothGattCharacteristic(NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        notify.addDescriptor(new BluetoothGattDescriptor(CONFIG, BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(write);
        service.addCharacteristic(notify);
        shadow.addDiscoverableService(service);
        shadow.allowCharacteristicNotification(notify);
        radio.post(() -> shadow.notifyConnection(address));
    }

    /** The gimbal drops the link (switched off or out of range). */
    public void dropLink() {
        final BluetoothGatt linked = gatt;
        notifying = false;
        radio.post(() -> shadowOf(linked).notifyDisconnection(address));
    }

    /** The app has switched notifications on through the descriptor. */
    public boolean isNotifying() {
        return notifying;
    }

    /** Every frame the app has written, oldest first. */
    public List<byte[]> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    /**
     * Waits up to timeoutMs for a frame with this command from the app's send loop, which runs on
     * its own thread; null if none came. Once it returns, the answer is on the main looper.
     */
    public byte[] awaitCommand(int command, long timeoutMs) throws InterruptedException {
        long end = System.nanoTime() + timeoutMs * 1000000L;
        while (true) {
            for (byte[] frame : received()) {
                if ((frame[2] & 0xff) == command) {
                    return frame;
                }
            }
            if (System.nanoTime() > end) {
                return null;
            }
            Thread.sleep(5);
        }
    }

    /** A press of the gimbal's button: 1 short, 2 long, 3 switch camera, 4 motion-lapse. */
    public void pressButton(int key) {
        send(frame(0x02, key, 0, 0, 0, 0, 0));
    }

    /** The gimbal starts a panorama of this many shots. */
    public void startPano(int shots) {
        send(frame(0x03, 1, 0, 0, shots, 0, 0));
    }

    /** A tip: 0 pano failed, 1 update failed. */
    public void sendTip(int code) {
        send(frame(0x04, 0, 0, code, 0, 0, 0));
    }

    public void sendInfo(int generation, int mode, int battery, boolean activated) {
        send(frame(0x05, generation, mode, battery, 0, activated ? 1 : 0, 0));
    }

    /** The result of activating the device: 0 failed, 1 done. */
    public void sendActivation(int result) {
        send(frame(0x06, 0, 0, result, 0, 0, 0));
    }

    /** An update report: the update command answered, the part (96..100) and status '0', '2', '3'. */
    public void sendUpdateReport(int command, int part, int status) {
        send(frame(command, 3, 0, 0, part, 0, status));
    }

    public void sendStatus() {
        int flags = (scene & 0x3) | 0x4 | (locked ? 0x8 : 0) | (busy ? 0x10 : 0) | 0x20;
        send(frame(0x01, type, flags, followMode, scene == 1 ? 1 : 0, phoneGo, firmwareVersion,
                versions[0], versions[1], versions[2], versions[3], wheelSpeed, wheelType, rockerSpeed,
                (reverseLeftRight ? 1 : 0) | (reverseUpDown ? 2 : 0)));
    }

    /** A command frame from the app: act on it, answer, then note it as received. */
    private void onCommand(byte[] frame) {
        if (frame.length < 4 || frame[0] != (byte) 0xA5 || (frame[1] & 0xff) != frame.length) {
            return;
        }
        int command = frame[2] & 0xff;
        int arg = frame.length > 4 ? frame[3] : 0;
        int arg2 = frame.length > 5 ? frame[4] : 0;
        switch (command) {
            case 0x11:
                scene = arg & 0x3;
                break;
            case 0x12:
                followMode = arg;
                break;
            case 0x13:
                phoneGo = arg;
                break;
            case 0x14:
                wheelSpeed = arg;
                wheelType = arg2;
                break;
            case 0x15:
                rockerSpeed = arg;
                break;
            case 0x16:
                if (arg == 1) {
                    reverseLeftRight = arg2 == 1;
                } else {
                    reverseUpDown = arg2 == 1;
                }
                break;
            case 0x17:
                if (arg == 6) {
                    followMode = 0;
                    scene = 0;
                    phoneGo = 0;
                }
                break;
            case 0xA8:
            case 0xA9:
                if (arg == 1) {
                    sendUpdateReport(command, arg2, failUpdates ? '3' : '2');
                } else {
                    sendUpdateReport(command, 0, '0');
                }
                received.add(frame);
                return;
            default:
                break;
        }
        sendStatus();
        received.add(frame);
    }

    private static byte[] frame(int command, int... payload) {
        byte[] frame = new byte[payload.length + 4];
        frame[0] = (byte) 0xA5;
        frame[1] = (byte) frame.length;
        frame[2] = (byte) command;
        int sum = 0xA5 + frame.length + (command & 0xff);
        for (int i = 0; i < payload.length; i++) {
            frame[3 + i] = (byte) payload[i];
            sum += payload[i] & 0xff;
        }
        frame[frame.length - 1] = (byte) sum;
        return frame;
    }

    /** Notifies the app, on the radio's thread, once it has switched notifications on. */
    private void send(final byte[] frame) {
        radio.post(() -> {
            if (!notifying) return;
            notify.setValue(frame);
            app.onCharacteristicChanged(gatt, notify);
        });
    }

    /** Sits between the stack and the app's callback: hears what the app writes, passes all on. */
    private class Link extends BluetoothGattCallback {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            app.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            app.onServicesDiscovered(g, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            if (CONFIG.equals(descriptor.getUuid())) {
                notifying = Arrays.equals(descriptor.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            }
            app.onDescriptorWrite(g, descriptor, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            byte[] value = characteristic.getValue();
            app.onCharacteristicWrite(g, characteristic, status);
            if (WRITE.equals(characteristic.getUuid()) && value != null) {
                onCommand(value.clone());
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            app.onCharacteristicRead(g, characteristic, status);
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            app.onMtuChanged(g, mtu, status);
        }
    }
}
