/*
 * Made clickable in the constructor, so touches set its pressed state and its state drawable
 * changes with them.
 */
package cap.device.common.view;

import android.content.Context;
import android.util.AttributeSet;

import cap.publics.CAPUI.CAPImageView;

/**
 * An image button whose drawable follows its pressed and selected state.
 */
public class CAPStateImageViewCompat extends CAPImageView {

    public CAPStateImageViewCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }
}
