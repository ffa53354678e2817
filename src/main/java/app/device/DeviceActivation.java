/*
 * A record saved under the remote class name given in its annotation. Chainable setters fill the
 * phone, email and message fields before the record is saved.
 */
package app.device;

import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVObject;

@AVClassName("ActivateDevices")
public class DeviceActivation extends AVObject {
    public DeviceActivation setPhone(String phone) {
        put("phone", phone);
        return this;
    }
    public DeviceActivation setEmail(String email) {
        put("email", email);
        return this;
    }
    public DeviceActivation setMessage(String message) {
        // The message goes under the key info, not message.
        put("info", message);
        return this;
    }
}
