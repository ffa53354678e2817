package vision.detect.model;

import android.graphics.Rect;

/**
 * Stands in for the detection SDK's tracked object (native): a found face's rect.
 */
public class TrackedObject {
    private final Rect rect;

    public TrackedObject(Rect rect) {
        this.rect = rect;
    }

    public Rect getRect() {
        return rect;
    }
}
