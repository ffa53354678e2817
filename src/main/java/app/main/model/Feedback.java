/*
 * LeanCloud object for one feedback entry; each setter stores its value under a fixed field key,
 * and saving is left to the caller.
 */
package app.main.model;

import com.avos.avoscloud.AVObject;

/** A feedback message, with the sender's phone and email when someone is signed in. */
public class Feedback extends AVObject {
    public void setMessage(String message) {
        put("message", message);
    }
    public void setMobilePhone(String mobilePhone) {
        put("mobile_phone", mobilePhone);
    }
    public void setEmail(String email) {
        put("email", email);
    }
}
