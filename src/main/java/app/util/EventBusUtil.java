/*
 * Registers or unregisters an object with the default EventBus only when isRegistered says its
 * state needs changing, so repeating either call does nothing extra.
 */
package app.util;

import org.greenrobot.eventbus.EventBus;

public class EventBusUtil {

    public static void registerSafely(Object object) {
        if (!EventBus.getDefault().isRegistered(object)) {
            EventBus.getDefault().register(object);
        }
    }

    public static void unregisterSafely(Object object) {
        if (EventBus.getDefault().isRegistered(object)) {
            EventBus.getDefault().unregister(object);
        }
    }
}
