/*
 * Binds a ViewPager to a list of drawables, one image page each, and builds a row of dot views to
 * match. It listens to its own pager, so every page change updates the selected dot, the name from
 * NAMES and the help icon before the caller's listener is told. bind must run before any page
 * event, because onPageSelected uses the views it stores.
 */
package app.main.ui.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dy.baseus.R;

import java.util.ArrayList;

/**
 * Fills the device pager with one picture per device model and keeps the dots, the model's name
 * and the help icon (shown for the second model only) in step with the page shown.
 */
public class DevicesPresenter implements ViewPager.OnPageChangeListener {
    /** Model names, in page order. */
    public static final int[] NAMES = {R.string.device_capture_pi, R.string.device_capture_2};

    public Context context;
    public ViewPager viewPager;
    public LinearLayout dotsLayout;
    public TextView nameView;
    public ImageView helpView;
    /**
     * Optional; gets each page selection after this presenter has updated its own views.
     */
    public ViewPager.OnPageChangeListener listener;

    public DevicesPresenter(Context context, ViewPager viewPager) {
        this.context = context;
        this.viewPager = viewPager;
    }

    public void bind(final ArrayList<Integer> drawableIds, LinearLayout dots, TextView name,
                     ImageView help, ViewPager.OnPageChangeListener listener) {
        this.dotsLayout = dots;
        this.nameView = name;
        this.helpView = help;
        this.listener = listener;
        // Clears dots from an earlier bind, so binding again doesn't stack a second row.
        dots.removeAllViews();
        // One dot per drawable: three pictures give three dots, in page order.
        for (int i = 0; i < drawableIds.size(); i++) {
            View dot = new View(context);
            dot.setBackgroundResource(R.drawable.dot_selector);
            int size = context.getResources().getDimensionPixelSize(R.dimen.dp_10);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            // Half a dot of margin on each side puts one full dot width between neighbours, for
            // example 10 dp apart at 10 dp dots.
            params.leftMargin = params.rightMargin = size / 2;
            dots.addView(dot, params);
        }
        // The adapter keeps the drawableIds list, so the page count follows that list's size.
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return drawableIds.size();
            }

            @Override
            public View instantiateItem(ViewGroup container, int position) {
                // Each page is a fresh ImageView added to the container; returning it makes the
                // view itself the page's key.
                ImageView page = new ImageView(context);
                page.setScaleType(ImageView.ScaleType.FIT_CENTER);
                page.setImageResource(drawableIds.get(position));
                container.addView(page);
                return page;
            }
        });
        // Registered before the first call below, so later swipes reach the same update path.
        viewPager.addOnPageChangeListener(this);
        // The pager doesn't report its first page, so page 0's dot, name and help icon are set
        // here by hand.
        onPageSelected(0);
    }

    @Override
    public void onPageSelected(int position) {
        // Only the dot at the current position is selected; all others are cleared, so exactly one
        // shows as current.
        for (int i = 0; i < dotsLayout.getChildCount(); i++) {
            dotsLayout.getChildAt(i).setSelected(i == position);
        }
        nameView.setText(NAMES[position]);
        // INVISIBLE rather than GONE keeps the icon's space, so the layout doesn't shift between
        // pages.
        helpView.setVisibility(position == 1 ? View.VISIBLE : View.INVISIBLE);
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }
}
