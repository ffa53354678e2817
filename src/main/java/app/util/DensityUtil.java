/*
 * Multiplies dp by the display density and rounds to the nearest pixel. At density 2.75, 10 dp
 * gives 27.5, which Math.round turns into 28.
 */
package app.util;

import android.content.Context;
import android.content.res.Resources;

/**
 * Converts density-independent pixels to pixels.
 */
public class DensityUtil {

    public static int dpToPx(Resources resources, int dp) {
        return Math.round(dp * resources.getDisplayMetrics().density);
    }

    public static int dpToPx(Context context, int dp) {
        return dpToPx(context.getResources(), dp);
    }

    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
