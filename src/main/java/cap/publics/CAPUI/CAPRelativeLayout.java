/*
 * A RelativeLayout with two visibility calls. show makes it visible; onCancel sets it GONE, so it
 * takes no space in the layout.
 */
package cap.publics.CAPUI;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * An overlay that is shown with show() and hidden by onCancel().
 */
public class CAPRelativeLayout extends RelativeLayout {

    public CAPRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void onCancel() {
        setVisibility(GONE);
    }
}
