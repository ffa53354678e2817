/*
 * Keeps one capture state in a singleton and broadcasts changes on the default EventBus. Zoom
 * changes go to the open legacy camera and are broadcast as an Integer, so subscribers tell the
 * two kinds of event apart by type.
 */
package app.camera.state;

import app.camera.CameraManager2;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds the current capture state and posts each change on EventBus; also applies zoom steps to
 * the camera.
 */
public class CameraStateManager {
    private static final CameraStateManager INSTANCE = new CameraStateManager();

    public CameraStates.CameraStateType state = CameraStates.CameraStateType.CAMERASTATE_TAKEPICTURE_PREVIEW;

    public static CameraStateManager getInstance() {
        return INSTANCE;
    }

    /**
     * Sets the state; with notify the new state is posted.
     */
    public void changeState(CameraStates.CameraStateType newState, boolean notify) {
        // The state field is updated even when notify is false; only the event is skipped.
        state = newState;
        if (notify) {
            EventBus.getDefault().post(newState);
        }
    }

    /**
     * Sets the zoom level of the open camera; with notify the level is posted as an Integer.
     */
    public void setLevel(int level, boolean notify) {
        if (CameraManager2.isOpen()) {
            // With no camera open, the level is only posted, not applied.
            CameraManager2.getInstance().setLevel(level);
        }
        if (notify) {
            EventBus.getDefault().post(Integer.valueOf(level));
        }
    }
}
