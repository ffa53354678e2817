/*
 * Both constructors pass HORIZONTAL to AbstractWheel.
 */
package antistatic.spinnerwheel;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for android-spinnerwheel's horizontal wheel (see AbstractWheel).
 */
public class WheelHorizontalView extends AbstractWheel {

    public WheelHorizontalView(Context context) {
        this(context, null);
    }

    public WheelHorizontalView(Context context, AttributeSet attrs) {
        super(context, attrs, HORIZONTAL);
    }
}
