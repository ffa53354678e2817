/*
 * Base activity for the camera screens. It keeps the toast context on the front screen and, for
 * screens that opt in, turns the orientation sensor into a shared rotation of 0, 90, 180 or 270.
 * The listener is built in onCreate, enabled in onResume and disabled in onPause, so rotation
 * changes only while an opted-in screen is in front.
 */
package app.capture;

import android.app.Activity;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.OrientationEventListener;
import android.widget.Toast;

import app.toast.ToastManager;

/**
 * Base of the camera screens.
 */
public class BaseActivity extends Activity {
    /**
     * The display rotation in degrees (0, 90, 180, 270), shared by the camera screens.
     */
    public static int rotation;

    /**
     * Null for screens that did not opt in; onResume and onPause check for that.
     */
    private OrientationEventListener orientationEventListener;

    /**
     * True when the device is held upright (rotation 0 or 180); the camera screens are laid out
     * in landscape.
     */
    public static boolean isPortrait() {
        // rotation is static, so every screen sees the last value any listening screen stored, and
        // 0 until one updates it.
        return rotation == 0 || rotation == 180;
    }

    /**
     * Screens that return true get {@link #onRotationChanged(int, int)} whenever the device turns
     * to another multiple of 90 degrees.
     */
    public boolean usesOrientationListener() {
        // Read once in onCreate, so a subclass has to give its answer from the start; changing the
        // answer later has no effect.
        return false;
    }

    /**
     * Called with the old and new rotation after {@link #rotation} is updated.
     */
    public void onRotationChanged(int old, int current) {
    }

    /**
     * Snaps a sensor angle (0..359, clockwise) to the nearest multiple of 90 and, when it differs
     * from the current rotation, updates it and tells the screen.
     */
    public void updateRotation(int angle) {
        // The sensor reports unknown when the device lies flat; the last rotation is then kept.
        if (angle == OrientationEventListener.ORIENTATION_UNKNOWN) {
            return;
        }
        // Adding 45 before the integer division rounds to the nearest quarter turn: 44 gives 0, 46
        // gives 90, 314 gives 270, and 350 gives 360, which the modulo folds to 0.
        int snapped = ((angle + 45) / 90 * 90) % 360;
        if (snapped != rotation) {
            int old = rotation;
            rotation = snapped;
            onRotationChanged(old, snapped);
        }
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * The fragment manager the screen's dialogs are shown with.
     */
    public FragmentManager getDialogFragmentManager() {
        return getFragmentManager();
    }

    /**
     * The fragment manager the activation tips are shown with.
     */
    public FragmentManager getActiveTip() {
        return getFragmentManager();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set again in onResume so that toasts use whichever screen is in front.
        ToastManager.setContext(this);
        if (usesOrientationListener()) {
            orientationEventListener = new OrientationEventListener(this) {
                @Override
                public void onOrientationChanged(int orientation) {
                    updateRotation(orientation);
                }
            };
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        ToastManager.setContext(this);
        if (orientationEventListener != null) {
            orientationEventListener.enable();
        }
    }

    @Override
    protected void onPause() {
        if (orientationEventListener != null) {
            orientationEventListener.disable();
        }
        super.onPause();
    }
}
