/*
 * Runs panoramas on the preview screen. The test gimbal presses its button and reports panorama
 * points, while a receiver overwrites each saved photo with a real JPEG, so the panorama has
 * pixels to read. Native graphics mode makes Bitmap encoding and decoding real.
 * PanoPresenter.state is static, so tearDown resets it to NONE; otherwise a test's end state would
 * carry into the next test. Delayed presenter shots fire only when the test moves the fake
 * main-looper clock.
 */
package cap.phone.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import app.camera.CameraManager2;
import app.camera.MediaStoreProvider;
import app.device.gimbal.command.GimbalProtocol;
import app.gimbal.AppController;
import app.media.PhotoMode;
import app.panorama.PanoPresenter;
import app.panorama.PanoState;
import ble.service.LinkRig;
import cap.phone.pano.CAPLPPanoDisplayer;
import com.dy.baseus.R;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import standin.gimbal.StandInGimbal;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PanoramaTest {
    /**
     * Paths of the saved shots, in save order; its size also picks the colour of the next picture.
     */
    private final List<String> shots = new ArrayList<>();
    private ActivityController<CAPLPPreviewActivity> controller;
    private CAPLPPreviewActivity activity;
    private CAPLPPanoDisplayer displayer;
    private StandInGimbal gimbal;

    @Before
    public void setUp() throws InterruptedException {
        LinkRig.setUp();
        // The media provider is registered under the media authority before the screen opens, so
        // photo saves have a store.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        gimbal = new StandInGimbal("Acme BC02", "AA:BB:CC:DD:EE:07");
        controller = PreviewRig.open();
        activity = controller.get();
        displayer = activity.findViewById(R.id.lp_pano_displayer);
        AppController.getInstance().connect(gimbal.address);
        idle();
        assertNotNull(gimbal.awaitCommand(GimbalProtocol.STATUS_QUERY, 2000));
        idle();
        // Robolectric's camera takes empty JPEGs: each saved shot gets a real picture (a colour
        // band) before the panorama reads it. Registered first, so it runs before the presenter.
        activity.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The broadcast's path extra is the saved file, which is overwritten with an 80x60
                // JPEG at quality 90.
                String path = intent.getStringExtra("path");
                Bitmap shot = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
                // Shots differ in red only: the first gets 0, the second 40, and so on, so
                // neighbouring pictures never match.
                shot.eraseColor(Color.rgb(40 * shots.size(), 100, 200));
                try (FileOutputStream out = new FileOutputStream(path)) {
                    shot.compress(Bitmap.CompressFormat.JPEG, 90, out);
                } catch (IOException e) {
                    // A failed write is turned into an AssertionError so the test fails instead of
                    // going on with an empty file.
                    throw new AssertionError(e);
                }
                // The path is recorded only after the file is written, so a size check means the
                // picture is already in place.
                shots.add(path);
            }
        }, new IntentFilter(CameraManager2.ACTION_PHOTO_SAVED), Context.RECEIVER_NOT_EXPORTED);
    }

    @After
    public void tearDown() {
        PreviewRig.close(controller);
        LinkRig.tearDown();
        // Resets the static state that the next test would otherwise inherit.
        PanoPresenter.state = PanoState.NONE;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The gimbal is at the next point of a panorama of this many shots: the presenter shoots half a second later. */
    private void nextPoint(int shots) {
        // Has the gimbal report a point, idles to deliver it, and then moves the fake clock 600
        // ms, past the 500 ms delay, so the shot fires.
        gimbal.startPano(shots);
        idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /**
     * The gimbal's short press saves a picture of the preview; its pano packet with 8 shots runs
     * one 330-degree panorama, the overlay shows the progress and then the stitched result, and
     * its cancel closes it.
     */
    @Test
    public void gimbalPressTakesAPictureAndItsPanoPacketRunsA330Panorama() throws InterruptedException {
        // Polls up to 100 times, idling every 50 ms, until the receiver records the press's photo.
        gimbal.pressButton(1);
        for (int i = 0; i < 100 && shots.isEmpty(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertEquals(1, shots.size());
        assertTrue(new File(shots.get(0)).getName().startsWith("CAP_"));
        // Cleared so the panorama's shot count starts from zero.
        shots.clear();

        // The first point starts the task: state becomes PANO_TAKING, an 8-shot panorama takes
        // type P_330, and one shot is taken.
        nextPoint(8);
        assertEquals(PanoState.PANO_TAKING, PanoPresenter.state);
        assertEquals(PhotoMode.P_330, activity.panoPresenter.task.panoType);
        assertEquals(1, shots.size());
        // Seven more points give 8 shots, with the progress bar at its full 10000.
        for (int i = 1; i < 8; i++) {
            nextPoint(8);
        }
        assertEquals(8, shots.size());
        assertEquals(10000, displayer.progressBar.getProgress());

        // The result is awaited for up to 200 polls at 20 ms intervals, idling on each, until the
        // state becomes PANO_DISPLAYING.
        for (int i = 0; i < 200 && PanoPresenter.state != PanoState.PANO_DISPLAYING; i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals(PanoState.PANO_DISPLAYING, PanoPresenter.state);
        assertEquals(View.VISIBLE, displayer.getVisibility());
        assertEquals(View.VISIBLE, displayer.displayLayout.getVisibility());
        Bitmap pano = displayer.imageView.getBitmap();
        assertNotNull(pano);
        // The result must be a strip more than six times wider than it is tall.
        assertTrue(pano.getWidth() > 6 * pano.getHeight());

        // Cancel hides the overlay and returns the state to NONE.
        displayer.findViewById(R.id.lp_pano_cancle_iv).performClick();
        assertEquals(View.GONE, displayer.getVisibility());
        assertEquals(PanoState.NONE, PanoPresenter.state);
    }

    /** A tap on the panorama's cancel tells its listener once. */
    @Test
    public void cancelTapNotifiesOnce() {
        // A one-element array lets the lambda count taps; any second call would make the count 2.
        int[] cancels = {0};
        displayer.setListener(() -> cancels[0]++);
        // The overlay is shown before the tap so its cancel view can be clicked.
        displayer.show();
        displayer.findViewById(R.id.lp_pano_cancle_iv).performClick();
        assertEquals(1, cancels[0]);
    }

    @Test
    public void startingAgainWhileTakingCancelsTheCapture() throws InterruptedException {
        nextPoint(5);
        assertEquals(1, shots.size());

        // Starting a P_180 panorama while the 5-shot one is taking clears the task and the state
        // right away.
        activity.panoPresenter.startPano(PhotoMode.P_180, true);
        assertEquals(PanoState.NONE, PanoPresenter.state);
        assertNull(activity.panoPresenter.task);
        byte[] stop = null;
        // Polls up to 100 times at 10 ms intervals over all received frames for a PANO frame whose
        // byte 3 is 2, keeping the last match.
        for (int i = 0; i < 100 && stop == null; i++) {
            for (byte[] frame : gimbal.received()) {
                if ((frame[2] & 0xff) == GimbalProtocol.PANO && frame[3] == 2) {
                    stop = frame;
                }
            }
            Thread.sleep(10);
        }
        assertNotNull(stop);
    }
}
