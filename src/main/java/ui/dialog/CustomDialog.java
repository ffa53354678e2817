/*
 * Builds a dialog from an inflated layout with a title, a message, a replaceable custom area and
 * two buttons, all hosted in a RotatableDialog. The constructor wires both buttons to this
 * object's onClick, which forwards a tap to the negative or positive DialogInterface listener, or
 * just dismisses when none is set. Setters return this for chaining and belong before show. show
 * opens the window and then installs the root view as its content.
 */
package ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ids.ViewIds;

import com.dy.baseus.R;

public class CustomDialog implements View.OnClickListener {

    public RotatableDialog dialog;
    public TextView titleView;
    public TextView messageView;
    public RelativeLayout customLayout;
    public FrameLayout rootView;
    public Button leftButton;
    public DialogInterface.OnClickListener negativeListener;
    public Button rightButton;
    public DialogInterface.OnClickListener positiveListener;


    public CustomDialog(Context context) {
        this(context, R.layout.lp_custom_dialog, R.style.LpBaseDialog);
    }

    /**
     * The layout in resId must have a FrameLayout root and hold the five ids looked up below,
     * since the buttons are used without null checks.
     */
    public CustomDialog(Context context, int resId, int themeId) {
        this.dialog = new RotatableDialog(context, themeId);
        this.rootView = (FrameLayout) (LayoutInflater.from(context).inflate(resId, null));
        this.customLayout = this.rootView.findViewById(ViewIds.lp_custom_dlg_ly);
        this.titleView = this.rootView.findViewById(ViewIds.lp_dialog_title_content_tv);
        this.messageView = this.rootView.findViewById(ViewIds.lp_dialog_message_tv);
        this.leftButton = this.rootView.findViewById(ViewIds.lp_dialog_left_btn);
        this.leftButton.setOnClickListener(this);
        this.rightButton = this.rootView.findViewById(ViewIds.lp_dialog_right_btn);
        this.rightButton.setOnClickListener(this);
    }


    public CustomDialog setTitle(String title) {
        this.titleView.setText(title);
        return this;
    }

    public CustomDialog setMessage(String message) {
        this.messageView.setText(message);
        return this;
    }

    public void show() {
        dialog.show();
        // Content is installed after show, so the window already exists;
        // RotatableDialog.setContentView then finds the custom area and applies the current
        // rotation.
        dialog.setContentView(rootView);
    }

    /**
     * The inflated view replaces anything already in the custom area, which is also the view that
     * RotatableDialog rotates and resizes.
     */
    public CustomDialog setCustomView(int layoutId) {
        View customView = LayoutInflater.from(dialog.getContext()).inflate(layoutId, null);
        customLayout.removeAllViews();
        customLayout.addView(customView);
        return this;
    }

    /**
     * A later showMessage call overwrites this listener with its own.
     */
    public CustomDialog setPositiveListener(DialogInterface.OnClickListener listener) {
        this.positiveListener = listener;
        return this;
    }

    /**
     * Shows message with the cancel (left) and OK (right) buttons. Each button runs its listener,
     * when there is one, and closes the dialog.
     */
    public CustomDialog showMessage(String message, final View.OnClickListener cancel, final View.OnClickListener ok) {
        setMessage(message);
        negativeListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                if (cancel != null) {
                    cancel.onClick(leftButton);
                }
                dialog.dismiss();
            }
        };
        positiveListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                if (ok != null) {
                    ok.onClick(rightButton);
                }
                dialog.dismiss();
            }
        };
        show();
        return this;
    }

    /**
     * Only the positive listener is set, so the left button just dismisses; the underlying dialog
     * is returned, not this wrapper.
     */
    public static AlertDialog showDialog(Context context, String title, String message, DialogInterface.OnClickListener listener) {
        final CustomDialog customDialog = new CustomDialog(context);
        customDialog.setTitle(title).setMessage(message);
        customDialog.setPositiveListener(listener);
        customDialog.show();
        return customDialog.getDialog();
    }

    /**
     * Title and message stay as inflated, and both buttons simply dismiss because no listeners are
     * set.
     */
    public static AlertDialog showCustomDialog(Context context, int layoutId) {
        final CustomDialog customDialog = new CustomDialog(context);
        customDialog.setCustomView(layoutId);
        customDialog.show();
        return customDialog.getDialog();
    }
    /**
     * Once a listener is set, closing the dialog is left to it; only a missing listener makes a
     * tap dismiss directly.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIds.lp_dialog_left_btn) {
            if (negativeListener != null) {
                negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
            } else {
                dialog.dismiss();
            }
        } else if (id == ViewIds.lp_dialog_right_btn) {
            if (positiveListener != null) {
                positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
            } else {
                dialog.dismiss();
            }

        }
    }

    public AlertDialog getDialog() {
        return dialog;
    }
}
