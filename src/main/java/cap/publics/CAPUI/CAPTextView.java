/*
 * Adds named calls that set a TextView to GONE or VISIBLE.
 */
package cap.publics.CAPUI;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class CAPTextView extends TextView {

    public CAPTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGone() {
        setVisibility(GONE);
    }

    public void setVisible() {
        setVisibility(VISIBLE);
    }
}
