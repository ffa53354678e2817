/*
 * Mirrors the system auto-rotate setting into the public locked flag. enable reads the setting
 * once and then watches it, so the flag changes on the main thread whenever the user toggles
 * rotation, until disable unregisters the watch.
 */
package app.media;

import android.app.Activity;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

/**
 * Follows the phone's auto-rotate setting: {@link #locked} is true while the user has locked
 * the screen rotation.
 */
public class OrientationListener {
    public boolean locked;
    private Activity activity;
    private ContentObserver observer;

    public void enable(Activity activity) {
        this.activity = activity;
        // Read before watching, so locked is already right when enable returns rather than after
        // the first change.
        readLock();
        // Bound to the main looper, so onChange and the flag's updates run on the UI thread.
        observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange) {
                readLock();
            }
        };
        activity.getContentResolver().registerContentObserver(
                Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION), false, observer);
    }

    public void disable() {
        // Does nothing when enable never ran; clearing observer stops a second disable from
        // unregistering again.
        if (activity != null && observer != null) {
            activity.getContentResolver().unregisterContentObserver(observer);
        }
        observer = null;
    }

    private void readLock() {
        // A missing setting reads as 1 (rotation on), so the flag only turns true when the setting
        // is explicitly 0.
        locked = Settings.System.getInt(activity.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1) == 0;
    }
}
