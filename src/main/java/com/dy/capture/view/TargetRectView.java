/*
 * Draws a tracking overlay: a faint outline with coloured corner brackets around a centred default
 * box, a tracked box, or a box the user drags out, and reports drags and close taps to a Listener.
 * Tracker updates arrive as TrackerState events and START_TRACKING/STOP_TRACKING arrive as app
 * events, all on the main thread, and each one leads to a redraw or a visibility change. onDraw
 * records in closeRect where the close icon was last drawn, and onTouchEvent tests taps against
 * that area, so hit testing depends on the preceding draw. The first START_TRACKING in the process
 * plays a one-time guide animation of a growing box with a hand icon.
 */
package com.dy.capture.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.tracking.event.TrackerState;

import module.capture.app.R;
import app.capture.main.event.AppEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TargetRectView extends View {

    /**
     * Latest tracker state; any state other than 0 or 1, such as the 2 set after a close tap,
     * draws no box.
     */
    public TrackerState state = new TrackerState();
    public Paint paint;
    /**
     * Length in pixels of each corner bracket; also half the side of the close icon and a quarter
     * of the hand icon's side.
     */
    public int cornerLength;
    public Rect defaultRect = new Rect();
    public Rect selectionRect = new Rect();
    /**
     * Reset at the start of each non-animated draw and set by drawTargetRect for any rect other
     * than selectionRect.
     */
    public Rect closeRect = new Rect();
    public Rect handRect = new Rect();
    public Bitmap closeBitmap;
    public Bitmap handBitmap;
    /**
     * Touch-down point, which stays the fixed corner of the drag selection.
     */
    public float downX;
    public float downY;
    public Listener listener;
    /**
     * Animator value from 0 to 1 that scales the guide box.
     */
    public float progress;
    public boolean animating;
    /**
     * Static, so the guide plays at most once per process across all instances.
     */
    public static boolean guideShown;

    public TargetRectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public final void init(Context context) {
        paint = new Paint();
        paint.setStrokeWidth(context.getResources().getDimensionPixelSize(R.dimen.dp_2));
        paint.setStyle(Paint.Style.STROKE);
        cornerLength = context.getResources().getDimensionPixelSize(R.dimen.dp_10);
        closeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.green_close);
        handBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_hand);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is paired with unregister on detach so the bus keeps no reference to a
        // detached view.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TrackerState state) {
        // The received object is kept as is, so the delayed close action in onTouchEvent changes
        // this same instance.
        this.state = state;
        invalidate();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AppEvent event) {
        switch (event) {
            case START_TRACKING:
                setVisibility(VISIBLE);
                if (!guideShown) {
                    // startAnimation sets guideShown, so only the first START_TRACKING plays the
                    // guide.
                    startAnimation();
                }
                break;
            case STOP_TRACKING:
                setVisibility(GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (animating) {
            // The box grows from a fixed top-left corner 200 px up and left of centre; at progress
            // 0.5 it is 200 px square, at 1 it is 400 px square and centred.
            handRect.set(getMeasuredWidth() / 2 - 200, getMeasuredHeight() / 2 - 200, (int) (getMeasuredWidth() / 2 - 200 + progress * 400), (int) (getMeasuredHeight() / 2 - 200 + progress * 400));
            drawTargetRect(canvas, handRect, Color.GREEN);
            // handRect is reused as a 4*cornerLength square hanging from the box's bottom-right
            // corner for the hand icon.
            handRect.set(handRect.right, handRect.bottom, handRect.right + 4 * cornerLength, handRect.bottom + 4 * cornerLength);
            canvas.drawBitmap(handBitmap, null, handRect, null);
        } else {
            // Cleared first so a frame that draws no box leaves no close target.
            closeRect.setEmpty();
            if (!selectionRect.isEmpty()) {
                // Drawn first and, being selectionRect itself, with four brackets and no close
                // icon.
                drawTargetRect(canvas, selectionRect, Color.WHITE);
            }
            // State 0 draws the default box in the centre, state 1 the tracked selection
            if (state.state == 0) {
                // 200 px square centred in the view; e.g. a 1080x1920 view gives (440, 860, 640,
                // 1060).
                defaultRect.set(getMeasuredWidth() / 2 - 100, getMeasuredHeight() / 2 - 100, getMeasuredWidth() / 2 + 100, getMeasuredHeight() / 2 + 100);
                drawTargetRect(canvas, defaultRect, Color.RED);
            } else if (state.state == 1) {
                drawTargetRect(canvas, state.rect, Color.GREEN);
            }

        }
    }

    /**
     * Draws a faint white outline (the paint is in STROKE style), then brackets at three corners
     * in the given colour. The top-right corner gets the close icon, centred on that corner and
     * 2*cornerLength wide, unless rect equals selectionRect, in which case it gets a fourth
     * bracket. Alpha is set after each setColor because setColor replaces the alpha.
     */
    public final void drawTargetRect(Canvas canvas, Rect rect, int color) {
        paint.setColor(Color.WHITE);
        paint.setAlpha(30);
        canvas.drawRect(rect, paint);
        paint.setColor(color);
        paint.setAlpha(200);
        canvas.drawLine(rect.left, rect.top, rect.left + cornerLength, rect.top, paint);
        canvas.drawLine(rect.left, rect.top, rect.left, rect.top + cornerLength, paint);
        canvas.drawLine(rect.left, rect.bottom - cornerLength, rect.left, rect.bottom, paint);
        canvas.drawLine(rect.left, rect.bottom, rect.left + cornerLength, rect.bottom, paint);
        canvas.drawLine(rect.right - cornerLength, rect.bottom, rect.right, rect.bottom, paint);
        canvas.drawLine(rect.right, rect.bottom - cornerLength, rect.right, rect.bottom, paint);
        if (!selectionRect.equals(rect)) {
            closeRect.set(rect.right - cornerLength, rect.top - cornerLength, rect.right + cornerLength, rect.top + cornerLength);
            // The bitmap is drawn with the same paint, so at alpha 200.
            canvas.drawBitmap(closeBitmap, null, closeRect, paint);
        } else {
            canvas.drawLine(rect.right - cornerLength, rect.top, rect.right, rect.top, paint);
            canvas.drawLine(rect.right, rect.top, rect.right, rect.top + cornerLength, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (listener != null) {
                    // The hit area is the drawn close icon grown by 30 px on each side; empty
                    // when the last draw showed no icon.
                    Rect hitRect = new Rect(closeRect);
                    hitRect.inset(-30, -30);
                    // An empty closeRect would inset to (-30, -30, 30, 30), so the isEmpty test
                    // keeps taps near the top-left corner from counting as close.
                    if (!closeRect.isEmpty() && hitRect.contains((int) event.getX(), (int) event.getY())) {
                        listener.onCloseTapped();
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // After 300 ms the held state is marked 2 and posted; this view
                                // receives it back through onMessageEvent and then draws no box,
                                // and other subscribers see it too.
                                state.state = 2;
                                EventBus.getDefault().post(state);
                            }
                        }, 300);
                    } else if (selectionRect.width() > 50 && selectionRect.height() > 50) {
                        listener.onRectSelected(selectionRect);
                    }
                    // Cleared after each release while a listener is set, so the white drag box
                    // disappears.
                    selectionRect.setEmpty();
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = event.getX();
                float moveY = event.getY();
                // min/max normalise the drag so any direction gives a valid rect; e.g. down (300,
                // 400) and move (100, 500) give (100, 400, 300, 500).
                selectionRect.set((int) Math.min(moveX, downX), (int) Math.min(moveY, downY), (int) Math.max(moveX, downX), (int) Math.max(moveY, downY));
                invalidate();
                break;
        }
        // Consuming every event, ACTION_DOWN included, is what lets the view receive the MOVE and
        // UP events that follow.
        return true;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onRectSelected(Rect selection);

        void onCloseTapped();
    }
    public void startAnimation() {
        // Switches onDraw to the guide frames until the animator reaches 1.
        animating = true;
        guideShown = true;
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                // Cleared when the final value 1 arrives, so the following invalidate draws the
                // normal overlay.
                if (progress == 1) {
                    animating = false;
                }
                invalidate();
            }
        });
        animator.setDuration(1200);
        animator.start();
    }

}
