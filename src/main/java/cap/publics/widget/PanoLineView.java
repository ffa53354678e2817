/*
 * Draws one guide line through the centre of the view; setType picks its direction and redraws.
 */
package cap.publics.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The panorama guide line through the middle of the preview: type 0 horizontal, 1 vertical.
 */
public class PanoLineView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int type;

    public PanoLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xCCFFD600);
        // Stroke width of 2 dp, so the line looks the same thickness on any screen density.
        paint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    public void setType(int type) {
        this.type = type;
        invalidate();
    }

    public int getType() {
        return type;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Only 0 gives the horizontal line; every other type draws the vertical one.
        if (type == 0) {
            canvas.drawLine(0, getHeight() / 2f, getWidth(), getHeight() / 2f, paint);
        } else {
            canvas.drawLine(getWidth() / 2f, 0, getWidth() / 2f, getHeight(), paint);
        }
    }
}
