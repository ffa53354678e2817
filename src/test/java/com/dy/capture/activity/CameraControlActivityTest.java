/*
 * Exercises CameraControlActivity through ScreenRig: opening, mode switching on the wheel, the
 * photo countdown, video recording with pause and clip merging, and camera switching. Each test
 * keeps its rig in the field so tearDown can close the screen; a test that closes the screen
 * itself sets the field to null. Where Robolectric produces no media, the tests supply it: a JPEG
 * handed to the camera listener, and extractor tracks for each clip uri. Work sent to ThreadPools
 * is finished through drainPool before results are read.
 */
package com.dy.capture.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaFormat;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import app.camera.Camera2Impl;
import app.camera.HighSpeedCamera;
import app.capture.SoundPlayer;
import app.capture.control.CameraModeController.CaptureMode;
import app.capture.control.CameraPrefs;
import app.capture.dialog.BleConnectDialog;
import app.capture.dialog.GuideDialog;
import app.media.ThreadPools;
import app.res.R;

import ble.service.AppConfig;
import cap.playback.CAPPlaybackMainActivity;
import cap.playback.GalleryStore;

import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class CameraControlActivityTest {
    private ScreenRig rig;

    @After
    public void tearDown() {
        // Null when a test has already closed its screen itself, which avoids a second destroy.
        if (rig != null) {
            rig.controller.pause().stop().destroy();
            // Idling after destroy lets posted teardown work run before the next test begins.
            rig.idle();
        }
    }

    /**
     * Job 1: the screen opens on the camera preview with one controller for all views; on first
     * run the home guide shows, and only once it is dismissed is Bluetooth checked: off asks to
     * enable it, and when it comes on unconnected the connect dialog shows; closing the screen
     * lets go of the dialog's views.
     */
    @Test
    public void opensWithGuideThenChecksBluetooth() {
        rig = new ScreenRig(false);
        CameraControlActivity activity = rig.activity;
        // One cameraController instance is shared by the right control view and the touch view.
        assertTrue(activity.cameraView.isPreviewReady());
        assertSame(activity.cameraController, activity.rightControlView.cameraController);
        assertSame(activity.cameraController, activity.pingTouchView.cameraController);
        // Without high-speed video the wheel offers no slow mode.
        assertEquals(6, activity.rightControlView.wheelAdapter.getItemsCount());

        // The guide dialog is up, and no request has been started yet, so the Bluetooth check
        // waits for the guide to be dismissed.
        assertTrue(ShadowDialog.getLatestDialog() instanceof GuideDialog);
        assertEquals(null, shadowOf(activity).getNextStartedActivityForResult());
        activity.guideDialog.dismiss();
        rig.idle();
        // After dismissal, the first started-for-result request asks to enable Bluetooth, and the
        // connect dialog is not shown yet.
        ShadowActivityResult request = new ShadowActivityResult(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, request.intent.getAction());
        assertFalse(BleConnectDialog.getInstance().isShowing());

        // Feeding back RESULT_OK and idling makes the connect dialog appear.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent());
        rig.idle();
        assertTrue(BleConnectDialog.getInstance().isShowing());
        // Closing the screen lets go of the dialog's views.
        rig.controller.pause().stop().destroy();
        // Cleared so tearDown skips this already destroyed screen.
        rig = null;
        assertNull(BleConnectDialog.getInstance().contentView);
    }

    /**
     * Job 2: the wheel switches through the seven modes (slow is offered while the camera can
     * shoot high-speed video), and the controls follow.
     */
    @Test
    @Config(shadows = HighSpeedCamera.class)
    public void wheelSwitchesModes() {
        // The brand is set before the screen is built, together with the HighSpeedCamera shadow
        // from the test's config.
        ShadowBuild.setBrand("huawei");
        rig = new ScreenRig(true, new int[]{0, 9});
        CameraControlActivity activity = rig.activity;
        // Seven wheel items here, against six when the camera has no high-speed video; the screen
        // starts in video mode.
        assertEquals(7, activity.rightControlView.wheelAdapter.getItemsCount());
        assertEquals(CaptureMode.MODE_VIDEO, activity.cameraController.mode);

        // Each mode's ordinal is used as its wheel position; the animated move runs during idle.
        for (CaptureMode mode : CaptureMode.values()) {
            activity.rightControlView.wheelView.setCurrentItem(mode.ordinal(), true);
            rig.idle();
            assertEquals(mode, activity.cameraController.mode);
            View item = activity.rightControlView.wheelView.getChildAt(mode.ordinal());
            assertSame(Typeface.DEFAULT_BOLD, ((TextView) item.findViewById(R.id.vertical_wheel_text)).getTypeface());
            boolean slow = mode == CaptureMode.MODE_SLOW;
            // The switch button is invisible only in slow mode, photoMode holds only for pano and
            // photo, the timelapse view shows only in timelapse, and the wheel is disabled only in
            // template mode.
            assertEquals(slow ? View.INVISIBLE : View.VISIBLE, activity.findViewById(R.id.siv_switch).getVisibility());
            assertEquals(mode == CaptureMode.MODE_PANO || mode == CaptureMode.MODE_PHOTO, activity.cameraController.photoMode);
            assertEquals(mode == CaptureMode.MODE_TIMELAPSE, activity.timeLapseView.getVisibility() == View.VISIBLE);
            assertEquals(mode != CaptureMode.MODE_TEMPLATE, activity.rightControlView.wheelView.isEnabled());
        }
    }

    /**
     * Job 3: in photo mode the shutter runs the countdown chosen in the left settings, then the
     * still is taken; the picture flashes the screen, plays the shutter sound, is saved in the
     * app's DCIM folder and shows on the gallery button.
     */
    @Test
    public void photoWithCountdownIsSavedAndShownOnGalleryButton() {
        GalleryStore store = Robolectric.setupContentProvider(GalleryStore.class, "media");
        rig = new ScreenRig(true);
        CameraControlActivity activity = rig.activity;
        // The wheel moves to photo, then siv_photo opens the settings where the 3 s countdown is
        // chosen and stored.
        activity.rightControlView.wheelView.setCurrentItem(CaptureMode.MODE_PHOTO.ordinal(), true);
        rig.click(R.id.siv_photo);
        ((RadioButton) activity.findViewById(R.id.rb_count_3s)).setChecked(true);
        assertEquals(3, CameraPrefs.getCountdown(activity));

        // The shutter shows 3 and locks the wheel while counting down.
        rig.click(R.id.siv_camera_button);
        TextView countdown = activity.findViewById(R.id.tv_countdown);
        assertEquals(View.VISIBLE, countdown.getVisibility());
        assertEquals("3", countdown.getText().toString());
        assertFalse(activity.rightControlView.wheelView.isEnabled());
        // At 2900 ms the text reads 1; 200 ms later, at 3100 ms, the countdown is hidden and the
        // wheel is unlocked.
        rig.advance(2900);
        assertEquals("1", countdown.getText().toString());
        rig.advance(200);
        assertEquals(View.GONE, countdown.getVisibility());
        assertTrue(activity.rightControlView.wheelView.isEnabled());

        // Robolectric's camera captures no pixels, so the JPEG is handed in where the camera
        // delivers it.
        activity.cameraView.cameraImpl.listener.onPictureTaken(ScreenRig.jpeg());
        // The flash overlay is at alpha 0.3 right after delivery, before any idle.
        assertEquals(0.3f, activity.flashOverlay.getAlpha(), 0.01f);
        rig.idle();
        // The shadow pool is told the shutter sound finished loading, and the check shows it was
        // played.
        shadowOf(SoundPlayer.soundPool).notifyResourceLoaded(R.raw.shutter_1, true);
        assertTrue(shadowOf(SoundPlayer.soundPool).wasResourcePlayed(R.raw.shutter_1));
        // Exactly one image is saved, and values.get(0), the store's first insert, has the
        // relative path DCIM/Clipcam.
        List<Uri> pictures = store.itemsOf(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        assertEquals(1, pictures.size());
        assertEquals("DCIM/Clipcam", store.values.get(0).getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
        ImageView gallery = activity.findViewById(R.id.siv_media);
        // The gallery button now shows a bitmap.
        assertTrue(gallery.getDrawable() instanceof BitmapDrawable);
    }

    /**
     * Job 4: the shutter records, the pause button pauses and resumes, and the shutter stops; the
     * two clips are merged into one video (or kept apart when they can't be read). A timer shows
     * while recording, back is refused, and the volume keys go to the camera only while the
     * gimbal is linked.
     */
    @Test
    public void videoRecordsPausesResumesAndMergesClips() throws Exception {
        GalleryStore store = Robolectric.setupContentProvider(GalleryStore.class, "media");
        rig = new ScreenRig(true);
        CameraControlActivity activity = rig.activity;
        // Cast to reach its MediaRecorder and the uri of the clip being recorded.
        Camera2Impl camera = (Camera2Impl) activity.cameraView.cameraImpl;
        assertEquals(CaptureMode.MODE_VIDEO, activity.cameraController.mode);
        // From here frames run only when the test moves the clock, so the record timer's ticks
        // and the frames they ask for can't keep each other going inside one idle().
        ShadowChoreographer.setPaused(true);

        // The shutter starts recording and shows the timer row and the pause button; the first
        // clip's uri is kept.
        rig.click(R.id.siv_camera_button);
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(camera.mediaRecorder).getState());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_record_view).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.siv_record_pause).getVisibility());
        Uri first = camera.videoUri;
        // Back is refused with a toast while recording.
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.stop_recording_first), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // The volume key is not consumed while disconnected and is consumed once AppConfig reports
        // STATE_CONNECTED. The state is put back because AppConfig is a shared instance.
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        AppConfig.getInstance().connectionState = BluetoothProfile.STATE_CONNECTED;
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        AppConfig.getInstance().connectionState = BluetoothProfile.STATE_DISCONNECTED;

        // The shutter ignores presses within 2 s of the last one, by the wall clock.
        activity.cameraController.lastSwitchTime = 0;
        // Pausing leaves the camera not busy and activates the pause button; resuming makes it
        // busy again with a new clip uri.
        rig.click(R.id.siv_record_pause);
        assertFalse(activity.cameraController.isCameraBusy());
        assertTrue(activity.findViewById(R.id.siv_record_pause).isActivated());
        activity.cameraController.lastSwitchTime = 0;
        rig.click(R.id.siv_record_pause);
        assertTrue(activity.cameraController.isCameraBusy());
        Uri second = camera.videoUri;

        // Robolectric's recorder writes no frames, so each clip's samples are given to the
        // extractor that reads it back.
        MediaFormat format = MediaFormat.createVideoFormat("video/avc", 64, 36);
        // Each clip's uri is given a three-byte track, so the extractor can read both clips during
        // the merge.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(activity, first, null), format, new byte[]{1, 2, 3});
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(activity, second, null), format, new byte[]{4, 5, 6});
        activity.cameraController.lastSwitchTime = 0;
        // Stopping queues the merge on ThreadPools, and drainPool waits for it to finish.
        rig.click(R.id.siv_camera_button);
        rig.drainPool();

        List<Uri> videos = store.itemsOf(MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        // One video remains, and it is neither clip, so the merged file replaced both; the uri
        // list is emptied and the controls are restored.
        assertEquals(1, videos.size());
        assertFalse(videos.contains(first) || videos.contains(second));
        assertTrue(activity.cameraController.recordedUris.isEmpty());
        assertEquals(View.GONE, activity.findViewById(R.id.siv_record_pause).getVisibility());
        assertTrue(activity.rightControlView.wheelView.isEnabled());

        // Clips that can't be read are not merged, and then both stay as they were saved.
        activity.cameraController.lastSwitchTime = 0;
        rig.click(R.id.siv_camera_button);
        activity.cameraController.lastSwitchTime = 0;
        rig.click(R.id.siv_record_pause);
        activity.cameraController.lastSwitchTime = 0;
        rig.click(R.id.siv_record_pause);
        activity.cameraController.lastSwitchTime = 0;
        rig.click(R.id.siv_camera_button);
        rig.drainPool();
        assertEquals(3, store.itemsOf(MediaStore.Video.Media.EXTERNAL_CONTENT_URI).size());
        assertTrue(activity.cameraController.recordedUris.isEmpty());
    }

    /**
     * Job 4: a clip recorded while the last two are being merged stays a video of its own.
     */
    @Test
    public void clipRecordedDuringMergeIsKept() throws Exception {
        GalleryStore store = Robolectric.setupContentProvider(GalleryStore.class, "media");
        rig = new ScreenRig(true);
        CameraControlActivity activity = rig.activity;
        Camera2Impl camera = (Camera2Impl) activity.cameraView.cameraImpl;
        ShadowChoreographer.setPaused(true);
        MediaFormat format = MediaFormat.createVideoFormat("video/avc", 64, 36);
        // Record, pause, resume: the first clip is saved, the second is recording.
        for (int id : new int[]{R.id.siv_camera_button, R.id.siv_record_pause, R.id.siv_record_pause}) {
            activity.cameraController.lastSwitchTime = 0;
            rig.click(id);
        }
        // Both clips get readable tracks, so the queued merge can succeed.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(activity, activity.cameraController.recordedUris.get(0), null), format, new byte[]{1});
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(activity, camera.videoUri, null), format, new byte[]{2});
        // The pool's three threads are held, so the merge waits while the next clip is recorded.
        CountDownLatch gate = new CountDownLatch(1);
        for (int i = 0; i < 3; i++) {
            // Each task blocks on the gate, so the merge queued next cannot start until the gate
            // opens.
            ThreadPools.executor.execute(() -> {
                try {
                    gate.await();
                } catch (InterruptedException e) {
                }
            });
        }
        // Stop (the merge is queued), record anew, stop.
        for (int i = 0; i < 2; i++) {
            // The first click stops and queues the merge, and the second click starts the third
            // clip.
            activity.cameraController.lastSwitchTime = 0;
            rig.click(R.id.siv_camera_button);
        }
        Uri third = camera.videoUri;
        activity.cameraController.lastSwitchTime = 0;
        rig.click(R.id.siv_camera_button);
        // The third clip is stopped before the gate opens, so it is recorded while the merge is
        // still waiting.
        gate.countDown();
        rig.drainPool();

        List<Uri> videos = store.itemsOf(MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        // Two videos remain: the merged one and the third clip, which was kept on its own.
        assertEquals(2, videos.size());
        assertTrue(videos.contains(third));
    }

    /**
     * Job 5: the switch button turns to the front camera, which the next screen opens with; the
     * gallery button opens the playback screen.
     */
    @Test
    public void switchesCameraKeepsFacingAndOpensGallery() {
        rig = new ScreenRig(true);
        CameraControlActivity activity = rig.activity;
        // The screen opens on the back camera; the switch moves it to the front camera and stores
        // camera id 1.
        assertFalse(activity.cameraView.isFacingFront());
        rig.click(R.id.siv_switch);
        assertTrue(activity.cameraView.isFacingFront());
        assertEquals("1", CameraPrefs.getCameraId(activity));

        // The media button starts CAPPlaybackMainActivity.
        rig.click(R.id.siv_media);
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        assertEquals(CAPPlaybackMainActivity.class.getName(), gallery.getComponent().getClassName());

        // A fresh screen opens on the front camera because the stored id outlives the first
        // screen.
        rig.controller.pause().stop().destroy();
        rig = new ScreenRig(true);
        assertTrue(rig.activity.cameraView.isFacingFront());
    }

    /**
     * A started activity's request, read once.
     */
    static class ShadowActivityResult {
        /**
         * Only the intent is kept from the request.
         */
        final Intent intent;

        /**
         * Copies the intent out of Robolectric's IntentForResult.
         */
        ShadowActivityResult(org.robolectric.shadows.ShadowActivity.IntentForResult result) {
            this.intent = result.intent;
        }
    }
}
