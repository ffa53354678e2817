/*
 * Draws guide lines over its own bounds; setType stores the type and redraws.
 */
package cap.publics.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Guide lines over the preview: type 0 none, 1 a 3x3 grid, 2 a 3x3 grid with diagonals.
 */
public class GridLineView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int type;

    public GridLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Semi-transparent white, with a stroke width of 1 dp.
        paint.setColor(0x99FFFFFF);
        paint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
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
        if (type == 0) {
            return;
        }
        int w = getWidth();
        int h = getHeight();
        // i = 1 and 2 give the two inner thirds: a width of 900 puts vertical lines at x = 300 and
        // 600.
        for (int i = 1; i < 3; i++) {
            canvas.drawLine(w * i / 3f, 0, w * i / 3f, h, paint);
            canvas.drawLine(0, h * i / 3f, w, h * i / 3f, paint);
        }
        // Any type other than 0 draws the grid; only 2 adds the two corner-to-corner diagonals.
        if (type == 2) {
            canvas.drawLine(0, 0, w, h, paint);
            canvas.drawLine(w, 0, 0, h, paint);
        }
    }
}
