/*
 * Turns display rotation into degrees and passes each change to the subclass's applyRotation.
 * enable stores the display, starts the orientation listener and reports the current rotation at
 * once. After that, sensor events report only when the display rotation differs from the last one
 * seen. disable stops the listener and clears the display, so any later event is ignored.
 */
package app.camera.size;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.Display;
import android.view.OrientationEventListener;
import android.view.Surface;

public abstract class OrientationTracker {
    public static final SparseIntArray ORIENTATION_DEGREES = new SparseIntArray();

    static {
        ORIENTATION_DEGREES.put(Surface.ROTATION_0, 0);
        ORIENTATION_DEGREES.put(Surface.ROTATION_90, 90);
        ORIENTATION_DEGREES.put(Surface.ROTATION_180, 180);
        ORIENTATION_DEGREES.put(Surface.ROTATION_270, 270);
    }

    public static SparseIntArray getDegreesMap() {
        return ORIENTATION_DEGREES;
    }

    public final OrientationEventListener listener;
    public Display display;

    public OrientationTracker(Context context) {
        listener = new OrientationEventListener(context) {
            // Starts at -1 so the first usable event always reports; the value is kept across
            // disable and enable.
            private int lastRotation = -1;

            @Override
            public void onOrientationChanged(int i) {
                if (i == ORIENTATION_UNKNOWN || display == null) {
                    return;
                }
                int r = display.getRotation();
                if (lastRotation != r) {
                    lastRotation = r;
                    onRotationChanged(getDegreesMap().get(r));
                }
            }

        };
    }

    public void enable(Display display) {
        this.display = display;
        listener.enable();
        onRotationChanged(ORIENTATION_DEGREES.get(display.getRotation()));
    }

    public void disable() {
        listener.disable();
        display = null;
    }

    public final void onRotationChanged(int degrees) {
        applyRotation(degrees);
    }

    public abstract void applyRotation(int degrees);
}
