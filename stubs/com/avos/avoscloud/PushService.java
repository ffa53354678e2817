// Stand-in for the LeanCloud SDK class PushService (sign-in service and data store, not available here).
package com.avos.avoscloud;

import android.app.Activity;
import android.content.Context;

/** No pushes arrive here; the default push activity is only remembered. */
public class PushService {
    private static Class<? extends Activity> defaultActivity;

    private PushService() {
    }

    public static synchronized void setDefaultPushCallback(Context context, Class<? extends Activity> cls) {
        // Unlike the SDK, nothing is registered, so no push will ever open cls.
        defaultActivity = cls;
    }
}
