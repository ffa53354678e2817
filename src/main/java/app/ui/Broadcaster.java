/*
 * Sends one broadcast per call through the application context stored in PrefsHelper.
 */
package app.ui;

import android.content.Intent;

import app.util.PrefsHelper;

/**
 * Tells the app's own receivers that a setting changed: action ACTION, extra "key".
 */
public class Broadcaster {
    public static final String ACTION = "app.ui.CONFIG_CHANGED";
    private static final Broadcaster INSTANCE = new Broadcaster();

    public static Broadcaster getInstance() {
        return INSTANCE;
    }

    public void send(String key) {
        // Until that context is set, send does nothing.
        if (PrefsHelper.appContext != null) {
            Intent intent = new Intent(ACTION);
            // Naming the package keeps delivery inside this app, so receivers in other apps never
            // get it.
            intent.setPackage(PrefsHelper.appContext.getPackageName());
            intent.putExtra("key", key);
            PrefsHelper.appContext.sendBroadcast(intent);
        }
    }
}
