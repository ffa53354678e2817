package cap.phone;

import android.view.MotionEvent;

/**
 * Holds the last touch on the preview, where the meter button meters.
 */
public class CAPLPTouchLogicView {
    public static MotionEvent lastTouchEvent;
}
