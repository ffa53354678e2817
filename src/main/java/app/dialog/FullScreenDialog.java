package app.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Size;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.res.R;

import android.app.DialogFragment;

/**
 * Base for the immersive, centered dialogs. Subclasses give only the size, and any dismiss
 * callback is forwarded as a click.
 */
public abstract class FullScreenDialog extends DialogFragment {
    /**
     * The listener is called on every dismiss with a null View, so it must not use its argument.
     */
    public void setDismissListener(View.OnClickListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    View.OnClickListener dismissListener;

    /**
     * get width and height of this dialog.
     *
     * @return width & height
     */
    protected abstract Size getDialogSize();

    @Override
    public void onStart() {
        //full-screen when dialog start.
        Window window = getDialog().getWindow();

        //set flag to prevent system ui from exist.
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        // The not-focusable flag stays set across super.onStart() and the system UI update, so the
        // window does not take focus before the bars are hidden.
        super.onStart();

        //hide navigation
        View decorView = window.getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        decorView.setSystemUiVisibility(uiOptions);

        //clear flag for focus state.
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

        //clear background color.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams attributes = window.getAttributes();


        //full-screen size
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getRealMetrics(metrics);

        //static metrics
        Size contentSize = getDialogSize();
        attributes.width = contentSize.getWidth();
        attributes.height = contentSize.getHeight();

        //gravity to center
        attributes.gravity = Gravity.CENTER;
        window.setAttributes(attributes);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // dialog style and theme
        setStyle(STYLE_NO_TITLE, R.style.LpBaseDialog);
    }

    /**
     * True while the dialog's window is on screen.
     */
    public boolean isShowing() {
        return getDialog() != null && getDialog().isShowing();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Called after the super call, with null as the View.
        if (dismissListener != null) {
            dismissListener.onClick(null);
        }
    }
}
