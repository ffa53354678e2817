/*
 * Every item becomes a child view at once through rebuild, which setViewAdapter and each change of
 * current item run again, where the library's wheel shows and reuses only the visible items.
 */
package antistatic.spinnerwheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import antistatic.spinnerwheel.adapters.WheelViewAdapter;

/**
 * Stand-in for the android-spinnerwheel library (not on Maven Central): a wheel that shows its
 * adapter's items in a row or column, keeps a current item, and tells its listeners. A tap on an
 * item reports a click; a fling moves one item and reports a finished scroll. No inertia or
 * painting of the 3D wheel.
 */
public abstract class AbstractWheel extends LinearLayout {
    private WheelViewAdapter viewAdapter;
    private int currentItem;
    private boolean overScroll;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelClickedListener> clickingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();
    private float downPosition;

    public AbstractWheel(Context context, AttributeSet attrs, int orientation) {
        super(context, attrs);
        setOrientation(orientation);
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        this.viewAdapter = adapter;
        rebuild();
    }

    public WheelViewAdapter getViewAdapter() {
        return viewAdapter;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /**
     * Moves to the item; an animated move is a scroll, so the scroll listeners hear its start and
     * end.
     */
    public void setCurrentItem(int index, boolean animated) {
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return;
        }
        index = Math.max(0, Math.min(index, viewAdapter.getItemsCount() - 1));
        // Start and finish are reported together within this call, with no movement between them,
        // unlike the library, where finish follows the scroll animation.
        if (animated) {
            for (OnWheelScrollListener l : new ArrayList<>(scrollingListeners)) {
                l.onScrollingStarted(this);
            }
        }
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener l : new ArrayList<>(changingListeners)) {
                l.onChanged(this, old, index);
            }
            rebuild();
        }
        if (animated) {
            for (OnWheelScrollListener l : new ArrayList<>(scrollingListeners)) {
                l.onScrollingFinished(this);
            }
        }
    }

    public void setOverScroll(boolean overScroll) {
        this.overScroll = overScroll;
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addClickingListener(OnWheelClickedListener listener) {
        clickingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    /**
     * Taps on the item at this index, as a touch on it does.
     */
    public void clickItem(int index) {
        if (!isEnabled()) {
            return;
        }
        for (OnWheelClickedListener l : new ArrayList<>(clickingListeners)) {
            l.onItemClicked(this, index);
        }
    }

    private void rebuild() {
        removeAllViews();
        if (viewAdapter == null) {
            return;
        }
        for (int i = 0; i < viewAdapter.getItemsCount(); i++) {
            final int index = i;
            View item = viewAdapter.getItem(i, null, this);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickItem(index);
                }
            });
            addView(item);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        float position = getOrientation() == VERTICAL ? event.getY() : event.getX();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downPosition = position;
        }
        return event.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.abs(position - downPosition) > getResources().getDisplayMetrics().density * 24;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            float position = getOrientation() == VERTICAL ? event.getY() : event.getX();
            setCurrentItem(currentItem + (position < downPosition ? 1 : -1), true);
        }
        return true;
    }
}
