/*
 * Adds named calls for ImageView's three visibility states: gone, visible and invisible.
 */
package cap.publics.CAPUI;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CAPImageView extends ImageView {

    public CAPImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGone() {
        setVisibility(GONE);
    }

    public void setVisible() {
        setVisibility(VISIBLE);
    }

    public void setInvisible() {
        setVisibility(INVISIBLE);
    }
}
