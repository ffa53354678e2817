// Stand-in for the LeanCloud SDK class AVSMS (sign-in service and data store, not available here).
package com.avos.avoscloud;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

/**
 * Sends sign-in codes. No SMS can reach anyone here, so each code is kept in an in-place "inbox"
 * read with {@link #getLastCode(String)}. A new request for a phone replaces its old code.
 */
public class AVSMS {
    private static final Map<String, String> CODES = new HashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();

    private AVSMS() {
    }

    /** Makes a random 6-digit code for phone; fails for an empty phone. */
    public static void requestSMSCodeInBackground(String phone, AVSMSOption option,
            final RequestMobileCodeCallback callback) {
        AVException error = null;
        // Only emptiness is checked here; the service also rejects malformed numbers.
        if (phone == null || phone.trim().isEmpty()) {
            error = new AVException(127, "The mobile phone number is missing or invalid.");
        } else {
            synchronized (CODES) {
                // option is ignored in this stub and no message is sent, whereas the SDK sends the
                // template and type with the request.
                CODES.put(phone, String.format("%06d", RANDOM.nextInt(1000000)));
            }
        }
        final AVException exception = error;
        AVObject.post(new Runnable() {
            @Override
            public void run() {
                callback.done(exception);
            }
        });
    }

    /** The stand-in's inbox: the last code requested for phone, or null if none was. */
    public static String getLastCode(String phone) {
        synchronized (CODES) {
            return CODES.get(phone);
        }
    }

    /** True when code is the last one requested for phone. */
    static boolean isValidCode(String phone, String code) {
        String last = getLastCode(phone);
        return last != null && last.equals(code);
    }
}
