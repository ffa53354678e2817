/*
 * An AlertDialog whose content area, the view with id lp_custom_dlg_ly, follows device rotation.
 * When created, it registers on the event bus, and each Rotation event animates the area to the
 * new angle and resizes it; dismiss unregisters it. setContentView locates the area and applies
 * the orientation manager's current offset at once, so the area must be in the view passed there.
 */
package ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import cap.phone.orientation.CAPOrientationManager;

import app.animation.ViewAnimUtils;
import app.ids.ViewIds;
import app.media.Rotation;
import app.util.EventBusUtil;

import base.window.WindowHelper;

import com.dy.baseus.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RotatableDialog extends AlertDialog {

    /**
     * When false, Rotation events and applyRotation leave the content alone, though setContentView
     * still sets the initial angle.
     */
    public boolean autoRotate = true;

    public FrameLayout.LayoutParams contentLayoutParams;
    public RelativeLayout contentLayout;
    public int cachedHeight;
    public int cachedWidth;

    public RotatableDialog(Context context, int themeId) {
        super(context, themeId);
    }

    public void setAutoRotate(boolean autoRotate) {
        this.autoRotate = autoRotate;
    }

    /**
     * The measured size is cached before resizing; before the first layout it is 0, and the
     * dp_300_in_sw320dp dimension stands in. At 0 or 180 degrees the cached height and width are
     * kept, and at other angles both sides take the cached width.
     */
    public void applyRotation(int degree) {
        if (contentLayout != null) {
            cachedHeight = contentLayout.getMeasuredHeight();
            cachedWidth = contentLayout.getMeasuredWidth();
        }
        if (contentLayoutParams != null && autoRotate) {
            if (degree == 0 || degree == 180) {
                contentLayoutParams.height = cachedHeight == 0 ? getContext().getResources().getDimensionPixelOffset(R.dimen.dp_300_in_sw320dp) : cachedHeight;
                contentLayoutParams.width = cachedWidth == 0 ? getContext().getResources().getDimensionPixelOffset(R.dimen.dp_300_in_sw320dp) : cachedWidth;
            } else {
                contentLayoutParams.height = cachedWidth == 0 ? getContext().getResources().getDimensionPixelOffset(R.dimen.dp_300_in_sw320dp) : cachedWidth;
                contentLayoutParams.width = cachedWidth == 0 ? getContext().getResources().getDimensionPixelOffset(R.dimen.dp_300_in_sw320dp) : cachedWidth;
            }
            // contentLayoutParams is only assigned when contentLayout was found, so contentLayout is
            // set here.
            contentLayout.setLayoutParams(contentLayoutParams);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        EventBusUtil.unregisterSafely(this);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window is non-focusable while it is built and shown; show clears the flag once
        // super.show has returned.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        WindowHelper.setup(getWindow());

        /**
         * call {@link #onEventMainThread(Rotation)}
         */
        EventBusUtil.registerSafely(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Rotation evt) {
        // Does nothing with autoRotate off or before setContentView has found the content area.
        if (autoRotate && contentLayout != null) {
            rotateContent(evt.getDegrees());
        }
    }

    @Override
    public void setContentView(View contentView) {
        super.setContentView(contentView);
        contentLayout = getWindow().getDecorView().getRootView().findViewById(ViewIds.lp_custom_dlg_ly);
        if (contentLayout != null) {
            contentLayoutParams = (FrameLayout.LayoutParams) contentLayout.getLayoutParams();
            contentLayout.setRotation(CAPOrientationManager.getInstance().getRotationOffset());
        }
        applyRotation(CAPOrientationManager.getInstance().getRotationOffset());
    }

    @Override
    public void show() {
        super.show();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    public final void rotateContent(int target) {
        // Animates from the area's current rotation to the target angle, then resizes it for that
        // angle.
        ViewAnimUtils.rotate(contentLayout, contentLayout.getRotation(), target);
        applyRotation(target);
    }
}
