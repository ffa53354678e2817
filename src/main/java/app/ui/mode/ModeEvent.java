/*
 * Plain holder filled by its constructor; data is an untyped payload that the receiver casts.
 */
package app.ui.mode;

/**
 * Asks the preview screen to open a mode: "TYPE_GYRO" (gyro calibration) or "TYPE_HELP"
 * (tutorial).
 */
public class ModeEvent {
    public String type;
    public Object data;

    public ModeEvent(String type, Object data) {
        this.type = type;
        this.data = data;
    }
}
