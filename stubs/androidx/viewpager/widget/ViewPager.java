// Stand-in for androidx.viewpager.widget.ViewPager (an AAR whose resources Debian's aapt can't
// link): pages laid side by side, one screen wide, paged by a horizontal swipe or setCurrentItem;
// an animated change scrolls through mScroller.
package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.Scroller;

public class ViewPager extends ViewGroup {

    /**
     * Only onPageSelected; the library's interface also has onPageScrolled and
     * onPageScrollStateChanged.
     */
    public interface OnPageChangeListener {
        void onPageSelected(int position);
    }

    private Scroller mScroller;
    private PagerAdapter mAdapter;
    private OnPageChangeListener mListener;
    private int mCurItem;
    private float mDownX;

    public ViewPager(Context context) {
        this(context, null);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
    }

    public void setAdapter(PagerAdapter adapter) {
        removeAllViews();
        mAdapter = adapter;
        // Every page is created at once, and a null adapter throws here; the library's ViewPager
        // accepts null and creates pages only around the current one.
        for (int i = 0; i < adapter.getCount(); i++) {
            adapter.instantiateItem(this, i);
        }
        mCurItem = 0;
        scrollTo(0, 0);
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        // Replaces any earlier listener, where the library keeps a list and calls every one.
        mListener = listener;
    }

    public int getCurrentItem() {
        return mCurItem;
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        if (mAdapter == null || mAdapter.getCount() == 0) {
            return;
        }
        item = Math.max(0, Math.min(item, mAdapter.getCount() - 1));
        int dx = item * getWidth() - getScrollX();
        mScroller.abortAnimation();
        if (smoothScroll && dx != 0) {
            mScroller.startScroll(getScrollX(), 0, dx, 0);
            postInvalidateOnAnimation();
        } else {
            scrollTo(item * getWidth(), 0);
        }
        if (item != mCurItem) {
            mCurItem = item;
            if (mListener != null) {
                mListener.onPageSelected(item);
            }
        }
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), 0);
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
                // A swipe over a quarter of the width turns the page.
                float dx = ev.getX() - mDownX;
                if (Math.abs(dx) > getWidth() / 4f) {
                    setCurrentItem(mCurItem + (dx < 0 ? 1 : -1), true);
                }
                performClick();
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(i * width, 0, (i + 1) * width, b - t);
        }
        if (changed && mScroller.isFinished()) {
            scrollTo(mCurItem * width, 0);
        }
    }
}
