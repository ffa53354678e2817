/*
 * Wraps an update report frame for EventBus subscribers; from GimbalProtocol it is the frame
 * copied out of the notification, indexed from its head.
 */
package app.device.gimbal.command;

/**
 * A firmware update report from the gimbal, posted on EventBus. payload is the whole frame:
 * [2] the update command it answers, [6] the firmware part, [8] the status (see GimbalProtocol).
 */
public class GimbalMessage {
    public byte[] payload;

    public GimbalMessage(byte[] payload) {
        this.payload = payload;
    }
}
