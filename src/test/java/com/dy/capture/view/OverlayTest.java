package com.dy.capture.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.camera2.CaptureRequest;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import app.camera.Camera2Impl;
import app.capture.control.CameraModeController;
import app.capture.dialog.BleConnectDialog;
import app.capture.dialog.TwoButtonDialog;
import app.capture.main.event.AppEvent;
import app.device.DeviceActivation;
import app.device.gimbal.command.GimbalProtocol;
import app.media.StringHolder;
import ble.service.LinkRig;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.GetCallback;
import com.dy.baseus.R;
import com.dy.capture.activity.ScreenRig;

import java.text.SimpleDateFormat;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.gimbal.StandInGimbal;

@RunWith(RobolectricTestRunner.class)
public class OverlayTest {
    /**
     * Set only by tests that open the screen; tearDown closes it when present.
     */
    private ScreenRig rig;
    /**
     * Non-null only when a test linked a gimbal, which tells tearDown to tear the link down.
     */
    private StandInGimbal gimbal;

    /**
     * timeLapseDuration is static and outlives the test, so it is reset here to -1. The activity
     * goes back through pause, stop and destroy, and the looper is idled so work posted during
     * shutdown runs before the next test.
     */
    @After
    public void tearDown() {
        CameraModeController.timeLapseDuration = -1f;
        if (rig != null) {
            rig.controller.pause().stop().destroy();
            rig.idle();
        }
        if (gimbal != null) {
            LinkRig.tearDown();
        }
    }

    /** Waits for a frame of this command whose byte at index holds value. */
    static byte[] awaitFrame(StandInGimbal gimbal, int command, int index, int value) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            for (byte[] frame : gimbal.received()) {
                if ((frame[2] & 0xff) == command && frame[index] == value) {
                    return frame;
                }
            }
            Thread.sleep(5);
        }
        return null;
    }

    /**
     * A returning user with a linked gimbal: the screen opens on "Connected" without the connect
     * dialog.
     */
    @Test
    public void opensOverALinkedGimbalWithoutTheConnectDialog() throws InterruptedException {
        gimbal = SettingsPanelsTest.linkGimbal("AA:BB:CC:DD:EE:42");
        rig = new ScreenRig(true);
        // No guide dialog, and the status text already reads connected, so the link made before
        // the screen opened is picked up at start.
        assertNull(rig.activity.guideDialog);
        assertEquals(rig.activity.getString(R.string.lp_ble_device_connected), rig.activity.pingContainerView.bleStatusView.getText().toString());
        assertFalse(BleConnectDialog.getInstance().isShowing());
    }

    /**
     * Job 5: a gimbal that needs activation asks; confirming answers the gimbal, its activation
     * report saves the record under the device's key, success shows, and the other settings
     * panel shows the activation date.
     */
    @Test
    public void activationSavesTheRecordAndShowsItsDate() throws InterruptedException {
        gimbal = SettingsPanelsTest.linkGimbal("AA:BB:CC:DD:EE:41");
        rig = new ScreenRig(true);
        PingContainerView overlay = rig.activity.pingContainerView;
        gimbal.sendInfo(3, 1, 4, false);
        rig.idle();
        // This info packet makes the overlay's tip dialog ask for activation.
        assertEquals(rig.activity.getString(R.string.active_tip), overlay.tipDialog.messageView.getText().toString());
        overlay.tipDialog.rightButton.performClick();
        // Confirming answers the gimbal with an APP_STATE frame whose byte 3 is 1.
        assertNotNull(awaitFrame(gimbal, GimbalProtocol.APP_STATE, 3, 1));

        gimbal.sendActivation(1);
        rig.idle();
        rig.idle();
        TwoButtonDialog result = SettingsPanelsTest.shown(rig.activity, TwoButtonDialog.class);
        assertEquals(rig.activity.getString(R.string.active_success), result.messageText);
        final DeviceActivation[] saved = new DeviceActivation[1];
        // The record is found by its info field containing the gimbal's address; the idle below
        // lets the background query deliver its result to the callback.
        AVQuery.getQuery(DeviceActivation.class).whereContains("info", gimbal.address).getFirstInBackground(new GetCallback<DeviceActivation>() {
            @Override
            public void done(DeviceActivation activation, AVException e) {
                saved[0] = activation;
            }
        });
        rig.idle();
        assertNotNull(saved[0]);

        result.dismiss();
        rig.click(R.id.siv_settings);
        rig.click(R.id.rb_settings_other);
        rig.idle();
        // The expected text formats the saved record's creation time as yyyy-MM-dd in the default
        // locale, so it matches whatever day the test runs.
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(saved[0].getCreatedAt());
        assertEquals(date, rig.activity.settingsView.otherSettingsView.activeDateView.getText().toString());
    }

    /**
     * Job 6: the overlay shows the gimbal's battery level and mode, shows a toast line for two
     * seconds, counts a time-lapse recording up and its remaining time down, and shows the focus
     * lock.
     */
    @Test
    public void overlayShowsStatus() throws InterruptedException {
        gimbal = SettingsPanelsTest.linkGimbal("AA:BB:CC:DD:EE:42");
        rig = new ScreenRig(true);
        PingContainerView overlay = rig.activity.pingContainerView;
        gimbal.sendInfo(1, 3, 3, true);
        // Each info packet is idled onto the main thread before the icon and mode text are read;
        // the icon is checked by the resource it was created from.
        rig.idle();
        assertEquals(View.VISIBLE, overlay.batteryView.getVisibility());
        assertEquals(R.drawable.lp_ic_battery_lv3, shadowOf(overlay.batteryIcon.getDrawable()).getCreatedFromResId());
        assertEquals(rig.activity.getString(R.string.lp_gimbal_mode_f), overlay.modeText.getText().toString());
        gimbal.sendInfo(1, 1, 0, true);
        rig.idle();
        assertEquals(R.drawable.lp_ic_battery_lv1, shadowOf(overlay.batteryIcon.getDrawable()).getCreatedFromResId());
        assertEquals(rig.activity.getString(R.string.lp_gimbal_mode_hf), overlay.modeText.getText().toString());
        // A charged battery stops the empty one's blink.
        gimbal.sendInfo(1, 1, 2, true);
        rig.idle();
        assertEquals(null, overlay.batteryIcon.getAnimation());

        EventBus.getDefault().post(new StringHolder("hello"));
        rig.idle();
        assertEquals(View.VISIBLE, overlay.toastText.getVisibility());
        assertEquals("hello", overlay.toastText.getText().toString());
        // Advancing the clock by 2000 ms hides the toast line, so it stays up for two seconds.
        rig.advance(2000);
        assertEquals(View.GONE, overlay.toastText.getVisibility());

        // Robolectric's CountDownTimer ticks when told.
        CameraModeController.timeLapseDuration = 1.5f;
        EventBus.getDefault().post(AppEvent.START_RECORD);
        // The ticks pass 0 as the time left, yet the texts advance, so the view counts its own
        // ticks. Two ticks read one second elapsed; reading 1.5 as minutes gives 90 s, and 90 less
        // that one second gives the 00:01:29 remaining.
        shadowOf(overlay.recordTimer).invokeTick(0);
        shadowOf(overlay.recordTimer).invokeTick(0);
        assertEquals(View.VISIBLE, overlay.recordView.getVisibility());
        assertEquals("00:00:01", overlay.recTimeAdd.getText().toString());
        assertEquals(" | 00:01:29", overlay.recTimeSub.getText().toString());
        EventBus.getDefault().post(AppEvent.FOCUS_LOCK);
        // FOCUS_LOCK is posted and checked with no idle, so the lock text shows at once.
        assertEquals(View.VISIBLE, overlay.afLockText.getVisibility());
    }

    /**
     * Job 7: a tap on the preview focuses the camera there with the focus ring and closes the
     * open settings; a pinch zooms, and the ratio and both meters show the zoom for a moment.
     */
    @Test
    @Config(qualifiers = "w800dp-h360dp-land-mdpi")
    public void touchFocusesAndZooms() {
        // The mdpi qualifier makes one dp equal one pixel, so the touch coordinates below are
        // plain pixels on an 800 by 360 landscape screen.
        rig = new ScreenRig(true);
        PingTouchView touch = rig.activity.pingTouchView;
        rig.click(R.id.siv_settings);
        // A touch that starts and ends at 150, 80 acts as a tap, and it also closes the settings
        // opened just before.
        rig.touch(touch, 150, 80, 150, 80);
        assertEquals(View.GONE, rig.activity.settingsView.getVisibility());
        assertEquals(View.VISIBLE, rig.activity.pingContainerView.bleStatusView.getVisibility());
        assertEquals(View.VISIBLE, touch.mIvFocus.getVisibility());
        // The focus ring is centred on the tap: its left edge plus half its width is 150, within
        // half a pixel.
        assertEquals(150f, touch.mIvFocus.getX() + touch.mIvFocus.getWidth() / 2f, 0.5f);
        Camera2Impl camera = (Camera2Impl) rig.activity.cameraView.cameraImpl;
        assertEquals(CaptureRequest.CONTROL_AF_MODE_AUTO, (int) camera.requestBuilder.get(CaptureRequest.CONTROL_AF_MODE));

        long now = SystemClock.uptimeMillis();
        // The pinch opens with one finger, adds a second finger 400 px away, then spreads it to
        // 600 and then 900 px. The pointer count of each event must match the pointers pinch()
        // builds.
        touch.dispatchTouchEvent(pinch(now, now, MotionEvent.ACTION_DOWN, 1, 0));
        // Pointer index 1 is packed into the action above the shift, as ACTION_POINTER_DOWN needs
        // for the second finger.
        touch.dispatchTouchEvent(pinch(now, now + 10, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, 400));
        touch.dispatchTouchEvent(pinch(now, now + 20, MotionEvent.ACTION_MOVE, 2, 600));
        touch.dispatchTouchEvent(pinch(now, now + 30, MotionEvent.ACTION_MOVE, 2, 900));
        rig.idle();
        assertEquals(1.5f, rig.activity.cameraView.getZoom(), 0.01f);
        assertEquals(View.VISIBLE, touch.mContainer.getVisibility());
        assertEquals("1.5x", touch.mTvZoom.getText().toString());
        assertEquals(16, touch.mSeekBarLeft.getProgress());
        assertEquals(16, touch.mSeekBarRight.getProgress());
        // After 1500 ms the zoom readout hides again.
        rig.advance(1500);
        assertEquals(View.GONE, touch.mContainer.getVisibility());
    }

    /** Fingers on one line, the second span pixels right of the first. */
    private static MotionEvent pinch(long down, long time, int action, int count, float span) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = i == 0 ? 0 : span;
            coords[i].y = 100;
        }
        return MotionEvent.obtain(down, time, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }
}
