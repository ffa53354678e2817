/*
 * Checks the preview screen's gimbal and camera shortcut panels against a StandInGimbal. Unlike
 * the gimbal page tests, setUp opens the screen before it creates and connects the gimbal, then
 * waits for STATUS_QUERY. The open helper taps a panel row and returns the second-level stage it
 * shows; each test then taps items there and checks the frames the gimbal heard. Back closes a
 * stage first and then the panel.
 */
package cap.phone.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import app.data.ShootConfig;
import app.device.gimbal.command.GimbalProtocol;
import app.gimbal.AppController;
import ble.service.LinkRig;
import cap.phone.set.list.CAPLPSecondGimbalStageView;
import cap.phone.set.main.CAPLPCameraSetView;
import cap.phone.set.main.CAPLPGimbalSetView;
import com.dy.baseus.R;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import standin.gimbal.StandInGimbal;

@RunWith(RobolectricTestRunner.class)
public class ShortcutPanelsTest {
    private ActivityController<CAPLPPreviewActivity> controller;
    private CAPLPPreviewActivity activity;
    private StandInGimbal gimbal;

    @Before
    public void setUp() throws InterruptedException {
        LinkRig.setUp();
        controller = PreviewRig.open();
        activity = controller.get();
        gimbal = new StandInGimbal("Acme BC02", "AA:BB:CC:DD:EE:05");
        AppController.getInstance().connect(gimbal.address);
        idle();
        assertNotNull(gimbal.awaitCommand(GimbalProtocol.STATUS_QUERY, 2000));
        idle();
    }

    @After
    public void tearDown() {
        PreviewRig.close(controller);
        LinkRig.tearDown();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a row of the page open in the panel's stage. */
    private static CAPLPSecondGimbalStageView open(CAPLPGimbalSetView panel, int row) {
        // The row is passed as both position and id; idling lets the stage open before it is read.
        panel.listView.performItemClick(null, row, row);
        idle();
        return (CAPLPSecondGimbalStageView) panel.stageView.currentStage;
    }

    @Test
    public void gimbalPanelRowsGoThroughTheLinkAndBackCloses() throws InterruptedException {
        activity.gimbalButton.performClick();
        CAPLPGimbalSetView panel = activity.findViewById(R.id.lp_gimbal_set_view);
        assertEquals(View.VISIBLE, panel.getVisibility());
        // The ready gimbal brought the tools row in under scene, follow, modes and other.
        assertEquals(5, panel.listView.getAdapter().getCount());

        // Row 0 opens the scenes stage and shows the back button; scene item 2 sends MODE and the
        // gimbal records scene 2.
        CAPLPSecondGimbalStageView scenes = open(panel, 0);
        assertEquals(View.VISIBLE, panel.backButton.getVisibility());
        scenes.listView.performItemClick(null, 2, 2);
        assertNotNull(gimbal.awaitCommand(GimbalProtocol.MODE, 2000));
        assertEquals(2, gimbal.scene);
        // Back collapses the stage and hides the back button again.
        panel.backButton.performClick();
        assertFalse(panel.stageView.isExpanded());
        assertEquals(View.GONE, panel.backButton.getVisibility());

        // Row 1 opens follow; item 1 sends FOLLOW and the gimbal records follow mode 2.
        open(panel, 1).listView.performItemClick(null, 1, 1);
        assertNotNull(gimbal.awaitCommand(GimbalProtocol.FOLLOW, 2000));
        assertEquals(2, gimbal.followMode);
        // The reply is handled before back closes the stage.
        idle();
        panel.backButton.performClick();

        // Setting scene 1 on the gimbal directly lets the reset be seen bringing it back to 0.
        gimbal.scene = 1;
        // Row 4 is the tools stage; its item 5 sends a CALIBRATION frame, whose byte 3 must be 6.
        open(panel, 4).listView.performItemClick(null, 5, 5);
        byte[] reset = gimbal.awaitCommand(GimbalProtocol.CALIBRATION, 2000);
        assertEquals(6, reset[3]);
        assertEquals(0, gimbal.scene);

        // Back closes the panel and clears the button's selection without finishing the screen.
        activity.onBackPressed();
        assertEquals(View.GONE, panel.getVisibility());
        assertFalse(activity.gimbalButton.isSelected());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void cameraPanelSetsThePanoQualityAndClosesOnBack() {
        // Opening the camera panel leaves the gimbal panel hidden.
        activity.cameraButton.performClick();
        CAPLPCameraSetView panel = activity.findViewById(R.id.lp_camera_set_view);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.lp_gimbal_set_view).getVisibility());

        // Row 0 opens the quality stage; item 0 sets ShootConfig quality 0 and marks only that
        // item selected.
        panel.listView.performItemClick(null, 0, 0);
        idle();
        CAPLPSecondGimbalStageView quality = (CAPLPSecondGimbalStageView) panel.stageView.currentStage;
        quality.listView.performItemClick(null, 0, 0);
        assertEquals(0, ShootConfig.getInstance().getQuality());
        assertTrue(quality.items.get(0).selected);
        assertFalse(quality.items.get(2).selected);
        // After back, the quality row's summary reads Fast for quality 0.
        panel.backButton.performClick();
        assertEquals("Fast", panel.listView.panoQualityItem.summary);

        activity.onBackPressed();
        assertEquals(View.GONE, panel.getVisibility());
    }
}
