/*
 * Touch handling is split between two detectors: pinches go to the camera controller as zoom
 * factors, and single taps become focus requests at normalised coordinates, with the focus ring
 * moved under the finger and an AppEvent.FOCUS posted. Any caller shows a value through showValue,
 * which keeps the value and meter panel visible until 1.5 seconds after its last call. The
 * controller must be set before gestures do anything. The bound child views exist only after
 * onFinishInflate.
 */
package com.dy.capture.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.capture.control.CameraModeController;
import app.capture.main.event.AppEvent;
import app.res.strings.ViewIds;
import cap.publics.widget.VerticalSeekBar;

import org.greenrobot.eventbus.EventBus;

/**
 * The touch layer over the preview: a tap focuses there, a pinch zooms, and the zoom or focus
 * value shows beside the meters while it changes.
 */
public class PingTouchView extends FrameLayout {
    /**
     * The time the value panel stays visible after the last showValue call.
     */
    private static final long VALUE_SHOW_MILLIS = 1500;

    /**
     * These views are assigned by the generated binding in onFinishInflate and are null before
     * then.
     */
    public LinearLayout mContainer;
    public ImageView mIvFocus;
    public VerticalSeekBar mSeekBarLeft;
    public VerticalSeekBar mSeekBarRight;
    public TextView mTvZoom;

    public CameraModeController cameraController;
    private GestureDetector tapDetector;
    private ScaleGestureDetector scaleDetector;

    /**
     * Reused for every hide, so removeCallbacks in showValue can cancel a pending hide.
     */
    private final Runnable hideValue = new Runnable() {
        @Override
        public void run() {
            mContainer.setVisibility(GONE);
        }
    };

    public PingTouchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                focusAt(e.getX(), e.getY());
                return true;
            }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (cameraController != null) {
                    // The factor is the change in finger span since the previous scale event, for
                    // example 1.1 when the fingers moved 10% further apart. The controller turns
                    // it into a zoom level.
                    cameraController.applyZoom(detector.getScaleFactor());
                }
                return true;
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The binding must run before the views below are used, because it fills in mContainer,
        // mIvFocus and the other bound fields.
        new PingTouchView_ViewBinding(this, this);
        mContainer.setVisibility(GONE);
        // INVISIBLE rather than GONE keeps the ring laid out, so focusAt can read its size and
        // centre it on the tap.
        mIvFocus.setVisibility(INVISIBLE);
    }

    public void setCameraController(CameraModeController cameraController) {
        this.cameraController = cameraController;
    }

    /**
     * Focuses where the preview was tapped; the focus ring shows there, and open panels close.
     */
    public void focusAt(float x, float y) {
        // Before layout the width and height are zero, and the division below would give invalid
        // coordinates.
        if (cameraController == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        mIvFocus.setX(x - mIvFocus.getWidth() / 2f);
        mIvFocus.setY(y - mIvFocus.getHeight() / 2f);
        mIvFocus.setVisibility(VISIBLE);
        // Coordinates are passed as fractions of this view's size. For example, a tap at (540,
        // 960) on a 1080 by 1920 view becomes (0.5, 0.5).
        cameraController.focusAt(x / getWidth(), y / getHeight(), false);
        EventBus.getDefault().post(AppEvent.FOCUS);
    }

    /**
     * While the target box is shown, touches pass to it below, so a finger can draw the target.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View targetRect = getRootView().findViewById(ViewIds.target_rect_view);
        if (targetRect != null && targetRect.getVisibility() == VISIBLE) {
            return false;
        }
        // The scale detector sees every event. Taps are fed only when no pinch is in progress, so
        // fingers lifting from a pinch don't also trigger focus.
        scaleDetector.onTouchEvent(event);
        if (!scaleDetector.isInProgress()) {
            tapDetector.onTouchEvent(event);
        }
        // Returning true claims the whole gesture, so this view keeps getting the move and up
        // events its detectors need.
        return true;
    }

    /**
     * Shows a value (zoom or focus distance) and its place on the meters (0..100) for a moment.
     */
    public void showValue(String value, int progress) {
        mTvZoom.setText(value);
        mSeekBarLeft.setProgress(progress);
        mSeekBarRight.setProgress(progress);
        mContainer.setVisibility(VISIBLE);
        // Cancelling first restarts the timer. Repeated calls during a pinch keep the panel up
        // until 1.5 seconds after the last one.
        removeCallbacks(hideValue);
        postDelayed(hideValue, VALUE_SHOW_MILLIS);
    }

    public void updateRotation(int degree) {
        // Only the value text turns; the meters keep their orientation.
        ObjectAnimator.ofFloat(mTvZoom, "rotation", mTvZoom.getRotation(), degree).start();
    }
}
