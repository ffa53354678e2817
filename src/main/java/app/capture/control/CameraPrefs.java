/*
 * Static accessors over the app's shared preferences for the camera screen. Each key constant
 * names one stored value, and getters supply the default shown where the code gives one, otherwise
 * PrefsHelper's. The camera id and time-lapse interval are read through getPreferences directly,
 * being a String and a float.
 */
package app.capture.control;

import android.content.Context;

import app.util.PrefsHelper;

/**
 * The camera screen's saved choices, one getter and one setter per preference.
 */
public class CameraPrefs {
    /**
     * The key strings are the stored names; changing one leaves values saved under the old name
     * unread.
     */
    public static final String KEY_PANO_MODE = "pano_mode";
    public static final String KEY_COUNTDOWN = "countdown";
    public static final String KEY_TIMELAPSE_MODE = "timelapse_mode";
    public static final String KEY_RESOLUTION = "resolution";
    /**
     * Shared with ConfigStore's pano performance setting.
     */
    public static final String KEY_PANO_QUALITY = "key_pano_performance";
    public static final String KEY_GRID_MODE = "grid_mode";
    public static final String KEY_FILTER = "filter";
    public static final String KEY_ASPECT_RATIO = "aspect_ratio";
    public static final String KEY_CAMERA_ID = "camera_id";
    public static final String KEY_DETECTION_DURATION = "detection_duration";
    public static final String KEY_TIMELAPSE_INTERVAL = "timelapse_interval";
    public static final String KEY_SOUND = "sound";
    public static final String KEY_MIRROR = "front_mirror";
    public static final String KEY_STABILIZATION = "stabilization";

    /**
     * 0, 2 or 4.
     */
    public static int getPanoMode(Context context) {
        return PrefsHelper.getInt(context, KEY_PANO_MODE);
    }

    public static void setPanoMode(Context context, int mode) {
        PrefsHelper.putInt(context, KEY_PANO_MODE, mode);
    }

    /**
     * Seconds before the shutter: 0, 3, 5 or 10.
     */
    public static int getCountdown(Context context) {
        return PrefsHelper.getInt(context, KEY_COUNTDOWN);
    }

    public static void setCountdown(Context context, int seconds) {
        PrefsHelper.putInt(context, KEY_COUNTDOWN, seconds);
    }

    public static int getTimelapseMode(Context context) {
        return PrefsHelper.getInt(context, KEY_TIMELAPSE_MODE);
    }

    public static void setTimelapseMode(Context context, int mode) {
        PrefsHelper.putInt(context, KEY_TIMELAPSE_MODE, mode);
    }

    /**
     * Video quality code 0..4: 0 and 1 are 720P (1 at 60 fps), 2 is 1080P, 3 is 1080P at 60 fps,
     * 4 is 2160P. 1080P by default.
     */
    public static int getResolution(Context context) {
        // With nothing stored this returns 2, which is 1080P.
        return PrefsHelper.getInt(context, KEY_RESOLUTION, 2);
    }

    public static void setResolution(Context context, int resolution) {
        PrefsHelper.putInt(context, KEY_RESOLUTION, resolution);
    }

    public static int getPanoQuality(Context context) {
        // Defaults to 2 when unset.
        return PrefsHelper.getInt(context, KEY_PANO_QUALITY, 2);
    }

    public static void setPanoQuality(Context context, int quality) {
        PrefsHelper.putInt(context, KEY_PANO_QUALITY, quality);
    }

    public static int getGridMode(Context context) {
        return PrefsHelper.getInt(context, KEY_GRID_MODE);
    }

    public static void saveGridMode(Context context, int mode) {
        PrefsHelper.putInt(context, KEY_GRID_MODE, mode);
    }

    /**
     * The FilterType id, 0 for none.
     */
    public static int getFilter(Context context) {
        return PrefsHelper.getInt(context, KEY_FILTER);
    }

    public static void saveFilter(Context context, int filterId) {
        PrefsHelper.putInt(context, KEY_FILTER, filterId);
    }

    /**
     * 0 is 4:3, 1 is 16:9 (the default).
     */
    public static int getAspectRatio(Context context) {
        return PrefsHelper.getInt(context, KEY_ASPECT_RATIO, 1);
    }

    public static void saveAspectRatio(Context context, int ratio) {
        PrefsHelper.putInt(context, KEY_ASPECT_RATIO, ratio);
    }

    public static boolean isFourThreeRatio(Context context) {
        // Any stored value other than 0, including the default 1, counts as 16:9.
        return getAspectRatio(context) == 0;
    }

    /**
     * The camera2 id of the camera to open, "0" (the back camera) by default.
     */
    public static String getCameraId(Context context) {
        // Kept as a String, the form camera2 ids take.
        return PrefsHelper.getPreferences(context).getString(KEY_CAMERA_ID, "0");
    }

    public static void saveCameraId(Context context, String cameraId) {
        // commit writes synchronously and blocks until the value is written, unlike apply.
        PrefsHelper.getPreferences(context).edit().putString(KEY_CAMERA_ID, cameraId).commit();
    }

    public static int getDetectionDuration(Context context) {
        return PrefsHelper.getInt(context, KEY_DETECTION_DURATION);
    }

    public static void saveDetectionDuration(Context context, int index) {
        // Saved as an index.
        PrefsHelper.putInt(context, KEY_DETECTION_DURATION, index);
    }

    /**
     * The gesture video length in minutes.
     */
    public static float getTimeLapseInterval(Context context) {
        // Returns -1 when nothing is stored under the key.
        return PrefsHelper.getPreferences(context).getFloat(KEY_TIMELAPSE_INTERVAL, -1f);
    }

    public static boolean isSoundEnabled(Context context) {
        // Defaults to true, so SoundPlayer plays sounds until the user turns them off.
        return PrefsHelper.getBoolean(context, KEY_SOUND, true);
    }

    public static void saveSoundEnabled(Context context, boolean enabled) {
        PrefsHelper.putBoolean(context, KEY_SOUND, enabled);
    }

    public static boolean isMirrorEnabled(Context context) {
        // No default is given, so an unset key takes PrefsHelper's default.
        return PrefsHelper.getBoolean(context, KEY_MIRROR);
    }

    public static void saveMirrorEnabled(Context context, boolean enabled) {
        PrefsHelper.putBoolean(context, KEY_MIRROR, enabled);
    }

    public static boolean isStabilizationEnabled(Context context) {
        return PrefsHelper.getBoolean(context, KEY_STABILIZATION);
    }

    public static void saveStabilizationEnabled(Context context, boolean enabled) {
        PrefsHelper.putBoolean(context, KEY_STABILIZATION, enabled);
    }
}
