/*
 * Tests the BLE transport. AppController drives scanning and connecting; AppConfig holds the
 * adapter, GATT handle, characteristics and last address, and posts DeviceState changes on
 * EventBus, which onEvent collects into states. Scan results reach the listener field, which also
 * records the thread it ran on. Each test connects to a StandInGimbal by address, then idles the
 * main looper so GATT callbacks, service discovery and notification setup run. Some tests call the
 * shadow GATT callback directly to simulate status 133 or a lost link, and LinkRig brackets every
 * test so the shared AppConfig instance starts on a switched-on adapter.
 */
package ble.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothProfile;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.ble.util.LooperHolder;
import app.gimbal.AppController;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.gimbal.StandInGimbal;

@RunWith(RobolectricTestRunner.class)
public class AppConfigTest {
    /**
     * Kept in posting order; tests either read index 0 or clear the list before the step they
     * check.
     */
    private final List<AppConfig.DeviceState> states = new ArrayList<>();
    private List<BleDevice> found;
    private Thread foundOn;
    /**
     * Stores the latest result list and the thread that delivered it, so a test can check delivery
     * on the main thread.
     */
    private final AppConfig.ScanListener listener = result -> {
        found = result;
        foundOn = Thread.currentThread();
    };

    /**
     * No thread mode is given, so EventBus calls this on the posting thread.
     */
    @Subscribe
    public void onEvent(AppConfig.DeviceState state) {
        states.add(state);
    }

    @Before
    public void setUp() throws InterruptedException {
        LinkRig.setUp();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        LinkRig.tearDown();
    }

    @Test
    public void scanKeepsGimbalsOnlyAndStopsOnRequest() {
        StandInGimbal gimbal = new StandInGimbal("Acme BC02", "AA:BB:CC:DD:EE:01");
        StandInGimbal other = new StandInGimbal("Headphones", "AA:BB:CC:DD:EE:02");
        AppController.getInstance().startScan(listener);
        gimbal.advertise(-50);
        other.advertise(-40);
        // Results wait for the main looper, so nothing is delivered yet.
        assertNull(found);

        shadowOf(Looper.getMainLooper()).idle();
        // The Headphones device is filtered out; only the gimbal's address remains, marked
        // matched.
        assertEquals(1, found.size());
        assertEquals("AA:BB:CC:DD:EE:01", found.get(0).address);
        assertTrue(found.get(0).matched);
        assertEquals(Looper.getMainLooper().getThread(), foundOn);
        assertTrue(states.contains(AppConfig.DeviceState.BLE_FIND_DEVICE));

        AppController.getInstance().stopScan();
        assertFalse(AppController.getInstance().isScanning());
        // Stopping also removes every callback from the platform scanner.
        assertTrue(shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).getScanCallbacks().isEmpty());
    }

    @Test
    public void connectFindsServiceEnablesNotificationsAndPostsConnected() {
        StandInGimbal gimbal = new StandInGimbal("Acme BC02", "AA:BB:CC:DD:EE:01");
        // connect returns true at once, posts CONNECTING first and records the address before any
        // link exists.
        assertTrue(AppController.getInstance().connect(gimbal.address));
        assertEquals(AppConfig.DeviceState.BLE_DEVICE_CONNECTING, states.get(0));
        assertEquals(gimbal.address, AppConfig.getInstance().getLastAddress());
        assertFalse(AppController.getInstance().isConnected());

        // Idling runs the connection, service discovery and enabling of notifications.
        shadowOf(Looper.getMainLooper()).idle();
        AppConfig config = AppConfig.getInstance();
        assertTrue(gimbal.isNotifying());
        assertEquals(StandInGimbal.WRITE, config.writeCharacteristic.getUuid());
        assertEquals(StandInGimbal.NOTIFY, config.notifyCharacteristic.getUuid());
        assertTrue(states.contains(AppConfig.DeviceState.BLE_DEVICE_CONNECTED));
        assertTrue(AppController.getInstance().isConnected());
        // getUserInfo holds the address of the linked gimbal.
        assertEquals(gimbal.address, config.getUserInfo());
    }

    @Test
    public void droppedLinkIsReportedOnce() {
        StandInGimbal gimbal = new StandInGimbal("Acme BC02", "AA:BB:CC:DD:EE:01");
        List<Integer> told = new ArrayList<>();
        AppController.getInstance().connect(gimbal.address);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppController.getInstance().isConnected());
        // Installed after the link is up, so only later state changes reach it.
        AppConfig.getInstance().setGattListener(new AppConfig.GattListener() {
            @Override
            public void onConnectionStateChanged(BluetoothGatt gatt, int status, int newState) {
                told.add(newState);
            }

            @Override
            public void onCharacteristicReceived(BluetoothGatt gatt, android.bluetooth.BluetoothGattCharacteristic c) {
            }
        });
        // Clearing here leaves only the states that dropLink causes.
        states.clear();

        gimbal.dropLink();
        shadowOf(Looper.getMainLooper()).idle();
        // One callback and one DISCONNECTED event, not two.
        assertEquals(1, told.size());
        assertEquals(1, states.size());
        assertEquals(AppConfig.DeviceState.BLE_DEVICE_DISCONNECTED, states.get(0));
        assertFalse(AppController.getInstance().isConnected());
    }

    /**
     * The stack's status 133 drops the link: it comes back, still keyed by the gimbal's address. A
     * retry that fails the same way is closed before the next one.
     */
    @Test
    public void aLinkLostWithStatus133ComesBackUnderTheSameKey() {
        StandInGimbal gimbal = new StandInGimbal("Acme BC02", "AA:BB:CC:DD:EE:01");
        AppController.getInstance().connect(gimbal.address);
        shadowOf(Looper.getMainLooper()).idle();
        BluetoothGatt lost = AppConfig.getInstance().gatt;
        // The first 133 disconnect starts a retry at once, so gatt is already a new handle on the
        // next line.
        shadowOf(lost).getGattCallback().onConnectionStateChange(lost, 133, BluetoothProfile.STATE_DISCONNECTED);
        BluetoothGatt retry = AppConfig.getInstance().gatt;
        // A retry that fails with 133 as well is closed at once, before the next attempt.
        shadowOf(retry).getGattCallback().onConnectionStateChange(retry, 133, BluetoothProfile.STATE_DISCONNECTED);
        assertTrue(shadowOf(retry).isClosed());
        // Idling lets the next attempt connect; its handle differs from the lost one but stays
        // keyed by the same address.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppController.getInstance().isConnected());
        assertNotSame(lost, AppConfig.getInstance().gatt);
        assertEquals(gimbal.address, AppConfig.getInstance().getUserInfo());
    }

    /** Linking a second gimbal drops the first one's link. */
    @Test
    public void linkingAnotherGimbalDropsTheFirst() {
        StandInGimbal first = new StandInGimbal("Acme BC02", "AA:BB:CC:DD:EE:01");
        AppController.getInstance().connect(first.address);
        shadowOf(Looper.getMainLooper()).idle();
        BluetoothGatt old = AppConfig.getInstance().gatt;
        // Connecting to a second address closes the old handle and posts DISCONNECTED
        // synchronously, before any idle.
        AppController.getInstance().connect("AA:BB:CC:DD:EE:02");
        assertTrue(shadowOf(old).isClosed());
        assertTrue(states.contains(AppConfig.DeviceState.BLE_DEVICE_DISCONNECTED));
    }

    @Test
    public void anAttemptNobodyAnswersTimesOut() {
        List<AppConfig.ConnectionEvent> events = new ArrayList<>();
        AppConfig.getInstance().setConnectionListener(events::add);
        // No gimbal answers at this address.
        AppController.getInstance().connect("AA:BB:CC:DD:EE:09");
        shadowOf(Looper.getMainLooper()).idle();
        // The timeout runs on LooperHolder's looper, not the main one; 11 s of that looper's clock
        // is enough to fire it.
        shadowOf(LooperHolder.getLooper()).idleFor(Duration.ofSeconds(11));
        // Exactly one event, the timeout, with no connect event before it.
        assertEquals(Collections.singletonList(AppConfig.ConnectionEvent.BLE_CONNECTION_TIMEOUT), events);
        assertFalse(AppController.getInstance().isConnected());
    }
}
