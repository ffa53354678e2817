/*
 * Exposes the pano quality preference through a singleton that stores nothing itself, reading and
 * writing the preference on every call; PrefsHelper.appContext must be set before either call.
 */
package app.data;

import app.capture.control.CameraPrefs;
import app.util.PrefsHelper;

/**
 * The panorama stitch quality, kept in the same preference as CameraPrefs' pano quality and
 * ConfigStore's key_pano_performance. Needs PrefsHelper.setAppContext first.
 */
public class ShootConfig {
    private static final ShootConfig INSTANCE = new ShootConfig();

    public static ShootConfig getInstance() {
        return INSTANCE;
    }

    public int getQuality() {
        return CameraPrefs.getPanoQuality(PrefsHelper.appContext);
    }

    public void setQuality(int quality) {
        CameraPrefs.setPanoQuality(PrefsHelper.appContext, quality);
    }
}
