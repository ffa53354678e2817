/*
 * Wraps one legacy Camera behind a static singleton. init opens the configured camera and sets its
 * preview size and focus, startPreview binds a SurfaceTexture, and the focus, metering, zoom and
 * frame methods then act on the open camera. Every instance method returns quietly while camera is
 * null, so calls before init or after release do nothing. takePicture and autoFocus also need
 * previewing, which only a successful startPreview sets and release clears. A taken picture flows
 * from the JPEG callback into savePicture, which writes it, numbers clashing names and broadcasts
 * the path.
 */
package app.camera;

import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Handler;
import android.util.Log;

import app.data.CameraHelper;
import app.data.DeviceConfig;
import app.media.MediaFiles;
import app.media.MediaStoreHelper;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * The second device's camera, on the old android.hardware.Camera API: opens the camera, previews
 * into a SurfaceTexture, focuses and meters on areas, takes and saves pictures. A saved picture is
 * announced to the app with the broadcast ACTION_PHOTO_SAVED, extra "path".
 */
public class CameraManager2 {
    /**
     * Receivers match this string, and the broadcast is limited to this app's package.
     */
    public static final String ACTION_PHOTO_SAVED = "OSMO_PHONE_TAKE_PHOTO";
    private static final String TAG = "CameraManager2";
    /**
     * Created on the first init and kept afterwards; release frees only the camera, so getInstance
     * stays non-null once init has run.
     */
    private static CameraManager2 instance;

    public Context context;
    public Camera camera;
    public int cameraId;
    public boolean previewing;

    public CameraManager2(Context context) {
        this.context = context;
    }

    /**
     * Opens the camera DeviceConfig names, with a preview size near 1920x1080.
     */
    public static synchronized void init(Context context) {
        // The application context keeps the singleton from holding an activity. A second init
        // reuses the instance, and since open returns early while a camera is held, it opens
        // nothing new until release.
        if (instance == null) {
            instance = new CameraManager2(context.getApplicationContext());
        }
        instance.context = context.getApplicationContext();
        instance.open(DeviceConfig.getInstance().getCameraId());
    }

    public static CameraManager2 getInstance() {
        return instance;
    }

    public static boolean isOpen() {
        return instance != null && instance.camera != null;
    }

    /**
     * True when a camera reports more than the legacy level of the Camera2 API.
     */
    public static boolean isCamera2Supported() {
        // Before init there is no context to ask the camera service with, so the answer is false.
        if (instance == null) {
            return false;
        }
        try {
            CameraManager manager = (CameraManager) instance.context.getSystemService(Context.CAMERA_SERVICE);
            // The first camera above legacy level decides. A null level is skipped, and any
            // failure of the camera service counts as no support.
            for (String id : manager.getCameraIdList()) {
                Integer level = manager.getCameraCharacteristics(id).get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
                if (level != null && level != CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY) {
                    return true;
                }
            }
        } catch (Exception e) {
            Log.w(TAG, "camera2 query failed", e);
        }
        return false;
    }

    /**
     * Stops the preview and frees the camera.
     */
    public static synchronized void release() {
        if (instance != null && instance.camera != null) {
            // The preview callback is cleared before the preview stops, so no frame arrives on a
            // camera about to be released; nulling camera afterwards lets a later init open it
            // again.
            instance.camera.setPreviewCallback(null);
            instance.camera.stopPreview();
            instance.camera.release();
            instance.camera = null;
            instance.previewing = false;
        }
    }

    public void open(int id) {
        // When a camera is already open, the current camera and cameraId are kept, even when id
        // differs.
        if (camera != null) {
            return;
        }
        try {
            camera = Camera.open(id);
        } catch (RuntimeException e) {
            Log.e(TAG, "open camera " + id + " failed", e);
            return;
        }
        cameraId = id;
        Camera.Parameters params = camera.getParameters();
        // Picks the size whose pixel count is nearest 2,073,600 (1920x1080), ignoring aspect. From
        // 1280x720, 1920x1080 and 2560x1440 the differences are 1,152,000, 0 and 1,612,800, so
        // 1920x1080 wins; a 1440x1440 size would tie it, and the strict comparison keeps whichever
        // comes first.
        Camera.Size best = null;
        List<Camera.Size> sizes = params.getSupportedPreviewSizes();
        if (sizes != null) {
            for (Camera.Size size : sizes) {
                if (best == null || Math.abs(size.width * size.height - 1920 * 1080)
                        < Math.abs(best.width * best.height - 1920 * 1080)) {
                    best = size;
                }
            }
        }
        if (best != null) {
            params.setPreviewSize(best.width, best.height);
        }
        // Continuous picture focus is set only where the camera offers it; otherwise the camera's
        // default focus mode stays.
        List<String> modes = params.getSupportedFocusModes();
        if (modes != null && modes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        // Changes to the Parameters object take effect only through setParameters.
        camera.setParameters(params);
    }

    public void startPreview(SurfaceTexture texture) {
        if (camera == null) {
            return;
        }
        try {
            // On failure previewing stays false, which keeps autoFocus and takePicture from doing
            // anything.
            camera.setPreviewTexture(texture);
        } catch (IOException e) {
            Log.e(TAG, "preview texture failed", e);
            return;
        }
        camera.startPreview();
        previewing = true;
    }

    public Camera.Size getPreviewSize() {
        // Reads the live parameters on each call, and returns null while no camera is open.
        return camera != null ? camera.getParameters().getPreviewSize() : null;
    }

    public void setPreviewCallbackWithBuffer(final CameraHelper.FrameCallback callback) {
        if (camera == null) {
            return;
        }
        if (callback == null) {
            camera.setPreviewCallbackWithBuffer(null);
            return;
        }
        // With the buffer variant the camera delivers a frame only into a buffer queued through
        // addCallbackBuffer. The FrameBuffer passed on lets the consumer queue its buffer back
        // once done; without queued buffers no frames arrive.
        camera.setPreviewCallbackWithBuffer(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, final Camera cam) {
                callback.onFrame(data, new CameraHelper.FrameBuffer() {
                    @Override
                    public void recycle(byte[] buffer) {
                        cam.addCallbackBuffer(buffer);
                    }
                });
            }
        });
    }

    /**
     * Only null is passed: it stops the preview frames.
     */
    public void setPreviewCallback(CameraHelper.FrameCallback callback) {
        // A non-null callback goes through the buffer path, so it also needs queued buffers.
        if (camera != null) {
            if (callback == null) {
                camera.setPreviewCallback(null);
            } else {
                setPreviewCallbackWithBuffer(callback);
            }
        }
    }

    public void addCallbackBuffer(byte[] buffer) {
        if (camera != null) {
            camera.addCallbackBuffer(buffer);
        }
    }

    /**
     * Areas in -1000..1000 coordinates; ignored when the camera meters on its own only.
     */
    public void setMeteringAreas(List<Camera.Area> areas) {
        if (camera == null) {
            return;
        }
        Camera.Parameters params = camera.getParameters();
        if (params.getMaxNumMeteringAreas() > 0) {
            params.setMeteringAreas(areas);
            camera.setParameters(params);
        }
    }

    public void setFocusAreas(List<Camera.Area> areas) {
        if (camera == null) {
            return;
        }
        Camera.Parameters params = camera.getParameters();
        if (params.getMaxNumFocusAreas() > 0) {
            params.setFocusAreas(areas);
            // Switches to single auto focus so the areas are used by the next autoFocus;
            // continuous focus comes back only through cancelAutoFocus.
            params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            camera.setParameters(params);
        }
    }

    /**
     * Focuses once; the result comes on handler's thread (or the camera's, without one).
     */
    public void autoFocus(final Handler handler, final CameraHelper.CameraCallback callback) {
        // Without an open, previewing camera the callback is never called, so the caller gets no
        // result at all.
        if (camera == null || !previewing) {
            return;
        }
        camera.autoFocus(new Camera.AutoFocusCallback() {
            @Override
            public void onAutoFocus(final boolean success, Camera cam) {
                Runnable result = new Runnable() {
                    @Override
                    public void run() {
                        // success is passed twice: once as the flag and once inside the
                        // CameraResult.
                        callback.onResult(success, new CameraHelper.CameraResult(success));
                    }
                };
                if (handler != null) {
                    handler.post(result);
                } else {
                    result.run();
                }
            }
        });
    }

    /**
     * Ends a focus and goes back to continuous focus where the camera has it.
     */
    public void cancelAutoFocus() {
        if (camera == null) {
            return;
        }
        // Stops any focus in progress first, then restores the mode that setFocusAreas replaced.
        camera.cancelAutoFocus();
        Camera.Parameters params = camera.getParameters();
        List<String> modes = params.getSupportedFocusModes();
        if (modes != null && modes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            camera.setParameters(params);
        }
    }

    /**
     * Takes a JPEG, saves it under name (a generated one when empty) and restarts the preview,
     * which the old API stops after a picture.
     */
    public void takePicture(final String name) {
        if (camera == null || !previewing) {
            return;
        }
        // The shutter and raw callbacks are null; only the JPEG stage is handled.
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera cam) {
                savePicture(data, true, name);
                // previewing is left true across the capture, since the preview is restarted right
                // away.
                cam.startPreview();
            }
        });
    }

    /**
     * Writes the JPEG into the app's picture folder; with notify the gallery is told and the app
     * gets ACTION_PHOTO_SAVED. Returns the file's path.
     */
    public String savePicture(byte[] jpeg, boolean notify, String name) {
        // The picture folder path is resolved lazily, on the first save.
        if (MediaFiles.externalDir == null) {
            MediaFiles.initExternalDir(context);
        }
        File dir = new File(MediaFiles.externalDir);
        dir.mkdirs();
        String fileName = (name == null || name.isEmpty()) ? MediaStoreHelper.buildFileName(true) : name;
        File file = new File(dir, fileName);
        // Pictures within one second get the same timestamp name: number them.
        for (int i = 1; file.exists(); i++) {
            // Each try is rebuilt from the unnumbered name, so a clash on IMG.jpg tries IMG_1.jpg,
            // then IMG_2.jpg, and never IMG_1_2.jpg.
            file = new File(dir, fileName.replace(".jpg", "_" + i + ".jpg"));
        }
        MediaFiles.writeBytesToFile(file.getPath(), jpeg);
        if (notify) {
            MediaFiles.scanMediaFile(context, file);
            Intent intent = new Intent(ACTION_PHOTO_SAVED);
            // setPackage limits the broadcast to receivers in this app; the path extra is the
            // final file, numbered when the name clashed.
            intent.setPackage(context.getPackageName());
            intent.putExtra("path", file.getPath());
            context.sendBroadcast(intent);
        }
        return file.getPath();
    }

    public int getLevel() {
        // Zoom steps run from 0 to getMaxLevel; both methods read 0 while no camera is open.
        return camera != null ? camera.getParameters().getZoom() : 0;
    }

    public int getMaxLevel() {
        return camera != null ? camera.getParameters().getMaxZoom() : 0;
    }

    public void setLevel(int level) {
        if (camera == null) {
            return;
        }
        Camera.Parameters params = camera.getParameters();
        // Cameras without zoom ignore the level; the caller keeps it within 0..getMaxLevel.
        if (params.isZoomSupported()) {
            params.setZoom(level);
            camera.setParameters(params);
        }
    }
}
