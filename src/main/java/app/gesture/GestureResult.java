/*
 * Plain data holder filled from one gesture detection and handed to the views that react to it.
 */
package app.gesture;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

/**
 * A hand gesture seen in the preview.
 */
public class GestureResult {
    /** The hands' rects in screen pixels. */
    public List<Rect> rects = new ArrayList<>();
    /** The raw gesture class from the detector. */
    public int type;
    /** 1 shown, 2 push, 3 swipe. */
    public int state;
    public boolean found;
    /** Passed on to the view that outlines the hand. */
    public Object extra;
}
