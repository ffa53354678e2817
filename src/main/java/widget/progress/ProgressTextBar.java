/*
 * A ProgressBar that holds styling for a progress text and for the reached and unreached parts of
 * the bar. Defaults are computed in pixels from sp and dp, then overridden by the
 * BaseCustomProgressBar XML attributes. The text size and color are then copied into textPaint.
 */
package widget.progress;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

import com.dy.baseus.R;

public class ProgressTextBar extends ProgressBar {
    public int extraFlag;//额外的标志
    /*字体*/
    public Paint textPaint = new Paint();
    public int textColor = 0xFFFC00D1;
    /**
     * Field initializers run after the ProgressBar constructor, so getResources is already usable
     * for these conversions.
     */
    public int textSize = spToPx(10);
    public int textOffset = dpToPx(10);
    //属性
    public int reachedBarHeight = dpToPx(20);//已完成条高度
    public int reachedColor = 0xFFFC00D1;//已完成条颜色
    public int unreachedColor = 0xFFD3D6DA;//未完成条颜色
    public int unreachedBarHeight = dpToPx(2);//未完成条高度
    public boolean textVisible = true;

    public ProgressTextBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressTextBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(attrs);
        // Applied after initAttributes, so the paint gets the XML values rather than the field
        // defaults.
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
    }

    public final void initAttributes(AttributeSet attrs) {
        /**********
         *  这里是在 attr 的一个映射
         * **********/
        TypedArray attributes = getContext().obtainStyledAttributes(
                attrs, R.styleable.BaseCustomProgressBar);
        textColor = attributes.getColor(R.styleable.BaseCustomProgressBar_progress_text_color, textColor);
        textSize = (int) attributes.getDimension(R.styleable.BaseCustomProgressBar_progress_text_size, textSize);

        // With no reached color attribute, the reached part takes the text color, which may itself
        // come from XML.
        reachedColor = attributes.getColor(R.styleable.BaseCustomProgressBar_progress_reached_color, textColor);
        unreachedColor = attributes.getColor(R.styleable.BaseCustomProgressBar_progress_unreached_color, unreachedColor);
        reachedBarHeight = (int) attributes.getDimension(R.styleable.BaseCustomProgressBar_progress_reached_bar_height, reachedBarHeight);
        unreachedBarHeight = (int) attributes.getDimension(R.styleable.BaseCustomProgressBar_progress_unreached_bar_height, unreachedBarHeight);
        textOffset = (int) attributes.getDimension(R.styleable.BaseCustomProgressBar_progress_text_offset, textOffset);

        // Any nonzero visibility value hides the text; 0 or an absent attribute keeps it visible.
        int textVisible = attributes.getInt(R.styleable.BaseCustomProgressBar_progress_text_visibility, 0);
        if (textVisible != 0) {
            this.textVisible = false;
        }

        attributes.recycle();
    }

    public int spToPx(int sp) {
        // The result rounds toward zero; for example, 10sp at a scaled density of 2.75 gives 27
        // px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }

    public int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

}
