/*
 * Process-wide switch for a long-exposure mode. It listens on EventBus for shoot-mode changes,
 * then either enables the matching exposure mode or resets. It posts start and stop events when
 * exposure toggles. The mode lives in the shared DorneFenState singleton, while ready and exposing
 * are kept here; register must be called before mode events can arrive.
 */
package app.dornefen;

import app.camera.event.CameraEventType;
import app.camera.state.ShootMode;
import app.util.EventBusUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public enum DorneFenManager {
    Instance;

    public DorneFenState state = DorneFenState.Instance;
    public boolean ready, exposing;

    public void enable(ExposureMode mode) {
        state.setMode(mode);
        ready = true;
    }

    public ExposureMode getMode() {
        return state.getMode();
    }

    public void register() {
        EventBusUtil.registerSafely(this);
    }

    public boolean isExposing() {
        return exposing;
    }

    public boolean isSupported() {
        return state.isSupported();
    }

    /**
     * Does nothing until enable has run, so a start while neither mode is chosen posts no event.
     */
    public void startExposure() {
        if (ready) {
            exposing = true;

            EventBus.getDefault().post(CameraEventType.LONG_EXPOSURE_START);
        }
    }

    public void stopExposure() {
        if (exposing) {
            exposing = false;

            EventBus.getDefault().post(CameraEventType.LONG_EXPOSURE_STOP);
        }
    }

    public void unregister() {
        EventBusUtil.unregisterSafely(this);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(ShootMode.ShootModeItem item) {
        if (item == ShootMode.ShootModeItem.DorneFen_lighten) {
            enable(ExposureMode.Lighten);
        } else if (item == ShootMode.ShootModeItem.DorneFen_overlay) {
            enable(ExposureMode.Overlay);
        } else {
            reset();
        }
    }

    public void reset() {
        ready = false;
        exposing = false;

        state.setMode(ExposureMode.None);
    }
}
