/*
 * Scroller that ignores every requested duration and always uses 600 ms, so swipes and
 * programmatic page changes move at one pace.
 */
package app.main.ui.widget;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * The device pager's scroller: every page change takes the same time, however far it goes.
 */
public class DevicePagerAdapter extends Scroller {
    /**
     * Scroller durations are in milliseconds.
     */
    public static final int DURATION = 600;

    public DevicePagerAdapter(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The caller's duration is dropped on purpose; both overloads funnel into the fixed value.
        super.startScroll(startX, startY, dx, dy, DURATION);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, DURATION);
    }
}
