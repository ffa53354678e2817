/*
 * Drives the story-template mode of the camera screen end to end: picking a template, recording
 * its clips, exporting them with music, and leaving the screen midway. Each test builds its own
 * ScreenRig, stubs media player durations and a 1080p camcorder profile, and registers Store as
 * the media provider so it can read back what the app saved and count how often files were opened.
 * Dialogs are found through the fragment manager and clicked in their own windows; tearDown then
 * ends the activity the test built.
 */
package com.dy.capture.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.app.Fragment;
import android.content.ContentValues;
import android.media.CamcorderProfile;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.TextView;

import com.dy.capture.view.TemplateModeView;

import app.camera.MediaStoreProvider;
import app.capture.control.CameraModeController.CaptureMode;
import app.capture.dialog.StoryPreviewDialog;
import app.capture.dialog.StorySelectDialog;
import app.capture.dialog.TwoButtonDialog;
import app.res.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mp4parser.muxer.Movie;
import org.mp4parser.muxer.Track;
import org.mp4parser.muxer.container.mp4.MovieCreator;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;

@RunWith(RobolectricTestRunner.class)
public class StoryTemplateTest {
    private ScreenRig rig;

    @After
    public void tearDown() {
        // The activity is taken through pause, stop and destroy in order, and idle runs what those
        // steps posted.
        rig.controller.pause().stop().destroy();
        rig.idle();
    }

    /**
     * The media store, noting the last entry it made.
     */
    public static class Store extends MediaStoreProvider {
        /**
         * The uri of the most recent insert; the full test reads the exported video back through
         * it.
         */
        Uri last;
        /**
         * Counts every openFile call, for reading as well as writing, so a test can see how often
         * the export opened the clips.
         */
        int opened;

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return last = super.insert(uri, values);
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            opened++;
            return super.openFile(uri, mode);
        }
    }

    /**
     * Story templates: mode 6 opens the picker; start shows the template's clips, each recorded in
     * turn for its length; generate joins them under the template's music, and the saved dialog's
     * ok clears busy and opens the picker again, whose exit returns the wheel.
     */
    @Test
    public void recordsTemplateClipsAndSavesThemWithMusic() throws Exception {
        // Registers Store under the "media" authority, so the app's content resolver calls reach
        // this instance.
        Store store = Robolectric.setupContentProvider(Store.class, "media");
        // Every media player reports a 14000 ms duration.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(14000, 0));
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_1080P, ShadowCamcorderProfile.createProfile(
                0, CamcorderProfile.QUALITY_1080P, 2, 2, 20000000, 30, 1920, 1080, 3, 128000, 48000, 2));
        rig = new ScreenRig(true);
        CameraControlActivity activity = rig.activity;
        // Wheel item 5 is the template mode, as the next assertion checks.
        activity.rightControlView.wheelView.setCurrentItem(5, true);
        rig.idle();
        assertEquals(CaptureMode.MODE_TEMPLATE, activity.cameraController.mode);
        assertTrue(TemplateModeView.busy);

        StorySelectDialog select = shown(StorySelectDialog.class);
        click(select, R.id.rb_template_youxian);
        click(select, R.id.btn_start);
        TemplateModeView template = activity.cameraController.templateModeView;
        assertFalse(TemplateModeView.busy);
        // Five clips, the first shown as "1.4", which is lengths[0] = 1400 ms given in seconds.
        assertEquals(5, template.radioGroup.getChildCount());
        assertEquals("1.4", ((TextView) template.radioGroup.getChildAt(0)).getText().toString());
        // The device makes the template video's surface.
        SurfaceHolder holder = shadowOf(template.surfaceView).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : shadowOf(template.surfaceView).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }

        // Each clip's length in milliseconds, in the template's order; the loop checks that
        // currentIndex moves on one clip at a time.
        int[] lengths = {1400, 1800, 2000, 3100, 5000};
        for (int i = 0; i < lengths.length; i++) {
            assertEquals(i, template.currentIndex);
            assertEquals(lengths[i], template.getCurrentRecordTime());
            // The shutter takes no press within two seconds (of the wall clock) of the last one.
            Thread.sleep(Math.max(0, activity.cameraController.lastSwitchTime + 2100 - System.currentTimeMillis()));
            rig.click(R.id.siv_camera_button);
            // Running the clock on by the clip's length lets the recording's timed stop come due
            // and its preview dialog show.
            rig.advance(lengths[i]);
            StoryPreviewDialog preview = shown(StoryPreviewDialog.class);
            assertTrue(TemplateModeView.busy);
            // What the recorder wrote into the new video: a one-second clip.
            try (InputStream in = activity.getResources().openRawResource(R.raw.shishang);
                 OutputStream out = activity.getContentResolver().openOutputStream(preview.videoUri)) {
                // Written through Store to the preview's uri, so each clip holds one second of
                // video whatever its template length.
                in.transferTo(out);
            }
            // Ok keeps the clip; the next round expects the index to have moved on.
            click(preview, R.id.btn_ok);
            assertFalse(TemplateModeView.busy);
        }
        // The generate button shows only after the fifth clip is kept.
        assertEquals(View.VISIBLE, template.generateButton.getVisibility());

        template.generateButton.performClick();
        // The export runs on the app's thread pool, so the test waits for it and then runs what it
        // posted back.
        rig.drainPool();
        assertNull(activity.cameraController.templateModeView);
        TwoButtonDialog saved = shown(TwoButtonDialog.class);
        assertEquals(activity.getString(R.string.save_success), saved.messageView.getText().toString());
        assertTrue(TemplateModeView.busy);

        // The saved video: the five clips' pictures, under the template's music cut to their length.
        File copy = File.createTempFile("story", ".mp4");
        try (InputStream in = activity.getContentResolver().openInputStream(store.last)) {
            Files.copy(in, copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        Movie movie = MovieCreator.build(copy.getPath());
        // The picture track comes first, then the sound track.
        assertEquals(2, movie.getTracks().size());
        Track picture = movie.getTracks().get(0);
        Track music = movie.getTracks().get(1);
        assertEquals("vide", picture.getHandler());
        // Five clips of one second each give 5.0 s, not the 13.3 s the template lengths add up to;
        // seconds divides duration by timescale, so 450000 at a timescale of 90000 is 5.0.
        assertEquals(5.0, seconds(picture), 0.01);
        assertEquals("soun", music.getHandler());
        // The music gets a looser tolerance than the picture, 0.2 s instead of 0.01 s.
        assertEquals(5.0, seconds(music), 0.2);
        // The template's music is left in the app's files directory under the template's name.
        assertTrue(new File(activity.getFilesDir(), "youxian.aac").length() > 0);

        click(saved, R.id.lp_dialog_right_btn);
        assertFalse(TemplateModeView.busy);
        click(shown(StorySelectDialog.class), R.id.siv_exit);
        // Exiting the picker brings the wheel to item 1 and the camera back to photo mode.
        assertEquals(1, activity.rightControlView.wheelView.getCurrentItem());
        assertEquals(CaptureMode.MODE_PHOTO, activity.cameraController.mode);
    }

    /**
     * Leaving the screen before the template video's surface came up takes the template away.
     */
    @Test
    public void templateLeftBeforeItsSurfaceCameUp() {
        startTemplate(R.id.rb_template_youxian);
        // Paused without surfaceCreated ever being called on the template's surface.
        rig.controller.pause();
        assertNull(rig.activity.cameraController.templateModeView);
        // Resumed again so tearDown's pause, stop and destroy run from the resumed state.
        rig.controller.resume();
    }

    /**
     * A template clip the export can't read (the recorder wrote nothing) is exported once.
     */
    @Test
    public void unreadableClipIsExportedOnce() throws Exception {
        Store store = Robolectric.setupContentProvider(Store.class, "media");
        TemplateModeView template = startTemplate(R.id.rb_template_shishang);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(template.surfaceView).getFakeSurfaceHolder();
        StoryPreviewDialog preview = recordClip(holder);
        // Taken after recording, so the recorder's own opening of the clip is not counted.
        int opened = store.opened;
        click(preview, R.id.btn_ok);
        // Waits up to about 500 ms for two more opens, long enough for repeated exports to show;
        // the assertion then requires exactly one.
        for (int i = 0; i < 50 && store.opened < opened + 3; i++) {
            Thread.sleep(10);
        }
        assertEquals(opened + 1, store.opened);
    }

    /**
     * A clip still in preview when the screen is left, which takes the template away, is answered
     * on return without a crash.
     */
    @Test
    public void clipPreviewAnsweredAfterLeavingTheScreen() throws Exception {
        Robolectric.setupContentProvider(Store.class, "media");
        TemplateModeView template = startTemplate(R.id.rb_template_shishang);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(template.surfaceView).getFakeSurfaceHolder();
        StoryPreviewDialog preview = recordClip(holder);
        // Leaving the screen takes the video's surface down, then the template.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            // Done by hand before pausing, in the order the device would: the surface goes first,
            // then the screen is left.
            callback.surfaceDestroyed(holder);
        }
        rig.controller.pause().resume();
        rig.idle();
        // The dialog stays shown across the pause and resume; cancel is answered with the template
        // already gone.
        click(preview, R.id.btn_cancel);
        assertFalse(TemplateModeView.busy);
    }

    /**
     * The template's video surface made, one clip recorded: its preview dialog.
     */
    private StoryPreviewDialog recordClip(ShadowSurfaceView.FakeSurfaceHolder holder) throws InterruptedException {
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        // Same two-second shutter margin as in the full test, measured from the last switch.
        Thread.sleep(Math.max(0, rig.activity.cameraController.lastSwitchTime + 2100 - System.currentTimeMillis()));
        rig.click(R.id.siv_camera_button);
        // 2100 ms of clock lets the clip's recording end and its preview dialog show.
        rig.advance(2100);
        return shown(StoryPreviewDialog.class);
    }

    /**
     * The story picker opened from the wheel, this template started.
     */
    private TemplateModeView startTemplate(int templateId) {
        // The same media player and camcorder stubs as the full test, set before the rig, because
        // the rig starts the activity.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(14000, 0));
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_1080P, ShadowCamcorderProfile.createProfile(
                0, CamcorderProfile.QUALITY_1080P, 2, 2, 20000000, 30, 1920, 1080, 3, 128000, 48000, 2));
        // Kept in the field so tearDown ends this activity.
        rig = new ScreenRig(true);
        rig.activity.rightControlView.wheelView.setCurrentItem(5, true);
        rig.idle();
        StorySelectDialog select = shown(StorySelectDialog.class);
        click(select, templateId);
        click(select, R.id.btn_start);
        return rig.activity.cameraController.templateModeView;
    }

    private static double seconds(Track track) {
        // Duration in the track's own time units divided by units per second; 300 units at a
        // timescale of 60 is 5.0 s.
        return (double) track.getDuration() / track.getTrackMetaData().getTimescale();
    }

    /**
     * The dialog of this type now showing.
     */
    private <T extends DialogFragment> T shown(Class<T> type) {
        T found = null;
        for (Fragment fragment : rig.activity.getFragmentManager().getFragments()) {
            // Fragments already removed can still be listed, so only added ones count; if several
            // match, the last one wins.
            if (type.isInstance(fragment) && fragment.isAdded()) {
                found = type.cast(fragment);
            }
        }
        // The type's simple name becomes the failure message.
        assertNotNull(type.getSimpleName(), found);
        return found;
    }

    private void click(DialogFragment dialog, int id) {
        // Dialog views live in the dialog's own window, not in the activity's view tree, so they
        // are looked up there.
        dialog.getDialog().findViewById(id).performClick();
        rig.idle();
    }
}
