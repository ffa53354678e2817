/*
 * Three connection states, each built with a display string resource from StringRes.
 */
package app.ble;

import app.res.StringRes;

public enum ConnectionState {
    NOTCONNECTED(StringRes.lp_ble_device_disconnected), CONNECTING(StringRes.lp_ble_device_connecting),
    CONNECTED(StringRes.lp_ble_device_connected);

    ConnectionState(int status) {

    }
}
