/*
 * Quintic ease-out: (t - 1)^5 + 1 maps 0 to 0 and 1 to 1, and t = 0.5 gives about 0.97.
 */
package app.main.ui.widget;

import android.view.animation.Interpolator;

/**
 * The device pager's scroll curve: fast at first, easing into the page.
 */
public class DevicePageFactory implements Interpolator {
    @Override
    public float getInterpolation(float t) {
        t -= 1.0f;
        return t * t * t * t * t + 1.0f;
    }
}
