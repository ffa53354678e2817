/*
 * Plain holder: state starts at 0 (no target), rect starts empty, and updated starts false until
 * set.
 */
package app.tracking.event;

import android.graphics.Rect;

/**
 * The tracker's state: 0 no target (none chosen yet, or lost), 1 following the target in rect,
 * 2 tracking stopped.
 */
public class TrackerState {
    public int state;
    public Rect rect = new Rect();
    public boolean updated;
}
