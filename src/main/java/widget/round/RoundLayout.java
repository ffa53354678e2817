/*
 * A linear layout that clips its drawing, children included, to a rounded rectangle of its current
 * size, and in portrait can outline that shape in white. The paint, radius and software layer are
 * set up in the constructor, except in the layout editor.
 */
package widget.round;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import cap.publics.CAPUI.CAPLinearLayout;

import com.dy.baseus.R;

public class RoundLayout extends CAPLinearLayout {

    public Paint paint = null;
    public Path clipPath = null;

    public int radius = 0;
    public boolean hasFrame = false;

    public RoundLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        initPaint();
    }

    @Override
    public void draw(Canvas canvas) {
        if (clipPath == null) {
            initPath();
        }

        clipPath.reset();
        // The path is rebuilt on each draw, so size and radius changes take effect on the next
        // redraw.
        clipPath.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
        canvas.clipPath(clipPath);

        if (hasFrame) {
            int ret = getResources().getConfiguration().orientation;
            if (ret == Configuration.ORIENTATION_PORTRAIT) {
                /*画边*/
                paint.setColor(getResources().getColor(R.color.white));
                paint.setStyle(Paint.Style.STROKE);
                // Inset by 1 px so the stroke stays inside the clip.
                canvas.drawRoundRect(new RectF(1, 1, getWidth() - 1, getHeight() - 1), radius, radius, paint);

                /*还原画笔*/
                paint.setColor(0xFEFFFFFF);
                paint.setStyle(Paint.Style.FILL);
            }
        }
        // Runs after the clip and the frame, so the background and children are drawn over the
        // outline and cut to the same shape.
        super.draw(canvas);

    }

    public final void initPaint() {
        if (!isInEditMode()) {//edit 模式下，不需要做处理
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setFilterBitmap(true);
            paint.setColor(0xFEFFFFFF);
            setLayerType(View.LAYER_TYPE_SOFTWARE, paint);
            // Without this a ViewGroup may bypass draw, which would skip the clip.
            setWillNotDraw(false);
            radius = getResources().getDimensionPixelSize(R.dimen.longna_gen_corner_radius);
        }
    }

    public final void initPath() {
        clipPath = new android.graphics.Path();
    }

    public void setHasFrame(boolean flag) {
        hasFrame = flag;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }
}
