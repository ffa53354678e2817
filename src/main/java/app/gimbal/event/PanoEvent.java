/*
 * The EventBus message pairing a ClickType with its raw frame, so subscribers switch on type and
 * read the bytes they need.
 */
package app.gimbal.event;

/**
 * A gimbal button, pano or information packet, posted on EventBus. data is the whole received
 * frame (byte[], indices as in GimbalProtocol), or null when the phone raised the event itself.
 */
public class PanoEvent {
    public ClickType type;
    public Object data;

    public PanoEvent(ClickType type, Object data) {
        this.type = type;
        this.data = data;
    }
}
