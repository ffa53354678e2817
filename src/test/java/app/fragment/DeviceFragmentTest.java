/*
 * Exercises the home screen's device page under Robolectric. It covers the two-page model pager
 * with its dots, name and help link; the banner shown when a scan finds a device; and the connect
 * button, which opens a capture screen chosen by the page shown or the linked model. setUp brings
 * up a fresh BLE transport through LinkRig, then builds and resumes HomeActivity, which starts
 * scanning. Tests advertise StandInGimbal devices, or call the fragment's scan callback directly,
 * then idle the main looper so results and clicks take effect. Started activities are read back
 * one at a time through next().
 */
package app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dy.baseus.R;
import com.dy.capture.activity.CameraControlActivity;
import com.pelroria.camera.HomeActivity;
import com.zy.player.VideoPlayerActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import app.gimbal.AppController;
import app.main.ui.widget.DevicePagerAdapter;
import ble.service.BleDevice;
import ble.service.LinkRig;
import cap.phone.preview.CAPLPPreviewActivity;
import core.device.util.CaptureType;
import standin.gimbal.StandInGimbal;

@RunWith(RobolectricTestRunner.class)
public class DeviceFragmentTest {
    private ActivityController<HomeActivity> controller;
    private HomeActivity home;
    private DeviceFragment fragment;

    @Before
    public void setUp() throws Exception {
        LinkRig.setUp();
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
        // Kept so tests can call the fragment's scan callback and scanning methods directly.
        fragment = home.deviceFragment;
    }

    @After
    public void tearDown() {
        LinkRig.tearDown();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String next() {
        Intent intent = shadowOf(home).getNextStartedActivity();
        // Pops the next queued start intent and returns its class name; null when none remain, so
        // each call consumes one intent.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void pagerShowsBothModelsWithDotsNameAndHelp() throws Exception {
        ViewPager pager = home.findViewById(R.id.view_pager);
        TextView name = home.findViewById(R.id.tv_devices_name);
        View help = home.findViewById(R.id.siv_help);
        // Reads ViewPager's private mScroller by reflection; the assertion expects the fragment to
        // have set it to a DevicePagerAdapter.
        Field scroller = ViewPager.class.getDeclaredField("mScroller");
        scroller.setAccessible(true);
        assertTrue(scroller.get(pager) instanceof DevicePagerAdapter);
        // Both model pages are attached as children from the start.
        assertEquals(2, pager.getChildCount());
        assertEquals(home.getString(R.string.device_capture_pi), name.getText().toString());
        // Page 0 hides the help link without removing it from layout; page 1 shows it.
        assertEquals(View.INVISIBLE, help.getVisibility());
        assertTrue(((android.view.ViewGroup) home.findViewById(R.id.ll_dots)).getChildAt(0).isSelected());

        // Name and help change with no idle in between, so the page-change handling runs
        // synchronously even with animation on.
        pager.setCurrentItem(1, true);
        assertEquals(home.getString(R.string.device_capture_2), name.getText().toString());
        assertEquals(View.VISIBLE, help.getVisibility());
        help.performClick();
        Intent tutorial = shadowOf(home).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), tutorial.getComponent().getClassName());
        // The tutorial title matches the model on page 1.
        assertEquals(home.getString(R.string.tutorial_capture_2), tutorial.getStringExtra("title"));

        // Without Bluetooth, the button opens the screen of the page shown.
        home.findViewById(R.id.btn_devices_connect).performClick();
        assertEquals(CAPLPPreviewActivity.class.getName(), next());
        // Opening the preview also records CAPTURE_2 as the current mode.
        assertEquals(CaptureType.Mode.CAPTURE_2, CaptureType.current);
        // Back to page 0 without animation; the same button now leads to CameraControlActivity.
        pager.setCurrentItem(0, false);
        home.findViewById(R.id.btn_devices_connect).performClick();
        assertEquals(CameraControlActivity.class.getName(), next());
    }

    @Test
    public void foundGimbalShowsBannerAndConnectingOpensItsScreen() {
        // Scanning is already on from the activity's setup, before anything advertises.
        assertTrue(AppController.getInstance().isScanning());
        StandInGimbal gimbal = new StandInGimbal("Acme BC02", "AA:BB:CC:DD:EE:01");
        // -50 is the advertised signal strength.
        gimbal.advertise(-50);
        idle();
        assertEquals(View.VISIBLE, home.findViewById(R.id.fl_ble_connect).getVisibility());
        // Finding a gimbal both shows the banner and stops the scan.
        assertFalse(AppController.getInstance().isScanning());

        home.findViewById(R.id.btn_ble_connect).performClick();
        idle();
        assertTrue(AppController.getInstance().isConnected());
        // Linking this model opens CameraControlActivity.
        assertEquals(CameraControlActivity.class.getName(), next());
    }

    @Test
    public void theSecondModelTurnsToItsPageAndOpensThePreviewScreen() {
        // Finding this gimbal turns the pager to page 1 by itself.
        new StandInGimbal("Acme Control BC01", "AA:BB:CC:DD:EE:02").advertise(-50);
        idle();
        assertEquals(1, ((ViewPager) home.findViewById(R.id.view_pager)).getCurrentItem());

        home.findViewById(R.id.btn_ble_connect).performClick();
        idle();
        assertEquals(CAPLPPreviewActivity.class.getName(), next());
    }

    @Test
    public void unnamedDeviceDoesNotCrashAndScanningRestartsAndStops() {
        BleDevice unnamed = new BleDevice();
        unnamed.address = "AA:BB:CC:DD:EE:07";
        ArrayList<BleDevice> list = new ArrayList<>();
        list.add(unnamed);
        // The device has no name, and the callback must not throw on it; the banner still shows
        // and the scan stops.
        fragment.scanCallback.onScanResultsUpdated(list);
        assertEquals(View.VISIBLE, home.findViewById(R.id.fl_ble_connect).getVisibility());
        assertFalse(AppController.getInstance().isScanning());

        // Starting and then stopping leaves a restart pending: within 15 s of looper time scanning
        // is on again.
        fragment.startScanning();
        AppController.getInstance().stopScan();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertTrue(AppController.getInstance().isScanning());

        // Pausing stops scanning and hides the banner.
        controller.pause();
        assertFalse(AppController.getInstance().isScanning());
        assertEquals(View.GONE, home.findViewById(R.id.fl_ble_connect).getVisibility());
    }

    @Test
    public void locationOffAsksToOpenSettings() {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        // Location must be off before the activity is built, since the check runs during setup.
        shadowOf(manager).setLocationEnabled(false);
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        // The positive button leads on to the location settings screen.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The permission request came first.
        Intent settings;
        // Skips earlier start intents until the location settings one appears or the queue runs
        // out.
        do {
            settings = shadowOf(activity).getNextStartedActivity();
        } while (settings != null && !Settings.ACTION_LOCATION_SOURCE_SETTINGS.equals(settings.getAction()));
        assertNotNull(settings);
    }
}
