/*
 * Holds two face rectangles, both starting empty, whose combined span the screen outlines.
 */
package app.capture.event;

import android.graphics.Rect;

/**
 * Two faces found together; the screen outlines the area both span.
 */
public class TrackRectHolder {
    public Rect first = new Rect();
    public Rect second = new Rect();
}
