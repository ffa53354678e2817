/*
 * A null-safe check of a string against a fixed mobile number pattern.
 */
package core.media.util;

import java.util.regex.Pattern;

public class PhoneUtil {
    /**
     * Mainland mobile numbers: 11 digits starting with 1 and a second digit of 3 to 9.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isValid(String phone) {
        // The whole string must match, so spaces, a leading "+" or a country prefix make it
        // invalid.
        return phone != null && MOBILE.matcher(phone).matches();
    }
}
