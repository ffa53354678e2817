/*
 * Draws a stroked rectangle for one second after each showRect. A pending hide runnable clears the
 * shown flag and redraws, and each new call cancels that runnable before posting a fresh one.
 */
package cap.publics.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * Outlines a detected hand (or face) on the preview for a moment.
 */
public class RectView extends View {
    /**
     * How long one rectangle stays drawn before hide runs.
     */
    private static final long SHOW_MILLIS = 1000;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect rect = new Rect();
    private boolean shown;
    private Object extra;

    private final Runnable hide = new Runnable() {
        @Override
        public void run() {
            shown = false;
            invalidate();
        }
    };

    public RectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xFF00E676);
        paint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Shows the rect, or hides it when null or when show is false; the detector's extra data is
     * kept with it.
     */
    public void showRect(Rect r, boolean show, Object extra) {
        // Stored on every call, including calls that hide the rectangle.
        this.extra = extra;
        // Cancelling the earlier hide gives each new rectangle its own full second on screen.
        removeCallbacks(hide);
        shown = show && r != null;
        if (shown) {
            // Copied into this view's own Rect, so later changes to the caller's object do not
            // move the outline.
            rect.set(r);
            postDelayed(hide, SHOW_MILLIS);
        }
        invalidate();
    }

    public boolean isRectShown() {
        return shown;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (shown) {
            canvas.drawRect(rect, paint);
        }
    }
}
