/*
 * A LinearLayout with only the two-argument constructor, so it is meant to be created by layout
 * inflation.
 */
package cap.publics.CAPUI;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Base LinearLayout of the cap panels.
 */
public class CAPLinearLayout extends LinearLayout {

    public CAPLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
