/*
 * Displays short text messages as a view added on top of an activity's decor view and removed
 * after a delay. The static show methods post a message to a handler bound to the main looper.
 * That handler calls show, which inflates the layout, rotates it by the current orientation
 * offset, replaces any message still showing and schedules its removal. setContext must be called
 * first with an Activity, because the stored context is used to inflate the layout and is also
 * cast to Activity.
 */
package app.toast;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cap.phone.orientation.CAPOrientationManager;

import app.ids.ViewIds;
import app.res.R;

import java.lang.ref.WeakReference;

/**
 * Shows short text messages, similar to {@link android.widget.Toast}, as a view
 * centered on top of the activity's decor view.
 *
 */
public enum ToastManager {

    /**
     * The singleton instance.
     */
    INSTANCE;
    /**
     * Weak so this process-wide singleton does not keep the activity alive. It stays null until
     * setContext runs.
     */
    public static WeakReference<Context> contextRef;

    public WeakReference<ViewGroup> decorViewRef;
    public MessageHandler handler = new MessageHandler(this);
    public WeakReference<View> toastView;
    public int screenHeight;


    public static void setContext(Context context) {
        contextRef = new WeakReference<>(context);
    }

    public static void showShortResource(int msgResId) {
        Context context = contextRef.get();
        if (null != context) {
            showShort(context.getString(msgResId));
        }
    }

    public static void showShort(String msg) {
        INSTANCE.postMessage(msg, Toast.LENGTH_SHORT);
    }

    public static void showLongResource(int msgResId) {
        Context context = contextRef.get();
        if (null != context) {
            showLong(context.getString(msgResId));
        }
    }

    public static void showLong(String msg) {
        INSTANCE.postMessage(msg, Toast.LENGTH_LONG);
    }

    /**
     * Returns itself without effect if the context has been collected or the caller is not on the
     * main thread. The static methods reach it through MessageHandler, which runs on the main
     * thread.
     */
    public final synchronized ToastManager show(String text, int duration) {
        Context context = contextRef.get();
        if (context == null) {
            return this;
        }

        if (Looper.myLooper() != Looper.getMainLooper()) {
            // Ignore calls not on main thread
            return this;
        }

        LayoutInflater inflater = LayoutInflater.from(context);

        View toastView = inflater.inflate(R.layout.lp_toast_ly, null);

        TextView tv = toastView.findViewById(ViewIds.text);
        tv.setText(text);
        final float offset = CAPOrientationManager.getInstance().getRotationOffset();
        toastView.setRotation(offset);
        updateScreenHeight(context);
        ViewGroup decorView = (ViewGroup) ((Activity) context).getWindow().getDecorView();
        decorViewRef = new WeakReference<>(decorView);
        // A message still on screen is removed first. removeCallbacksAndMessages(null) drops every
        // pending callback and message on the handler, so the old removal timer cannot remove the
        // new view, and show requests still queued are discarded.
        if (this.toastView != null && this.toastView.get() != null) {
            decorView.removeView(this.toastView.get());
            handler.removeCallbacksAndMessages(null);
        }
        // Builds a centered square whose side equals screenHeight from updateScreenHeight just
        // above. For a 1080 by 2340 display, both sides are 2340 pixels.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(screenHeight, screenHeight
            , Gravity.CENTER);
        // The cast requires the text view in lp_toast_ly to sit inside a RelativeLayout. Its
        // bottom margin is zero when upright and d_20_dp otherwise.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tv
            .getLayoutParams();
        if (CAPOrientationManager.getInstance().isUpright()) {
            layoutParams.bottomMargin = 0;
        } else {
            layoutParams.bottomMargin = context.getResources().getDimensionPixelOffset(
                R.dimen.d_20_dp);
        }
        tv.setLayoutParams(layoutParams);
        decorView.addView(toastView, params);
        this.toastView = new WeakReference<>(toastView);
        // After durationFor(duration) milliseconds, removes the view only if it is still attached
        // and the decor view still exists. It then clears the reference, so a later show finds
        // nothing to remove.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (ToastManager.this.toastView != null && ToastManager.this.toastView.get() != null) {
                    View view = ToastManager.this.toastView.get();
                    if (view.getParent() != null
                        && decorViewRef != null
                        && decorViewRef.get() != null) {
                        decorViewRef.get().removeView(ToastManager.this.toastView.get());
                        ToastManager.this.toastView.clear();
                    }
                }
            }
        }, durationFor(duration));

        return this;
    }

    public final void updateScreenHeight(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        Point point = new Point();
        // getRealSize is available from API 17 on and reports the full display size. Older
        // versions use the height from the display metrics instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(
                metrics);
            screenHeight = metrics.heightPixels;
        } else {
            ((Activity) context).getWindowManager().getDefaultDisplay().getRealSize(point);
            screenHeight = point.y;
        }
    }

    public final void postMessage(String text, int duration) {
        // Queues what 0, with the duration in arg1 and the text in obj, which handleMessage
        // unpacks. This can be called from any thread because the handler runs on the main looper.
        handler.obtainMessage(0, duration, 0, text).sendToTarget();
    }

    /**
     * LENGTH_LONG maps to 2000 ms. LENGTH_SHORT and any other flag map to 1000 ms.
     */
    public static int durationFor(int flag) {
        switch (flag) {
            case Toast.LENGTH_LONG:
                return 2000;
            case Toast.LENGTH_SHORT:
            default:
                return 1000;
        }
    }

    /**
     * A {@link android.os.Handler} that only keeps a {@link WeakReference weak reference} to its owner.
     */
    public static final class MessageHandler extends Handler {

        public final WeakReference<ToastManager> owner;

        public MessageHandler(ToastManager owner) {
            super(Looper.getMainLooper());
            this.owner = new WeakReference<>(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            if (owner.get() == null) {
                return;
            }
            final ToastManager toastManager = owner.get();
            if (toastManager != null) {
                toastManager.show((String) msg.obj, msg.arg1);
            }
        }

    }

}
