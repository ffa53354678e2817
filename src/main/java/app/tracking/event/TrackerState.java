package app.tracking.event;

import android.graphics.Rect;

/**
 * The tracker's state: 0 idle, 1 following the target in rect, 2 target lost.
 */
public class TrackerState {
    public int state;
    public Rect rect = new Rect();
    public boolean updated;
}
