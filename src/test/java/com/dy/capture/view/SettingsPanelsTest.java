package com.dy.capture.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.media.CamcorderProfile;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CompoundButton;

import app.camera.CameraRig;
import app.capture.control.CameraModeController.CaptureMode;
import app.capture.control.CameraPrefs;
import app.capture.dialog.AdjustGyroDialog;
import app.capture.main.event.AppEvent;
import app.capture.dialog.TwoButtonDialog;
import app.device.gimbal.command.GimbalConfig;
import app.device.gimbal.command.GimbalProtocol;
import app.dialog.AdjustDialog;
import app.dialog.CheckBoxDialog;
import app.gimbal.AppController;
import app.util.PrefsHelper;
import ble.service.LinkRig;
import cap.publics.CAPUI.TkBackgroundDialog;
import cap.publics.dialog.TrimDialog;
import com.dy.baseus.R;
import com.dy.capture.activity.ScreenRig;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowToast;

import standin.gimbal.StandInGimbal;

@RunWith(RobolectricTestRunner.class)
public class SettingsPanelsTest {
    /**
     * Set by every test; tearDown closes the screen through it.
     */
    private ScreenRig rig;
    /**
     * Non-null only in tests that linked a gimbal.
     */
    private StandInGimbal gimbal;

    /**
     * Shuts the activity down in lifecycle order and idles so posted work finishes. The link rig
     * is torn down only when a test linked a gimbal, since only then was it set up.
     */
    @After
    public void tearDown() {
        if (rig != null) {
            rig.controller.pause().stop().destroy();
            rig.idle();
        }
        if (gimbal != null) {
            LinkRig.tearDown();
        }
    }

    /** Links the stand-in gimbal (its status packet read) before the screen opens. */
    static StandInGimbal linkGimbal(String address) throws InterruptedException {
        LinkRig.setUp();
        StandInGimbal gimbal = new StandInGimbal("Acme BC02", address);
        AppController.getInstance().connect(gimbal.address);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(gimbal.awaitCommand(GimbalProtocol.STATUS_QUERY, 2000));
        shadowOf(Looper.getMainLooper()).idle();
        return gimbal;
    }

    /** The last shown dialog of this type, or null. */
    static <T> T shown(Activity activity, Class<T> type) {
        T found = null;
        for (Fragment fragment : activity.getFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                found = type.cast(fragment);
            }
        }
        return found;
    }

    /** Waits for the update command that sends this part. */
    private byte[] awaitPart(int command, int part) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            for (byte[] frame : gimbal.received()) {
                if ((frame[2] & 0xff) == command && frame[3] == 1 && frame[4] == part) {
                    return frame;
                }
            }
            Thread.sleep(5);
        }
        return null;
    }

    /**
     * The wheel is indexed by the enum's ordinal, so this relies on the wheel listing the modes in
     * CaptureMode's order. Idling lets the animated change, and the mode switch it triggers, run.
     */
    private void switchMode(CaptureMode mode) {
        rig.activity.rightControlView.wheelView.setCurrentItem(mode.ordinal(), true);
        rig.idle();
    }

    /**
     * Holds the pressed state across the click, so a listener that checks isPressed() sees true
     * during the click and false afterwards.
     */
    private static void tap(CompoundButton button) {
        button.setPressed(true);
        button.performClick();
        button.setPressed(false);
    }

    /**
     * Job 1: the left bar's pickers store each choice and show it in the icon (countdown, the
     * resolutions the camera records, motion time-lapse); the icons turn each from its own angle;
     * the settings icon opens the settings panels and the home icon leaves.
     */
    @Test
    public void leftSettingsStoreChoices() {
        // A 3840x2160 profile at 30 fps for camera 0 makes 4K one of the back camera's recording
        // sizes, so its button shows.
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_2160P,
                ShadowCamcorderProfile.createProfile(0, CamcorderProfile.QUALITY_2160P, 2, 2, 40000000, 30, 3840, 2160, 3, 96000, 44100, 1));
        rig = new ScreenRig(true);
        Activity activity = rig.activity;
        LeftSettingsView left = rig.activity.leftSettingsView;

        // Each picker belongs to its own mode, so the mode is switched before its icon is clicked.
        switchMode(CaptureMode.MODE_PHOTO);
        rig.click(R.id.siv_photo);
        assertEquals(View.VISIBLE, left.countGroup.getVisibility());
        rig.click(R.id.rb_count_5s);
        // The 5 s choice is stored as 5, and the icon changes to the 5 s drawable.
        assertEquals(5, CameraPrefs.getCountdown(activity));
        assertEquals(R.drawable.mimo_icon_time_5s_n, shadowOf(left.photoIcon.getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_home).getVisibility());

        // The back camera records 720/60, 1080/60 and 4K besides 720 and 1080.
        switchMode(CaptureMode.MODE_VIDEO);
        assertEquals(View.VISIBLE, left.resolution720_60Button.getVisibility());
        assertEquals(View.VISIBLE, left.resolution1080_60Button.getVisibility());
        assertEquals(View.VISIBLE, left.resolution4k30Button.getVisibility());
        rig.click(R.id.siv_resolution);
        rig.click(R.id.rb_resolution_4k_30);
        // The 4K 30 choice is stored as resolution 4.
        assertEquals(4, CameraPrefs.getResolution(activity));
        assertEquals(R.drawable.mimo_icon_4k_30_n, shadowOf(left.resolutionIcon.getDrawable()).getCreatedFromResId());

        switchMode(CaptureMode.MODE_TIMELAPSE);
        rig.click(R.id.siv_timelapse);
        // The motion option is found inside the group and pressed with tap(), not clicked by id
        // through the rig.
        tap(left.timelapseGroup.findViewById(R.id.rb_timelapse_motion));
        assertEquals(1, CameraPrefs.getTimelapseMode(activity));
        assertEquals(R.drawable.mimo_icon_motion_n, shadowOf(left.timelapseIcon.getDrawable()).getCreatedFromResId());

        // The icons start from different angles; after animateRotation(-90), the time-lapse icon,
        // which started at 0, reads 0 without any time advanced.
        left.resolutionIcon.setRotation(90);
        left.timelapseIcon.setRotation(0);
        left.animateRotation(-90);
        assertEquals(0f, left.timelapseIcon.getRotation(), 0.01f);

        rig.click(R.id.siv_settings);
        assertEquals(View.VISIBLE, rig.activity.settingsView.getVisibility());
        assertEquals(View.VISIBLE, rig.activity.settingsView.cameraSettingsView.getVisibility());
        rig.click(R.id.siv_home);
        // The home icon finishes the activity.
        assertTrue(activity.isFinishing());
    }

    /**
     * Job 2: the camera panel's choices reach the camera and CameraPrefs, with their tips; the
     * stabilization switch shows on a camera that stabilizes video.
     */
    @Test
    public void cameraSettingsReachTheCamera() {
        // The cameras go on the application's CameraManager before the screen opens. The back
        // camera lists video stabilization modes off and on, and that is what makes the switch
        // show.
        CameraManager manager = (CameraManager) RuntimeEnvironment.getApplication().getSystemService(Context.CAMERA_SERVICE);
        CameraCharacteristics back = CameraRig.characteristics(CameraCharacteristics.LENS_FACING_BACK);
        shadowOf(back).set(CameraCharacteristics.CONTROL_AVAILABLE_VIDEO_STABILIZATION_MODES, new int[]{0, 1});
        shadowOf(manager).addCamera("0", back);
        shadowOf(manager).addCamera("1", CameraRig.characteristics(CameraCharacteristics.LENS_FACING_FRONT));
        rig = new ScreenRig(true);
        Activity activity = rig.activity;
        rig.click(R.id.siv_settings);
        CameraSettingsView panel = rig.activity.settingsView.cameraSettingsView;
        assertEquals(View.VISIBLE, panel.stabilizationLayout.getVisibility());

        // Flash index 1 reads "Auto" and sets flash 1 on the camera view.
        panel.flashSpinner.selectItem(1);
        assertEquals("Auto", panel.flashSpinner.getText().toString());
        assertEquals(1, rig.activity.cameraView.getFlash());
        panel.gridSpinner.selectItem(2);
        assertEquals(2, CameraPrefs.getGridMode(activity));
        // The grid choice goes both to CameraPrefs and to the grid overlay.
        assertEquals(2, rig.activity.cameraController.gridLineView.getType());
        // The ratio change needs an idle before its CheckBoxDialog tip is attached, and the tip is
        // dismissed before the next choice.
        panel.ratioSpinner.selectItem(1);
        rig.idle();
        assertEquals(1, CameraPrefs.getAspectRatio(activity));
        assertNotNull(shown(activity, CheckBoxDialog.class));
        shown(activity, CheckBoxDialog.class).dismiss();
        panel.durationSpinner.selectItem(2);
        assertEquals(2, CameraPrefs.getDetectionDuration(activity));
        panel.soundSwitch.performClick();
        panel.mirrorSwitch.performClick();
        // Both switches are compared with their own state after the click, so the test holds
        // whatever the defaults are.
        assertEquals(panel.soundSwitch.isChecked(), CameraPrefs.isSoundEnabled(activity));
        assertEquals(panel.mirrorSwitch.isChecked(), CameraPrefs.isMirrorEnabled(activity));
        // The stabilization switch is set directly, without tap(), and CameraPrefs follows it.
        panel.stabilizationSwitch.setChecked(true);
        assertTrue(CameraPrefs.isStabilizationEnabled(activity));

        // The filter choice also raises a CheckBoxDialog tip once the looper is idled.
        panel.filterSpinner.selectItem(1);
        rig.idle();
        assertEquals(1, CameraPrefs.getFilter(activity));
        assertNotNull(shown(activity, CheckBoxDialog.class));
        // A filter fixes the video resolution icon.
        assertFalse(rig.activity.leftSettingsView.resolutionIcon.isEnabled());

        // After idling, the second facing choice stores the front camera id "1".
        panel.facingSpinner.selectItem(1);
        rig.idle();
        assertEquals("1", CameraPrefs.getCameraId(activity));

        // Hiding the settings closes an open drop-down.
        panel.gridSpinner.performClick();
        assertTrue(panel.gridSpinner.isPopupShowing());
        // A FOCUS event on the bus is what hides the settings here.
        EventBus.getDefault().post(AppEvent.FOCUS);
        rig.idle();
        assertEquals(View.GONE, rig.activity.settingsView.getVisibility());
        assertFalse(panel.gridSpinner.isPopupShowing());
    }

    /**
     * Job 3: the gimbal panel sends its settings to the gimbal and shows the gimbal's status
     * packets; the trim dialog's buttons send their commands; unlinked, trim says so.
     */
    @Test
    public void gimbalSettingsGoToTheGimbal() throws InterruptedException {
        // Linked before the screen opens, so the gimbal panel starts from the gimbal's status.
        gimbal = linkGimbal("AA:BB:CC:DD:EE:31");
        rig = new ScreenRig(true);
        rig.click(R.id.siv_settings);
        rig.click(R.id.rb_settings_gimbal);
        GimbalSettingsView panel = rig.activity.settingsView.gimbalSettingsView;
        assertEquals(View.VISIBLE, panel.getVisibility());

        // Index 1 of the mode spinner reaches the gimbal as follow mode 2, while the two speed
        // indexes arrive unchanged.
        panel.modeSpinner.selectItem(1);
        panel.wheelSpeedSpinner.selectItem(2);
        panel.rockerSpeedSpinner.selectItem(0);
        tap(panel.reverseLeftRightSwitch);
        // Only the last command, the reverse switch, is awaited; the earlier fields are then
        // checked on the gimbal's state.
        assertNotNull(gimbal.awaitCommand(GimbalProtocol.ROCKER_REVERSE, 2000));
        rig.idle();
        assertEquals(2, gimbal.followMode);
        assertEquals(2, gimbal.wheelSpeed);
        assertEquals(0, gimbal.rockerSpeed);
        assertTrue(gimbal.reverseLeftRight);

        gimbal.wheelSpeed = 0;
        gimbal.reverseUpDown = true;
        gimbal.sendStatus();
        rig.idle();
        assertEquals(0, panel.wheelSpeedSpinner.getSelectedIndex());
        assertEquals(1, panel.modeSpinner.getSelectedIndex());
        assertTrue(panel.reverseUpDownSwitch.isChecked());

        rig.click(R.id.tv_gimbal_trim);
        TrimDialog trim = shown(rig.activity, TrimDialog.class);
        trim.rollButton.performClick();
        // The roll button sends a CALIBRATION frame with byte 3 equal to 2; awaitCommand returns
        // that frame, or null after 2000 ms.
        byte[] roll = gimbal.awaitCommand(GimbalProtocol.CALIBRATION, 2000);
        assertEquals(2, roll[3]);
        trim.dismiss();

        // Dropping the link and idling lets the app see the disconnect. Trim is then reached again
        // through the settings icon, and now it only toasts that no gimbal is connected.
        gimbal.dropLink();
        rig.idle();
        rig.click(R.id.siv_settings);
        rig.click(R.id.tv_gimbal_trim);
        assertEquals(rig.activity.getString(R.string.longan_error_notconnected), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Job 4: with newer firmware stored, the update is confirmed and each part goes to the gimbal
     * as it reports the last one done, then success shows and the version reads the new one.
     */
    @Test
    public void firmwareUpdateSendsPartsUntilDone() throws InterruptedException {
        gimbal = linkGimbal("AA:BB:CC:DD:EE:32");
        Context context = RuntimeEnvironment.getApplication();
        // Versions stored under these keys before the screen opens make an update available, which
        // the update point shows.
        PrefsHelper.putInt(context, "key_gimbal_version_1", 2);
        PrefsHelper.putInt(context, "key_gimbal_version_4", 3);
        rig = new ScreenRig(true);
        rig.click(R.id.siv_settings);
        rig.click(R.id.rb_settings_other);
        OtherSettingsView panel = rig.activity.settingsView.otherSettingsView;
        assertEquals("1.1.1", panel.gimbalVersionView.getText().toString());
        assertEquals(View.VISIBLE, panel.updatePointView.getVisibility());

        rig.click(R.id.fl_gimbal_verison);
        TwoButtonDialog confirm = shown(rig.activity, TwoButtonDialog.class);
        assertEquals(rig.activity.getString(R.string.update_sure), confirm.messageView.getText().toString());
        // Confirming shows progress and starts sending parts, and the version text moves as the
        // gimbal reports each part done.
        confirm.rightButton.performClick();
        assertEquals(View.VISIBLE, panel.updateProgressView.getVisibility());
        // Model 0 updates through 0xA9, part 97 first.
        assertNotNull(awaitPart(GimbalProtocol.UPDATE_0, 97));
        rig.idle();
        assertEquals("1.2.1", panel.gimbalVersionView.getText().toString());

        // Advancing 1000 ms lets the next part go to the gimbal.
        rig.advance(1000);
        assertNotNull(awaitPart(GimbalProtocol.UPDATE_0, 100));
        rig.idle();
        assertEquals("1.2.3", panel.gimbalVersionView.getText().toString());
        // Once the last part is done, the update point hides and the success dialog shows.
        assertEquals(View.GONE, panel.updatePointView.getVisibility());
        assertEquals(rig.activity.getString(R.string.update_success), shown(rig.activity, TwoButtonDialog.class).messageText);
    }

    /**
     * Job 4, failure: a model-1 gimbal is updated through 0xA8, and a failed part shows the failure.
     */
    @Test
    public void firmwareUpdateFailureShows() throws InterruptedException {
        LinkRig.setUp();
        gimbal = new StandInGimbal("Acme BC02", "AA:BB:CC:DD:EE:33");
        gimbal.type = 1;
        gimbal.failUpdates = true;
        AppController.getInstance().connect(gimbal.address);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(gimbal.awaitCommand(GimbalProtocol.STATUS_QUERY, 2000));
        shadowOf(Looper.getMainLooper()).idle();
        // Model 1 reads its stored version from a key of its own.
        PrefsHelper.putInt(RuntimeEnvironment.getApplication(), "key_gimbal_version_pi_1", 2);
        rig = new ScreenRig(true);
        rig.click(R.id.siv_settings);
        rig.click(R.id.rb_settings_other);

        rig.click(R.id.fl_gimbal_verison);
        shown(rig.activity, TwoButtonDialog.class).rightButton.performClick();
        assertNotNull(gimbal.awaitCommand(GimbalProtocol.UPDATE_1, 2000));
        rig.idle();
        // The failed part ends in a dialog showing the failure text.
        assertEquals(rig.activity.getString(R.string.update_fail), shown(rig.activity, TwoButtonDialog.class).messageText);
    }

    /**
     * Job 4, the rest: gyro calibration and face-tracking background dialogs, device info, five
     * quick taps open the adjust dialog, pano quality is stored, and the system camera opens.
     */
    @Test
    public void otherSettingsOpenTheirDialogs() throws InterruptedException {
        gimbal = linkGimbal("AA:BB:CC:DD:EE:34");
        rig = new ScreenRig(true);
        rig.click(R.id.siv_settings);
        rig.click(R.id.rb_settings_other);
        OtherSettingsView panel = rig.activity.settingsView.otherSettingsView;
        // The device info shows the linked gimbal's address.
        assertEquals(gimbal.address, panel.devicesInfoView.getText().toString());

        panel.panoQualitySpinner.selectItem(1);
        assertEquals(1, CameraPrefs.getPanoQuality(rig.activity));
        rig.click(R.id.tv_init_sensor);
        assertNotNull(shown(rig.activity, AdjustGyroDialog.class));
        rig.click(R.id.siv_settings);
        rig.click(R.id.tv_face_tracking);
        assertNotNull(shown(rig.activity, TkBackgroundDialog.class));
        rig.click(R.id.siv_settings);
        // Four taps with no time advanced between them open nothing; the fifth opens the adjust
        // dialog.
        for (int i = 0; i < 4; i++) {
            rig.click(R.id.fl_devices_info);
        }
        assertEquals(null, shown(rig.activity, AdjustDialog.class));
        rig.click(R.id.fl_devices_info);
        assertNotNull(shown(rig.activity, AdjustDialog.class));

        rig.click(R.id.tv_system_camera);
        // The system camera entry starts the still-image camera intent and finishes this screen.
        assertEquals(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA, shadowOf(rig.activity).getNextStartedActivity().getAction());
        assertTrue(rig.activity.isFinishing());
    }
}
