/*
 * Static helpers that animate a view's rotation or alpha with an ObjectAnimator and a decelerating
 * curve. The shorter rotate overloads fill in a 400 ms duration or a null listener and hand off to
 * the five-argument version, which does the work. Each returns at once when the start and end
 * angles match, so no animator is made and the listener is never called.
 */
package app.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

public class ViewAnimUtils {

    public static void rotate(View view, float currentDegree, float playDegree) {
        if (currentDegree == playDegree) {
            return;
        }

        rotate(view, currentDegree, playDegree, 400, null);
    }

    public static void rotate(View view, float currentDegree, float playDegree, Animator.AnimatorListener listener) {
        if (currentDegree == playDegree) {
            return;
        }

        rotate(view, currentDegree, playDegree, 400, listener);
    }

    public static void rotate(View view, float currentDegree, float playDegree, int duration) {
        if (currentDegree == playDegree) {
            return;
        }

        rotate(view, currentDegree, playDegree, duration, null);
    }

    public static void rotate(View view, float currentDegree, float playDegree, int duration, Animator.AnimatorListener listener) {
        if (currentDegree == playDegree) {
            return;
        }

        // Remaps the 0/270 pair so the view turns 90 degrees the short way instead of 270: 0 to
        // 270 becomes 0 to -90, and 270 to 0 becomes -90 to 0.
        if (currentDegree == 0 && playDegree == 270) {
            playDegree = -90;
        } else if (currentDegree == 270 && playDegree == 0) {
            currentDegree = -90;
        }

        ObjectAnimator o = new ObjectAnimator();
        o.setDuration(duration);
        o.setInterpolator(new DecelerateInterpolator());
        o.setTarget(view);
        o.setPropertyName("Rotation");
        o.setFloatValues(currentDegree, playDegree);
        if (listener != null)
            o.addListener(listener);
        o.start();
    }

    public static void fadeIn(View view, Animator.AnimatorListener listener) {
        ObjectAnimator o = new ObjectAnimator();
        o.setDuration(400);
        o.setInterpolator(new DecelerateInterpolator());
        o.setTarget(view);
        o.setPropertyName("Alpha");
        // Keyframes sit at fractions 0, 0.5 and 1, so alpha stays 0 until the decelerated fraction
        // reaches 0.5. With the curve 1-(1-t)^2 that is about t = 0.29, roughly 117 ms into the
        // 400 ms, after which alpha rises to 1.
        o.setFloatValues(0f, 0f, 1.0f);
        if (listener != null)
            o.addListener(listener);
        o.start();
    }
}
