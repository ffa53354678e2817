/*
 * Stores one user's app-open counts as an AVObject; each setter writes a single field under its
 * snake_case key, ready for the object to be saved.
 */
package app.common.data;

import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVUser;

/**
 * App opens of one user, counted per month under "yyyyMM" keys. The user is kept under
 * "user_id", the key queries filter on.
 */
public class AppOpenRecord extends AVObject {
    public void setUser(AVUser user) {
        // Stored under user_id rather than user, so any query must filter on that exact key.
        put("user_id", user);
    }
    public void setEmail(String email) {
        put("email", email);
    }
    public void setPhone(String phone) {
        put("phone", phone);
    }
    public void setPlatform(String platform) {
        put("platform", platform);
    }
    public void setLanguage(String language) {
        put("language", language);
    }
    public void setAppName(String appName) {
        put("app_name", appName);
    }
}
