/*
 * Static device and app queries. They read the running package's version name, check whether the
 * current locale's language code ends in zh, and match the device brand against two fixed names.
 */
package app.media;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.Log;

import java.util.Locale;

public class AppInfo {
    /**
     * 获取应用版本名称
     */
    public static String getVersionName(Context context) {
        String verName = "";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            verName = packageInfo.versionName;
            // A null or empty version name both come back as an empty string. If the package
            // lookup throws, the error is logged and the empty initial value is returned.
            if (verName != null && verName.length() > 0) {
                return verName;
            }
            return "";
        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
        }
        return verName;
    }
    
    public static boolean isChineseLocale(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        // endsWith accepts any language code ending in zh, not only an exact zh.
        return language.endsWith("zh");
    }

    public static boolean isHuaweiDevice() {
        if (Build.BRAND == null){
            return false;
        }
        else{
            // Both names are compared after lower-casing, so brand values in any letter case
            // match, and a null brand returns false.
            if (Build.BRAND.toLowerCase().equals("huawei") || Build.BRAND.toLowerCase().equals("honor")){
                return true;
            }else{
                return false;
            }
        }
    }
}
