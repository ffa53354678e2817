/*
 * Runs one panorama as a queue of target points, one saved photo per point, then a single stitch.
 * The presenter sets the listener and calls startNextPoint, and each capture comes through
 * startCapture. Each saved path arrives through onImageSaved, which advances the queue; once it
 * holds as many paths as points, it starts stitchThread. That thread stitches with ImagesStitch,
 * tags the result with its projection type, inserts it into the MediaStore and reports the Uri or
 * error code to the listener. The presenter reads the static stitching flag to refuse a new shoot
 * during a stitch.
 */
package app.panorama;

import android.app.Dialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;

import com.lerp.pano.ImagesStitch;

import app.camera.CameraManager2;
import app.data.ShootConfig;
import app.data.shoot.ShootEvent;
import app.dialog.SaveDialogs;
import app.ids.StringIds;
import app.log.Logger;
import app.media.MediaStoreHelper;
import app.media.MediaFiles;
import app.media.PhotoMode;
import app.ui.ConfigStore;
import app.util.PrefsHelper;
import app.util.meta.MetaKey;
import app.util.meta.MetaKeys;
import app.util.meta.MetaWriter;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;

public class PanoStitchTask {
    /**
     * Points not yet shot; the head is the current one and is removed when its photo is saved.
     */
    public LinkedList<PanoPoint> pendingPoints;
    public PanoPresenter presenter;
    public final long startTime;
    public String outputPath;
    public PhotoMode panoType;
    public PanoTaskListener listener;
    /**
     * Total number of points, which is also the count of saved paths that starts the stitch.
     */
    public int pointCount;
    public ArrayList<String> savedPaths;
    public String[] imagePaths;
    /**
     * Static, so it is set for the whole process while any task stitches.
     */
    public static boolean stitching;

    public PanoStitchTask(PanoPresenter presenter, PhotoMode panoType, PanoPoint[] points, int performance) {
        new Handler();
        this.presenter = presenter;
        this.panoType = panoType;
        pendingPoints = new LinkedList<>();
        savedPaths = new ArrayList<>();
        for (PanoPoint point : points) {
            pendingPoints.add(point);
        }
        pointCount = points.length;
        startTime = System.currentTimeMillis();
    }

    /**
     * A Thread can be started only once, so each task stitches at most once; imagePaths and
     * outputPath are written before start(), which makes them visible here.
     */
    public Thread stitchThread = new Thread(new Runnable() {
        @Override
        public void run() {
            stitching = true;
            // Quality is read from ShootConfig at stitch time: 0 gives seam ratio 0.5, 1 gives
            // 0.8, and any other value gives 1.0.
            final int performance = ShootConfig.getInstance().getQuality();
            float seamRatio;
            switch (performance) {
                case 0:
                    seamRatio = 0.5f;
                    break;
                case 1:
                    seamRatio = 0.8f;
                    break;
                default:
                    seamRatio = 1.0f;
            }

            final int[] result = ImagesStitch.stitchImages(imagePaths, outputPath, 0, 0, 0.18f, 0.18f, 50, seamRatio, 0);
            // Cleared before the result is handled, so after a failed stitch the presenter can
            // start again.
            stitching = false;

            // A result[0] of 0 is success; any other value is handed to onError.
            if (result[0] == 0) {
                File file = new File(outputPath);

                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(file.getAbsolutePath(), options);

                HashMap<MetaKey, Object> map = new HashMap<>();
                // Stores the mode's enum name as the projection type in the file's metadata.
                map.put(MetaKeys.PROJECTION_TYPE, panoType.toString());
                MetaWriter.writeMetadata(file, map);

                if (listener != null) {
                    // The file is inserted into the MediaStore and the working copy deleted before
                    // the Uri is reported; with no listener, as after cancel, the file stays where
                    // it was written.
                    Uri uri = MediaStoreHelper.insertImageFromFile(presenter.getActivity().getContentResolver(), outputPath);
                    new File(outputPath).delete();
                    listener.onComplete(uri);
                }

                if (shouldAskSave()) {
                    SaveDialogs.getInstance().showDialog(StringIds.lp_pano_save_ori_title, StringIds.lp_pano_save_ori_content, StringIds.app_cancel, StringIds.lp_pano_save_ori_btn_save, new SaveDialogs.SaveDialogListener() {
                        @Override
                        public void onNeverRemindChanged(boolean neverRemind) {
                            Context context = SaveDialogs.getInstance().getContext();
                            if (context != null) {
                                PrefsHelper.putBoolean(context, "key_pano_save_ori_never_remind", neverRemind);

                            }
                        }

                        @Override
                        public void onPositive(Dialog dialog) {
                            dialog.dismiss();
                            saveAndClear();
                        }

                        @Override
                        public void onNegative(Dialog dialog) {
                            if (!shouldAskSave()) {
                                Context context = SaveDialogs.getInstance().getContext();
                                if (context != null) {
                                    PrefsHelper.putBoolean(context, "key_pano_save_original_picture", true);
                                }
                                finishByPreference();
                            } else {
                                clearState();
                            }
                            dialog.dismiss();
                        }
                    }, true);
                } else {
                    // Without a prompt, the stored preference decides whether the individual shots
                    // are scanned into the gallery.
                    finishByPreference();
                }
            } else {
                if (listener != null) {
                    listener.onError(result[0]);
                }
            }
        }
    });

    /**
     * Unless the keep-original preference is set, the individual shots are scanned into the
     * gallery first. Clearing the queue makes later onImageSaved calls do nothing. Nulling the
     * listener after its one onCancel stops later progress or result callbacks from reaching the
     * presenter.
     */
    public void cancel() {
        if (!keepOriginal()) {
            saveAndClear();
        }
        pendingPoints.clear();
        if (listener != null) {
            listener.onCancel();
            listener = null;
        }
    }

    /**
     * With P_180's five points, the first saved path removes the head and leaves four, and
     * savedPaths has one entry. The fifth empties the queue, passes null to executePoint and makes
     * complete true, since 5 equals pointCount. Once the queue is empty, extra broadcasts are
     * ignored.
     */
    public void onImageSaved(final String path) {
        if (!pendingPoints.isEmpty()) {
            pendingPoints.removeFirst();

            executePoint(pendingPoints.peekFirst());

            // The path is added here, on the receiver's thread, so paths keep the shot order and
            // only the thread of the last one starts the stitch.
            savedPaths.add(path);
            final boolean complete = savedPaths.size() == pointCount;
            // Moves the progress callback and stitch setup off the receiver's thread; only the
            // thread whose complete flag is true does anything.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (complete) {
                        if (listener != null) {
                            listener.onProgress(2, 0, pointCount);
                        }
                        imagePaths = new String[savedPaths.size()];
                        for (int i = 0; i < savedPaths.size(); i++) {
                            imagePaths[i] = savedPaths.get(i);
                        }

                        // Output goes to the external media directory, named from the task's start
                        // time.
                        outputPath = MediaFiles.externalDir + "/" + formatPanoName(startTime) + ".jpg";

                        stitchThread.start();
                    }
                }
            }).start();
        }
    }

    public void setListener(PanoTaskListener listener) {
        this.listener = listener;
    }

    /**
     * Formats in the default time zone as PANO_ followed by the date, an underscore and the time
     * to the second, so two tasks started in the same second get the same name.
     */
    public static String formatPanoName(long time) {
        Date date = new Date(time);
        SimpleDateFormat f = new SimpleDateFormat("'PANO'_yyyyMMdd_HHmmss");
        return f.format(date);
    }

    public final void executePoint(PanoPoint point) {
        Logger.getInstance().info("PanoTask", "CAPMethod : exeutePoint", false, true);
        if (point != null) {
            int pitchSpeed = point.x;
            int yawSpeed = point.y;
        }
    }

    public final void saveAndClear() {
        saveToGallery();
        clearState();
    }

    public final boolean shouldAskSave() {
        return false;
    }

    /**
     * Only paths whose files still exist are scanned and announced.
     */
    public final void saveToGallery() {
        for (String path : savedPaths) {
            File file = new File(path);
            if (file.exists()) {
                MediaFiles.scanMediaFile(presenter.getActivity(), file);
                SaveDialogs.getInstance().notifyFileSaved(path);
            }
        }
    }

    public final void finishByPreference() {
        if (!keepOriginal()) {
            saveAndClear();
        } else {
            clearState();
        }
    }

    /**
     * False when SaveDialogs has no context; when true, finishByPreference and cancel leave the
     * individual shots out of the gallery scan.
     */
    public final boolean keepOriginal() {
        Context context = SaveDialogs.getInstance().getContext();
        boolean preferOriginal = false;
        if (context != null) {
            preferOriginal = ConfigStore.getBoolean(context, "key_pano_save_original_picture", false);
        }

        return preferOriginal;
    }

    public final void clearState() {
    }

    public void startNextPoint() {
        // peekFirst leaves the head in place; onImageSaved removes it only when its photo is
        // saved.
        PanoPoint point = pendingPoints.peekFirst();

        executePoint(point);
        if (listener != null) {
            listener.onStart();
        }
    }

    public void startCapture() {
        // While the camera is closed nothing happens and no progress is sent.
        if (CameraManager2.isOpen()) {

            EventBus.getDefault().post(ShootEvent.TAKEPICTURE_START);
            CameraManager2.getInstance().takePicture("");
            if (listener != null) {
                // currentPic counts from 1: with 5 points it is 1 while all 5 are pending and 5
                // when 1 is pending.
                listener.onProgress(1, pointCount - pendingPoints.size() + 1, pointCount);
            }
        }
    }

    /**
     * Implemented by PanoPresenter, which forwards these events to its UI callback.
     */
    public interface PanoTaskListener {
        void onError(int code);

        void onProgress(int state, int currentPic, int totalPic);

        void onComplete(Uri uri);

        void onCancel();

        void onStart();
    }
}
