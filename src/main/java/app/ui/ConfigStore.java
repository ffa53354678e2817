package app.ui;

import android.content.Context;

import common.util.prefs.PrefUtil;
import lib.event.core.EventHub;

public class ConfigStore
{

    public ConfigStore()
        {
        }

    public static int getInt(Context context, String key, int defaultVal)
        {
            return PrefUtil.getInt(context, key, defaultVal);
        }

    /**
     * Listeners are notified only when the write reports success. A failed put returns false with
     * no event and no broadcast.
     */
    public static boolean setInt(Context context, String key, int value)
        {
            boolean b = PrefUtil.putInt(context, key, value);
            if (b)
                {
                    // In-process subscribers get the event before the broadcast is sent.
                    // setBoolean keeps the same order.
                    EventHub.getInstance().post(new ChangeEvent(key));
                    broadcastChange(key);
                }
            return b;
        }

    public static boolean getBoolean(Context context, String key, boolean defaultVal)
        {
            return PrefUtil.getBoolean(context, key, defaultVal);
        }

    public static void broadcastChange(String key)
        {
            Broadcaster.getInstance().send(key);
        }

    public static boolean setBoolean(Context context, String key, boolean value)
        {
            boolean b = PrefUtil.putBoolean(context, key, value);
            if (b)
                {
                    EventHub.getInstance().post(new ChangeEvent(key));
                    broadcastChange(key);
                }
            return b;
        }

    /**
     * Carries only the key, not the new value.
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
