/*
 * Hands every touch to a GestureDetector whose listener posts EventBus events. onTouchEvent
 * returns what the detector reports, so this view keeps a gesture only while the detector handles
 * it.
 */
package cap.phone;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import app.camera.event.CameraEventType;
import app.ui.button.ButtonEvent;

import core.camera.event.action.TouchEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Lies over the preview and turns touches into camera actions: a tap meters and focuses there
 * (ACTION_MAIN_METER, at lastTouchEvent), a long press focuses there (ACTION_PRESS_LONG).
 */
public class CAPLPTouchLogicView extends View {
    /** The last tap, in the preview's coordinates. */
    public static MotionEvent lastTouchEvent;

    public final GestureDetector detector;

    public CAPLPTouchLogicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // The event is copied because the one passed in is reused after dispatch. It is
                // stored before posting, so receivers of ACTION_MAIN_METER, which carries no
                // position, can read it.
                lastTouchEvent = MotionEvent.obtain(e);
                EventBus.getDefault().post(new ButtonEvent(CameraEventType.ACTION_MAIN_METER));
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // The long press carries its own copy inside the TouchEvent rather than using
                // lastTouchEvent.
                EventBus.getDefault().post(new TouchEvent(CameraEventType.ACTION_PRESS_LONG, MotionEvent.obtain(e)));
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event);
    }
}
