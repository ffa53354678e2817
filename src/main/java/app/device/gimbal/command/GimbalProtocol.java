/*
 * Builds outgoing frames and parses incoming ones for the gimbal link. Outgoing, send wraps a
 * payload with frame and queues it on the shared AppConfig transport. Incoming notifications reach
 * receive, which splits them into checked frames and passes each to dispatch. dispatch writes
 * status frames into GimbalConfig and posts every other known command on EventBus as a PanoEvent
 * or a GimbalMessage. Connection changes ask for status on connect and clear connected and ready
 * on disconnect.
 */
package app.device.gimbal.command;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothProfile;
import android.util.Log;

import java.util.Arrays;

import app.gimbal.event.ClickType;
import app.gimbal.event.PanoEvent;
import ble.service.AppConfig;
import debug.console.events.DebugConfig;
import debug.console.events.DebugLogEvent;
import org.greenrobot.eventbus.EventBus;

/**
 * The gimbal protocol. One frame layout serves both ways:
 *
 * <pre>
 * [0]        0xA5, the frame head
 * [1]        N, the frame's length from head to checksum
 * [2]        command
 * [3..N-2]   payload
 * [N-1]      checksum: low 8 bits of the sum of bytes [0..N-2]
 * </pre>
 *
 * Gimbal to phone. Every frame but the status frame carries six payload bytes [3..8] (N = 10), so
 * the indices the screens read are always there. Events carry the whole frame.
 * <pre>
 * 0x01 status (N = 18) -> GimbalConfig, AnalyticsReporter.statusBytes
 *      [3] model 0/1; [4] bits 0-1 scene, bit 2 ready, bit 3 locked, bit 4 busy, bit 5 report
 *      enabled; [5] follow mode 0/2; [6] FPV 1 = on; [7] phone-go 1 = on; [8] firmware version;
 *      [9..12] version1..version4; [13] wheel speed; [14] wheel type; [15] rocker speed;
 *      [16] bit 0 rocker reversed left-right, bit 1 up-down
 * 0x02 key      [3] 1 short press, 2 long press, 3 switch camera, 4 motion-lapse
 *               -> PanoEvent SHORT_CLICK, LONG_CLICK, SWITCH_CAMERA, MOTION_LAPSE
 * 0x03 pano     [6] shots in the panorama -> PanoEvent PANAORAMA
 * 0x04 tip      [5] 0 pano failed, 1 update failed -> PanoEvent MESSAGE_TIP
 * 0x05 info     [3] hardware generation (3 and up need activation), [4] mode 0..6,
 *               [5] battery 0..4, [7] 1 = activated -> PanoEvent INFORMATION_DISPLAY
 * 0x06 activation [5] 0 failed, 1 done -> PanoEvent ACTIVE_DEVICES
 * 0xA8/0xA9 update report [2] the update command answered, [3] 3, [6] firmware part 96..100,
 *               [8] '0' (48) idle, '2' (50) part done, '3' (51) failed -> GimbalMessage
 * </pre>
 *
 * Phone to gimbal (AnalyticsReporter); the gimbal answers each with a status frame.
 * <pre>
 * 0x0F status query      (no payload; sent when the link comes up)
 * 0x10 app state         [3] 0 resumed / 1 paused (also activation answer 1, failed save 0)
 * 0x11 mode              [3] scene 0..2; scene 1 is FPV, so FPV on/off sends 1/0
 * 0x12 follow mode       [3] 0/2
 * 0x13 phone-go          [3] 0/1
 * 0x14 wheel speed       [3] speed, [4] wheel type
 * 0x15 rocker speed      [3] speed
 * 0x16 rocker reverse    [3] 1 left-right / 0 up-down, [4] 1 on
 * 0x17 calibration       [3] 1 gyro ([4] bit 0, bit 1: the two flags), 2 roll, 3 pitch, 4 yaw,
 *                        5 reduce force, 6 factory reset, 7 self calibration
 * 0x18 adjust button     [3] 1..12
 * 0x19 pano              [3] 1 start with [4] pano type, 2 stop
 * 0x1A time-lapse        [3] 1 START_EXE, 2 STOP_EXE, 3 ADD_POINT, 4 REMOVE_POINT; [4..7] value,
 *                        big-endian
 * 0x1B tracking          [3..4] x, [5..6] y (signed big-endian, -1000..1000), [7] mode
 *                        (1 follow, 4 target lost), [8] bit 0 mirrored, bit 1 the extra flag
 * 0xA8/0xA9 update       [3] 1 send part [4] (96..100), or 2 finish; 0xA9 model 0, 0xA8 model 1
 * </pre>
 */
public class GimbalProtocol implements AppConfig.GattListener {
    public static final byte HEAD = (byte) 0xA5;
    /**
     * Minimum length of every non-status frame: head, length, command, six payload bytes and the
     * checksum.
     */
    public static final int EVENT_LENGTH = 10;
    /**
     * Status frame length: fourteen payload bytes [3..16] plus head, length, command and checksum.
     */
    public static final int STATUS_LENGTH = 18;

    public static final int STATUS = 0x01;
    public static final int KEY = 0x02;
    public static final int PANO_EVENT = 0x03;
    public static final int TIP = 0x04;
    public static final int INFO = 0x05;
    public static final int ACTIVATION = 0x06;

    public static final int STATUS_QUERY = 0x0F;
    public static final int APP_STATE = 0x10;
    public static final int MODE = 0x11;
    public static final int FOLLOW = 0x12;
    public static final int PHONE_GO = 0x13;
    public static final int WHEEL_SPEED = 0x14;
    public static final int ROCKER_SPEED = 0x15;
    public static final int ROCKER_REVERSE = 0x16;
    public static final int CALIBRATION = 0x17;
    public static final int ADJUST = 0x18;
    public static final int PANO = 0x19;
    public static final int TIME_LAPSE = 0x1A;
    public static final int TRACKING = 0x1B;
    /**
     * Kept as ints because 0xA8 and 0xA9 do not fit a signed byte; frame casts them when it writes
     * [2].
     */
    public static final int UPDATE_1 = 0xA8;
    public static final int UPDATE_0 = 0xA9;

    private static final String TAG = "GimbalProtocol";
    private static final GimbalProtocol INSTANCE = new GimbalProtocol();

    public static GimbalProtocol getInstance() {
        return INSTANCE;
    }

    /** Builds a frame around the command and payload. */
    public static byte[] frame(int command, byte... payload) {
        // Four bytes on top of the payload (head, length, command, checksum), so a one-byte
        // payload gives a five-byte frame.
        byte[] frame = new byte[payload.length + 4];
        frame[0] = HEAD;
        // Written before the checksum is computed, because the checksum covers the length byte
        // too.
        frame[1] = (byte) frame.length;
        frame[2] = (byte) command;
        System.arraycopy(payload, 0, frame, 3, payload.length);
        // Covers every byte before the checksum, e.g. the status query A5 04 0F sums to 165 + 4 +
        // 15 = 184, so its checksum is 0xB8.
        frame[frame.length - 1] = checksum(frame, 0, frame.length - 1);
        return frame;
    }

    public static byte checksum(byte[] data, int offset, int count) {
        int sum = 0;
        for (int i = offset; i < offset + count; i++) {
            // Each byte is masked to 0..255 so 0xA5 counts as 165 rather than -91; the final cast
            // keeps only the low 8 bits, e.g. a sum of 0x1B8 gives 0xB8.
            sum += data[i] & 0xFF;
        }
        return (byte) sum;
    }

    /**
     * Frames the command and hands it to the transport's write queue. False while no gimbal is
     * linked: the packet is dropped.
     */
    public static boolean send(int command, byte... payload) {
        // The frame is always built; the result is queuePacket's answer passed on unchanged.
        return AppConfig.getInstance().queuePacket(frame(command, payload));
    }

    @Override
    public void onConnectionStateChanged(BluetoothGatt gatt, int status, int newState) {
        if (newState == BluetoothProfile.STATE_CONNECTED) {
            // Asks for a status frame at once, so GimbalConfig fills in and connected turns true
            // only after the gimbal answers.
            send(STATUS_QUERY);
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            GimbalConfig config = GimbalConfig.getInstance();
            // Only connected and ready are reset; the same instance is posted so subscribers see
            // the link drop, while its other fields hold their last values until the next status
            // frame.
            config.connected = false;
            config.ready = false;
            EventBus.getDefault().post(config);
        }
    }

    @Override
    public void onCharacteristicReceived(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        receive(characteristic.getValue());
    }

    /**
     * Reads every whole frame in the notification; a frame with a wrong head, length or checksum
     * ends the reading.
     */
    public void receive(byte[] data) {
        if (data == null) return;
        // Posts a hex dump of the raw notification, each byte as two lowercase digits and a space
        // (for example "a5 04 0f b8 "), only while debug output is on.
        if (DebugConfig.enabled) {
            StringBuilder hex = new StringBuilder();
            for (byte b : data) {
                hex.append(String.format("%02x ", b));
            }
            EventBus.getDefault().post(new DebugLogEvent(false, hex.toString()));
        }
        int offset = 0;
        // Loops while a minimal four-byte frame could still fit; fewer trailing bytes are dropped
        // without a warning.
        while (data.length - offset >= 4) {
            // Read unsigned, so a length byte of 0xFF means 255.
            int length = data[offset + 1] & 0xFF;
            // One bad frame stops parsing of the rest, because without a valid length the next
            // frame's start is unknown; frames already dispatched stay dispatched. Requiring
            // length >= 4 also keeps offset moving forward, so a zero length cannot loop forever.
            if (data[offset] != HEAD || length < 4 || offset + length > data.length
                    || checksum(data, offset, length - 1) != data[offset + length - 1]) {
                Log.w(TAG, "bad frame at " + offset);
                return;
            }
            // Each frame is copied out so every event holds only its own bytes, indexed from its
            // head; e.g. two 10-byte frames in a 20-byte notification dispatch bytes 0..9, then
            // 10..19.
            dispatch(Arrays.copyOfRange(data, offset, offset + length));
            offset += length;
        }
    }

    private void dispatch(byte[] frame) {
        // Masked so that 0xA8 and 0xA9 compare equal to the int constants.
        int command = frame[2] & 0xFF;
        if (command == STATUS) {
            // A status frame shorter than 18 bytes is dropped silently, leaving GimbalConfig as it
            // was.
            if (frame.length >= STATUS_LENGTH) {
                readStatus(frame);
            }
            return;
        }
        // Every other command needs at least 10 bytes, so handlers can read up to index 8 without
        // their own bounds checks.
        if (frame.length < EVENT_LENGTH) {
            Log.w(TAG, "short frame for command " + command);
            return;
        }
        switch (command) {
            case KEY:
                ClickType key = keyType(frame[3]);
                // Key codes outside 1..4 post nothing.
                if (key != null) {
                    EventBus.getDefault().post(new PanoEvent(key, frame));
                }
                break;
            case PANO_EVENT:
                EventBus.getDefault().post(new PanoEvent(ClickType.PANAORAMA, frame));
                break;
            case TIP:
                EventBus.getDefault().post(new PanoEvent(ClickType.MESSAGE_TIP, frame));
                break;
            case INFO:
                EventBus.getDefault().post(new PanoEvent(ClickType.INFORMATION_DISPLAY, frame));
                break;
            case ACTIVATION:
                EventBus.getDefault().post(new PanoEvent(ClickType.ACTIVE_DEVICES, frame));
                break;
            // Both update commands share one report type; subscribers tell them apart by
            // payload[2].
            case UPDATE_0:
            case UPDATE_1:
                EventBus.getDefault().post(new GimbalMessage(frame));
                break;
            default:
                Log.w(TAG, "unknown command " + command);
                break;
        }
    }

    private static ClickType keyType(byte key) {
        switch (key) {
            case 1:
                return ClickType.SHORT_CLICK;
            case 2:
                return ClickType.LONG_CLICK;
            case 3:
                return ClickType.SWITCH_CAMERA;
            case 4:
                return ClickType.MOTION_LAPSE;
            default:
                return null;
        }
    }

    private void readStatus(byte[] frame) {
        // Every field is written before the single post at the end, so subscribers get the whole
        // frame's values at once.
        GimbalConfig config = GimbalConfig.getInstance();
        config.connected = true;
        config.type = frame[3];
        // The sign extension makes no difference, since only bits 0..5 are tested; e.g. 0x2D
        // (101101) gives scene 1, ready, locked, not busy, report enabled.
        int flags = frame[4];
        config.scene = flags & 0x3;
        config.ready = (flags & 0x4) != 0;
        config.locked = (flags & 0x8) != 0;
        config.busy = (flags & 0x10) != 0;
        config.reportEnabled = (flags & 0x20) != 0;
        config.followMode = frame[5];
        config.fpvMode = frame[6];
        config.phoneGoMode = frame[7];
        config.firmwareVersion = frame[8] & 0xFF;
        config.version1 = frame[9];
        config.version2 = frame[10];
        config.version3 = frame[11];
        config.version4 = frame[12];
        config.wheelConfig.speed = frame[13];
        config.wheelConfig.type = frame[14];
        config.rockerConfig.speed = frame[15];
        config.rockerConfig.reverseLeftRight = (frame[16] & 0x1) != 0;
        config.rockerConfig.reverseUpDown = (frame[16] & 0x2) != 0;
        // The frame array itself becomes statusBytes, so statusBytes[4] & 3 matches the scene set
        // here.
        AnalyticsReporter.statusBytes = frame;
        EventBus.getDefault().post(config);
    }
}
