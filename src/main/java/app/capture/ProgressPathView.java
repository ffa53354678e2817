/*
 * A ValueAnimator drives progress from 0 to 1, and each update redraws the view. onDraw cuts the
 * matching length of the rectangle's path with PathMeasure and strokes it.
 */
package app.capture;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Rect;
import android.view.View;

/**
 * Traces a square around a found face, clockwise from the top left, over one second.
 */
public class ProgressPathView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final Path drawn = new Path();
    private PathMeasure measure;
    private float progress;

    public ProgressPathView(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xFF00E676);
        // The stroke width is 3 dp converted to pixels: 6 px at density 2.
        paint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
    }

    public void startAnimation(Rect rect) {
        path.reset();
        path.moveTo(rect.left, rect.top);
        path.lineTo(rect.right, rect.top);
        path.lineTo(rect.right, rect.bottom);
        path.lineTo(rect.left, rect.bottom);
        // Closing the path adds the left edge back to the start, so the measured length covers all
        // four sides.
        path.close();
        measure = new PathMeasure(path, false);
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(1000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn before the first startAnimation.
        if (measure == null) {
            return;
        }
        drawn.reset();
        // For a 100 by 100 rect the length is 400; at progress 0.5 the segment runs from 0 to 200,
        // covering the top and right edges.
        measure.getSegment(0, measure.getLength() * progress, drawn, true);
        canvas.drawPath(drawn, paint);
    }
}
