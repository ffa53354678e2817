/*
 * A holder for one preview touch: the kind of action and the object carrying it.
 */
package core.camera.event.action;

import app.camera.event.CameraEventType;

/**
 * A touch on the preview, posted on EventBus; data is the MotionEvent.
 */
public class TouchEvent {
    /**
     * The kind of touch action this event reports.
     */
    public CameraEventType action;
    public Object data;

    public TouchEvent(CameraEventType action, Object data) {
        this.action = action;
        this.data = data;
    }
}
