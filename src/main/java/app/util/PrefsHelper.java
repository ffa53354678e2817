/*
 * Wraps one SharedPreferences file per package for boolean, int and string values. Methods without
 * a Context parameter read and write through the static appContext, which setAppContext must fill
 * first; the overloads that take a Context use the one given. Each put writes with commit(), which
 * blocks until the write finishes and returns whether it succeeded.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {
    /**
     * Stays null until setAppContext runs. Any no-Context method called before that passes null to
     * getPreferences, which then throws a NullPointerException on context.getSharedPreferences.
     */
    public static Context appContext;

    public static SharedPreferences getPreferences(Context context) {
        // The file is named after the package.
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public static void setAppContext(Context context) {
        appContext = context;
    }

    /**
     * A missing key reads as false.
     */
    public static boolean getBoolean(String key) {
        return getPreferences(appContext).getBoolean(key, false);
    }

    public static boolean putString(String key, String value) {
        return getPreferences(appContext).edit().putString(key, value).commit();
    }

    public static boolean getBooleanWithDefault(String key, boolean defValue){
        return getPreferences(appContext).getBoolean(key, defValue);
    }

    public static boolean putBoolean(String key, boolean value) {
        return getPreferences(appContext).edit().putBoolean(key, value).commit();
    }

    public static String getString(String key, String defValue) {
        return getPreferences(appContext).getString(key, defValue);
    }

    public static boolean getBoolean(Context context, String key) {
        return getBoolean(context, key, false);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getPreferences(context).getBoolean(key, defValue);
    }

    public static boolean putBoolean(Context context, String key, boolean value) {
        return getPreferences(context).edit().putBoolean(key, value).commit();
    }

    /**
     * A missing key yields 0 through the three-argument overload.
     */
    public static int getInt(Context context, String key) {
        return getInt(context, key, 0);
    }

    public static int getInt(Context context, String key, int defValue) {
        return getPreferences(context).getInt(key, defValue);
    }

    public static boolean putInt(Context context, String key, int value) {
        return getPreferences(context).edit().putInt(key, value).commit();
    }
}
