/*
 * Carries either a view type with a button state, or a camera action. Whichever constructor is
 * used leaves the other fields null, so a handler has to check which kind it got.
 */
package app.ui.button;

import app.camera.event.CameraEventType;
import app.ui.button.state.ButtonState;
import app.ui.button.state.ViewType;

/**
 * A button press or panel request, posted on EventBus.
 */
public class ButtonEvent {
    public ViewType viewType;
    public ButtonState state;
    public CameraEventType action;

    public ButtonEvent(ViewType viewType, ButtonState state) {
        this.viewType = viewType;
        this.state = state;
    }

    public ButtonEvent(CameraEventType action) {
        this.action = action;
    }
}
