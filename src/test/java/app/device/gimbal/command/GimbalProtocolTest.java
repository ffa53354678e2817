/*
 * Exercises the gimbal command protocol end to end under Robolectric, against a StandInGimbal
 * linked over the BLE transport. Each test links through link(), sends commands through
 * AnalyticsReporter or has the gimbal send packets, then drains the main looper. Draining lets
 * EventBus deliver PanoEvent, GimbalMessage and GimbalConfig posts to the three MAIN-thread
 * subscribers, which fill the shared lists and counter in arrival order. LinkRig.setUp runs before
 * registering and LinkRig.tearDown after unregistering, so every test starts on a fresh adapter.
 */
package app.device.gimbal.command;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import app.gimbal.AppController;
import app.gimbal.event.ClickType;
import app.gimbal.event.PanoEvent;
import ble.service.LinkRig;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.gimbal.StandInGimbal;

@RunWith(RobolectricTestRunner.class)
public class GimbalProtocolTest {
    /**
     * Filled in posting order, so index 0 is the first event; tests must inject packets in the
     * same order they read them back.
     */
    private final List<PanoEvent> panoEvents = new ArrayList<>();
    private final List<GimbalMessage> messages = new ArrayList<>();
    /**
     * Only checked to be above zero, never for an exact count.
     */
    private int configEvents;
    private StandInGimbal gimbal;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PanoEvent event) {
        panoEvents.add(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GimbalMessage message) {
        messages.add(message);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GimbalConfig config) {
        configEvents++;
    }

    @Before
    public void setUp() throws InterruptedException {
        LinkRig.setUp();
        EventBus.getDefault().register(this);
        gimbal = new StandInGimbal("Acme BC01", "AA:BB:CC:DD:EE:03");
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        LinkRig.tearDown();
    }

    /** Connects and waits for the status the gimbal sends back on the link's first query. */
    private void link() throws InterruptedException {
        // connect is asynchronous; idling first lets the link come up before waiting for the first
        // STATUS_QUERY the transport writes.
        AppController.getInstance().connect(gimbal.address);
        idle();
        assertNotNull(gimbal.awaitCommand(GimbalProtocol.STATUS_QUERY, 2000));
        // The second idle delivers whatever the gimbal sends back, so GimbalConfig is filled
        // before link() returns.
        idle();
    }

    private static void idle() {
        // Runs every task queued on the main looper so far; MAIN-mode subscribers and link
        // callbacks only fire here.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void commandsAreFramedAndWrittenThroughTheQueue() throws InterruptedException {
        // sent before any link: dropped, so the gimbal hears three frames in all
        AnalyticsReporter.setFollowMode((byte) 2);
        link();
        AnalyticsReporter.focusAt(-500, 250, 1, true, false);
        byte[] sent = gimbal.awaitCommand(GimbalProtocol.TRACKING, 2000);
        // Expected bytes: 0xA5, then 10 (equal to the frame's own length), the command 0x1B, -500
        // as the big-endian pair FE 0C, 250 as 00 FA, then two bytes of 1. The last byte is the
        // sum of all earlier bytes cast to a byte, so the checksum wraps modulo 256.
        assertArrayEquals(new byte[]{(byte) 0xA5, 10, 0x1B, (byte) 0xFE, 0x0C, 0x00, (byte) 0xFA, 1, 1,
                (byte) (0xA5 + 10 + 0x1B + 0xFE + 0x0C + 0xFA + 1 + 1)}, sent);

        AnalyticsReporter.setFollowMode((byte) 2);
        // Unlike the first call, this one is sent because the link is up, and the gimbal keeps the
        // mode it receives.
        assertNotNull(gimbal.awaitCommand(GimbalProtocol.FOLLOW, 2000));
        assertEquals(2, gimbal.followMode);
        // Idling delivers the gimbal's reply, after which GimbalConfig holds mode 2 as well.
        idle();
        assertEquals(2, GimbalConfig.getInstance().followMode);
        // The three frames are the status query from link(), TRACKING and this FOLLOW; the
        // pre-link FOLLOW never arrives.
        assertEquals(3, gimbal.received().size());
    }

    @Test
    public void statusAndEventPacketsReachTheirSubscribersAtTheReadIndices() throws InterruptedException {
        // These fields shape the status reply sent on link(), so they must be set before link().
        gimbal.type = 1;
        gimbal.scene = 2;
        gimbal.versions = new byte[]{3, 0, 0, 12};
        link();
        GimbalConfig config = GimbalConfig.getInstance();
        assertTrue(config.connected);
        assertEquals(1, config.type);
        assertEquals(3, config.version1);
        assertEquals(12, config.version4);
        // The scene is read from the low two bits of status byte 4: 2 & 0x3 = 2.
        assertEquals(2, AnalyticsReporter.statusBytes[4] & 0x3);
        assertTrue(configEvents > 0);

        // Five packets in a row; their order fixes the panoEvents indices read below.
        gimbal.pressButton(2);
        gimbal.startPano(3);
        gimbal.sendTip(1);
        gimbal.sendInfo(3, 5, 4, false);
        gimbal.sendActivation(1);
        idle();
        assertEquals(ClickType.LONG_CLICK, panoEvents.get(0).type);
        assertEquals(ClickType.PANAORAMA, panoEvents.get(1).type);
        // Each event's data is the raw packet: the count sits at index 6, the tip and activation
        // values at index 5, and the info values at 3 to 5 with the flag at 7, where false reads
        // as 0.
        assertEquals(3, ((byte[]) panoEvents.get(1).data)[6]);
        assertEquals(ClickType.MESSAGE_TIP, panoEvents.get(2).type);
        assertEquals(1, ((byte[]) panoEvents.get(2).data)[5]);
        byte[] info = (byte[]) panoEvents.get(3).data;
        assertEquals(ClickType.INFORMATION_DISPLAY, panoEvents.get(3).type);
        assertArrayEquals(new byte[]{3, 5, 4, 0}, new byte[]{info[3], info[4], info[5], info[7]});
        assertEquals(ClickType.ACTIVE_DEVICES, panoEvents.get(4).type);
        assertEquals(1, ((byte[]) panoEvents.get(4).data)[5]);
    }

    @Test
    public void firmwareUpdateReportsTheCommandPartAndStatus() throws InterruptedException {
        link();
        // -87 as an unsigned byte is 0xA9 (256 - 87 = 169), so the command awaited is that same
        // byte.
        AnalyticsReporter.sendUpdate((byte) -87, (byte) 97);
        assertNotNull(gimbal.awaitCommand(0xA9, 2000));
        idle();
        // The report echoes the command byte at index 2 and the second argument at index 6; index
        // 8 holds 50 at this point.
        byte[] report = messages.get(0).payload;
        assertEquals(-87, report[2]);
        assertEquals(97, report[6]);
        assertEquals(50, report[8]);

        // The command byte is passed back; the loop then polls in 5 ms steps, idling each time,
        // until a second message arrives or two seconds pass.
        AnalyticsReporter.finishUpdate(report[2]);
        long deadline = System.currentTimeMillis() + 2000;
        while (messages.size() < 2 && System.currentTimeMillis() < deadline) {
            Thread.sleep(5);
            idle();
        }
        // After finishUpdate the value at index 8 has changed from 50 to 48.
        assertEquals(48, messages.get(1).payload[8]);
    }

    @Test
    public void aFrameWithABadChecksumIsDropped() {
        // No link here: receive() is fed a KEY frame directly.
        byte[] frame = GimbalProtocol.frame(GimbalProtocol.KEY, (byte) 1, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0);
        // KEY plus six bytes makes a ten-byte frame, so index 9 is its trailing sum; bumping it
        // makes the sum disagree with the bytes before it.
        frame[9]++;
        GimbalProtocol.getInstance().receive(frame);
        idle();
        // No PanoEvent means the frame was rejected before dispatch.
        assertTrue(panoEvents.isEmpty());
    }
}
