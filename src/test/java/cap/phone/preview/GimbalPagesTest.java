/*
 * Drives the preview screen's gimbal pages against a StandInGimbal over the test link, and checks
 * both the views and the frames the gimbal received. setUp opens the screen through PreviewRig,
 * connects, and waits until the gimbal hears a STATUS_QUERY. Only then does it register for
 * ModeEvents, so events raised while connecting never reach modes. The helpers open a panel row,
 * poll the received frames for the n-th frame of a command, search a dialog for its check box and
 * find a shown fragment. Each helper idles the main looper first, so posted UI work has run before
 * anything is read. tearDown undoes setUp in reverse order.
 */
package cap.phone.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import app.capture.dialog.AdjustGyroDialog;
import app.device.gimbal.command.GimbalProtocol;
import app.gimbal.AppController;
import app.ui.mode.ModeEvent;
import app.util.PrefsHelper;
import ble.service.LinkRig;
import cap.phone.orientation.CAPOrientationManager;
import cap.phone.set.custom.GimbalOtherView;
import cap.phone.set.custom.GimbalSetCapture1View;
import cap.phone.set.custom.GimbalSetModeView;
import cap.phone.set.main.CAPLPGimbalSetView;
import cap.publics.CAPUI.TkBackgroundDialog;
import cap.publics.dialog.TrimDialog;
import com.dy.baseus.R;
import com.zy.player.VideoPlayerActivity;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;
import standin.gimbal.StandInGimbal;

@RunWith(RobolectricTestRunner.class)
public class GimbalPagesTest {
    /**
     * Every ModeEvent posted after registration, in post order; tests read modes.get(0) as the
     * first event their own taps raised.
     */
    private final List<ModeEvent> modes = new ArrayList<>();
    private ActivityController<CAPLPPreviewActivity> controller;
    private CAPLPPreviewActivity activity;
    private StandInGimbal gimbal;

    /**
     * No thread mode is given, so EventBus calls this on the posting thread; it only appends,
     * which keeps events in the order they were posted.
     */
    @Subscribe
    public void onEvent(ModeEvent event) {
        modes.add(event);
    }

    @Before
    public void setUp() throws InterruptedException {
        LinkRig.setUp();
        gimbal = new StandInGimbal("Acme BC02", "AA:BB:CC:DD:EE:06");
        controller = PreviewRig.open();
        activity = controller.get();
        // The connect follows the screen's start so the screen is already up to take the gimbal's
        // state when the link forms.
        AppController.getInstance().connect(gimbal.address);
        // Runs the main-thread work queued by the connect before blocking for up to 2000 ms on the
        // gimbal hearing its status query.
        idle();
        assertNotNull(gimbal.awaitCommand(GimbalProtocol.STATUS_QUERY, 2000));
        // A second idle handles whatever the status exchange posted, so every test starts with the
        // pages showing the linked gimbal's state.
        idle();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // Unregistering first keeps events posted while the screen closes out of modes and out of
        // this finished test.
        EventBus.getDefault().unregister(this);
        PreviewRig.close(controller);
        LinkRig.tearDown();
    }

    private static void idle() {
        // Runs every task due on the Robolectric main looper at the current fake time; tasks
        // delayed past that time stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Opens the gimbal panel with its button, taps the given row and returns the page the panel's
     * stage now shows; in these tests row 2 gives the mode page and row 3 the other page.
     */
    private View page(int row) {
        activity.gimbalButton.performClick();
        CAPLPGimbalSetView panel = activity.findViewById(R.id.lp_gimbal_set_view);
        // The row serves as both position and id, and no item view is passed.
        panel.listView.performItemClick(null, row, row);
        idle();
        return panel.stageView.currentStage;
    }

    /** Waits for the n-th frame (from 1) of this command the gimbal heard. */
    private byte[] awaitNth(int command, int n) throws InterruptedException {
        // Polls up to 400 times at 5 ms intervals, about 2 s plus scanning time, and rebuilds the
        // filtered list from all received frames on each pass. It returns null on timeout, so a
        // caller that indexes the result fails with a NullPointerException rather than an
        // assertion. For example, awaitNth(PHONE_GO, 2) returns the PHONE_GO frame sent by the
        // second tap.
        for (int i = 0; i < 400; i++) {
            List<byte[]> frames = new ArrayList<>();
            for (byte[] frame : gimbal.received()) {
                // Byte 2 of a frame holds the command; masking with 0xff reads it unsigned, so
                // command values above 127 still compare equal.
                if ((frame[2] & 0xff) == command) {
                    frames.add(frame);
                }
            }
            if (frames.size() >= n) {
                return frames.get(n - 1);
            }
            Thread.sleep(5);
        }
        return null;
    }

    /**
     * Depth-first search that returns the first CheckBox in child order, or null if none exists;
     * used to reach the tick box inside an explanation dialog.
     */
    private static CheckBox findCheckBox(View view) {
        if (view instanceof CheckBox) {
            return (CheckBox) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                CheckBox box = findCheckBox(((ViewGroup) view).getChildAt(i));
                if (box != null) {
                    return box;
                }
            }
        }
        return null;
    }

    /**
     * Idles first so pending fragment transactions commit, then returns the first fragment of the
     * type, or null; tests use null to show that a dialog fragment has gone.
     */
    private Fragment shown(Class<?> type) {
        idle();
        for (Fragment fragment : activity.getFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment;
            }
        }
        return null;
    }

    @Test
    public void quickPanelSetsTheSceneAndAsksForGyroCalibration() throws InterruptedException {
        // The phone is held in landscape: the calibration dialog opens upright.
        CAPOrientationManager.getInstance().listener.onOrientationChanged(90);
        // The quick button shows the quick view; the scene item then opens its container, and
        // picking item 1 sends MODE, which the gimbal records as scene 1.
        activity.quickButton.performClick();
        GimbalSetCapture1View quick = activity.findViewById(R.id.lp_gimbal_quick_view);
        assertEquals(View.VISIBLE, quick.getVisibility());

        quick.findViewById(R.id.item_home_scene).performClick();
        assertEquals(View.VISIBLE, quick.sceneContainer.getVisibility());
        quick.sceneItem1View.performClick();
        assertNotNull(gimbal.awaitCommand(GimbalProtocol.MODE, 2000));
        assertEquals(1, gimbal.scene);
        // Selection moves from item 0 to item 1, so only one scene is marked at a time.
        assertTrue(quick.sceneItem1View.isSelected());
        assertFalse(quick.sceneItem0View.isSelected());

        // Back first closes only the scene container and leaves the quick view open, so the other
        // items can still be reached.
        quick.backButton.performClick();
        assertEquals(View.GONE, quick.sceneContainer.getVisibility());
        quick.findViewById(R.id.item_home_other).performClick();
        quick.findViewById(R.id.item_other_adjust).performClick();
        // The adjust item posts a ModeEvent of type TYPE_GYRO and opens AdjustGyroDialog as a
        // fragment.
        assertEquals("TYPE_GYRO", modes.get(0).type);
        AdjustGyroDialog gyro = (AdjustGyroDialog) shown(AdjustGyroDialog.class);
        assertEquals(0f, gyro.contentView.getRotation(), 0f);
        gyro.getDialog().findViewById(R.id.lp_cali_btn_start).performClick();
        // Start sends a CALIBRATION frame, and byte 3 of that frame must be 1.
        byte[] calibration = gimbal.awaitCommand(GimbalProtocol.CALIBRATION, 2000);
        assertEquals(1, calibration[3]);
        // Idling lets the dialog's dismissal commit before checking that no AdjustGyroDialog
        // remains.
        idle();
        assertNull(shown(AdjustGyroDialog.class));

        // Back hides the quick view instead of finishing the screen.
        activity.onBackPressed();
        assertEquals(View.GONE, quick.getVisibility());
    }

    @Test
    public void phoneGoAndFpvSwitchesSendAndExplainOnceConfirmedTicked() throws InterruptedException {
        GimbalSetModeView modePage = (GimbalSetModeView) page(2);

        // The switch is marked pressed before the click, as a real touch leaves it.
        modePage.phoneGoSwitch.setPressed(true);
        modePage.phoneGoSwitch.performClick();
        // The switch waits for the gimbal to report the new state.
        assertFalse(modePage.phoneGoSwitch.isChecked());
        // The gimbal must hear PHONE_GO and set phoneGo to 1, and the explanation dialog is open
        // by then.
        assertNotNull(gimbal.awaitCommand(GimbalProtocol.PHONE_GO, 2000));
        assertEquals(1, gimbal.phoneGo);
        AlertDialog explain = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(explain.isShowing());
        // Ticking the box and confirming stores phone_go_mode as true, which suppresses this
        // explanation on later taps.
        findCheckBox(explain.getWindow().getDecorView()).setChecked(true);
        explain.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the queued main-thread work; only after it is the switch seen checked.
        idle();
        assertTrue(modePage.phoneGoSwitch.isChecked());
        assertTrue(PrefsHelper.getBoolean(activity, "phone_go_mode"));

        // FPV goes through the scene command; its explanation shows since it was never ticked.
        modePage.fpvSwitch.setPressed(true);
        // The FPV switch sends MODE and the gimbal records scene 1; a new explanation dialog, a
        // different object from the PhoneGo one, opens.
        modePage.fpvSwitch.performClick();
        assertNotNull(gimbal.awaitCommand(GimbalProtocol.MODE, 2000));
        assertEquals(1, gimbal.scene);
        AlertDialog fpvExplain = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(fpvExplain != explain && fpvExplain.isShowing());
        // Confirming without ticking leaves fpv_mode false.
        fpvExplain.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertFalse(PrefsHelper.getBoolean(activity, "fpv_mode"));

        // Ticked before: switching PhoneGo on again explains nothing.
        idle();
        // This is the second PHONE_GO tap, and its frame is the second one the gimbal received;
        // its byte 3 must be 0.
        modePage.phoneGoSwitch.setPressed(true);
        modePage.phoneGoSwitch.performClick();
        assertEquals(0, awaitNth(GimbalProtocol.PHONE_GO, 2)[3]);
        // The latest alert dialog is still the FPV one, which proves this tap opened none.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() == fpvExplain);
    }

    @Test
    public void otherPageToolsTutorialAndFirmwareUpdate() throws InterruptedException {
        // A newer firmware part 4 is stored: the page marks the version.
        PrefsHelper.getPreferences(activity).edit().putInt("key_gimbal_version_4", gimbal.versions[3] + 1).commit();
        // The stored value is one above the gimbal's fourth version part (index 3), which shows
        // the update point; the version text still reads the gimbal's own 1.1.1.
        GimbalOtherView other = (GimbalOtherView) page(3);
        assertEquals(View.VISIBLE, other.findViewById(R.id.iv_update_point).getVisibility());
        assertEquals("1.1.1", other.versionText.getText().toString());

        // Horizontal trim opens TrimDialog as a fragment and hides the gimbal panel.
        other.findViewById(R.id.tv_hor_adjust).performClick();
        TrimDialog trim = (TrimDialog) shown(TrimDialog.class);
        assertNotNull(trim);
        assertEquals(View.GONE, activity.findViewById(R.id.lp_gimbal_set_view).getVisibility());
        // Roll sends a CALIBRATION frame; the dialog is then dismissed so it is no longer open
        // while the later items are tapped.
        trim.rollButton.performClick();
        assertNotNull(gimbal.awaitCommand(GimbalProtocol.CALIBRATION, 2000));
        trim.dismiss();

        // The sensor item raises the same TYPE_GYRO event as the quick panel's adjust item; modes
        // is empty before this, so the event is at index 0.
        other.findViewById(R.id.tv_sensor).performClick();
        assertEquals("TYPE_GYRO", modes.get(0).type);

        // The tutorial item starts VideoPlayerActivity with a title extra. The same intent then
        // builds that activity, to check its title view and that its VideoView reached START.
        other.findViewById(R.id.tv_video_tutorial).performClick();
        Intent tutorial = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), tutorial.getComponent().getClassName());
        assertEquals(activity.getString(R.string.lp_preview_tutorial_title), tutorial.getStringExtra("title"));
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, tutorial).setup().get();
        assertEquals(tutorial.getStringExtra("title"), player.titleView.getText().toString());
        assertEquals(ShadowVideoView.START, shadowOf(player.videoView).getCurrentVideoState());

        other.findViewById(R.id.tv_background_face_track).performClick();
        // No orientation has been read yet (-1), which is not upright: -1 + 90.
        assertEquals(89, ((TkBackgroundDialog) shown(TkBackgroundDialog.class)).angle);

        // Update: confirmed, part 100 goes to the gimbal; its done report brings the version up.
        other.findViewById(R.id.rl_gimbal_version).performClick();
        // The confirm dialog is the latest dialog; its right button both confirms and closes it.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.lp_dialog_right_btn).performClick();
        assertFalse(confirm.isShowing());
        byte[] update = gimbal.awaitCommand(GimbalProtocol.UPDATE_0, 2000);
        assertEquals(100, update[4]);
        // Polls up to 50 times, idling every 10 ms, until the version text leaves 1.1.1; the
        // assertion that follows reports the case where it never changes.
        for (int i = 0; i < 50 && other.versionText.getText().toString().equals("1.1.1"); i++) {
            Thread.sleep(10);
            idle();
        }
        assertEquals("1.1.2", other.versionText.getText().toString());
        // All parts current: the update is finished and a success message shown.
        assertNotNull(awaitNth(GimbalProtocol.UPDATE_0, 2));
        // Another dialog has replaced the confirm dialog as the latest one.
        assertTrue(ShadowDialog.getLatestDialog() != confirm);
    }
}
