// Stand-in for androidx.viewpager.widget.PagerAdapter (an AAR whose resources Debian's aapt can't
// link): supplies the pages of a ViewPager.
package androidx.viewpager.widget;

import android.view.View;
import android.view.ViewGroup;

/**
 * Unlike the library, no isViewFromObject or destroyItem.
 */
public abstract class PagerAdapter {
    public abstract int getCount();

    /** Creates the page at position and adds it to container. */
    public abstract View instantiateItem(ViewGroup container, int position);
}
