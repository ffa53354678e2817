package cap.publics.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

public class CAPSwitchCompat extends Switch {

    public CAPSwitchCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
