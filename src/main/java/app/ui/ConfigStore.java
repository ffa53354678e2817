/*
 * Reads and writes integer and boolean settings through PrefsHelper. A write that reports success
 * is announced twice, first as a ChangeEvent on the default EventBus and then through Broadcaster,
 * both carrying the same key.
 */
package app.ui;

import android.content.Context;

import app.util.PrefsHelper;

import org.greenrobot.eventbus.EventBus;

public class ConfigStore
{

    public ConfigStore()
        {
        }

    public static int getInt(Context context, String key, int defaultVal)
        {
            return PrefsHelper.getInt(context, key, defaultVal);
        }

    public static boolean setInt(Context context, String key, int value)
        {
            boolean b = PrefsHelper.putInt(context, key, value);
            // A failed write sends no notification, so a false return also means listeners heard
            // nothing.
            if (b)
                {
                    EventBus.getDefault().post(new ChangeEvent(key));
                    broadcastChange(key);
                }
            return b;
        }

    public static boolean getBoolean(Context context, String key, boolean defaultVal)
        {
            return PrefsHelper.getBoolean(context, key, defaultVal);
        }

    public static void broadcastChange(String key)
        {
            Broadcaster.getInstance().send(key);
        }

    public static boolean setBoolean(Context context, String key, boolean value)
        {
            boolean b = PrefsHelper.putBoolean(context, key, value);
            if (b)
                {
                    EventBus.getDefault().post(new ChangeEvent(key));
                    broadcastChange(key);
                }
            return b;
        }

    /**
     * Holds only the key, not the new value, so subscribers read the value back themselves.
     */
    public static class ChangeEvent
        {
            public String key;
            public ChangeEvent(String key)
                {
                    this.key = key;
                }
        }
}
