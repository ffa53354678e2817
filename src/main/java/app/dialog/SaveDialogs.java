/*
 * Keeps the preview screen's sizes in static fields and builds its two kinds of question dialog
 * with the Context given to setContext; both builders use that context, so it must be set before
 * either is called. Each dialog carries a checkbox whose changes reach the listener as they
 * happen, before any button is pressed, and each button handler is handed the dialog it belongs
 * to. notifyFileSaved only records the path.
 */
package app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.dy.baseus.R;

/**
 * The preview screen's sizes and its small question dialogs. The screen sets the sizes before it
 * inflates its views and hands over its context with setContext.
 */
public class SaveDialogs {
    private static final SaveDialogs INSTANCE = new SaveDialogs();

    /** The screen's short side. */
    public static int screenWidth;
    public static int screenHeight;
    public static int previewWidth;
    public static int previewHeight;

    /**
     * Public and replaced by setContext; each dialog is bound to whichever context is set when it
     * is built.
     */
    public Context context;
    public String lastSavedPath;

    public static SaveDialogs getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * A question with a "never remind" box and two buttons.
     */
    public Dialog showDialog(int title, int message, int negative, int positive,
                             final SaveDialogListener listener, boolean cancelable) {
        // A new checkbox is made for every dialog, so it starts unchecked each time, and every
        // tick or untick is reported at once, not only when the dialog closes.
        CheckBox neverRemind = new CheckBox(context);
        neverRemind.setText(R.string.lp_never_remind);
        neverRemind.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                listener.onNeverRemindChanged(isChecked);
            }
        });
        // When the dialog is cancelled rather than answered, for example with the back key while
        // cancelable is true, neither onPositive nor onNegative runs.
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setView(neverRemind)
                .setCancelable(cancelable)
                .setNegativeButton(negative, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // The DialogInterface is cast to Dialog, which holds because it is the
                        // AlertDialog this builder made.
                        listener.onNegative((Dialog) d);
                    }
                })
                .setPositiveButton(positive, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.onPositive((Dialog) d);
                    }
                })
                .create();
        // Shown before it is returned, so the caller gets a visible dialog it can keep and
        // dismiss.
        dialog.show();
        return dialog;
    }

    /**
     * A notice with a "don't show again" box and one confirm button.
     */
    public Dialog showCheckDialog(int title, int message, final Callback callback, boolean cancelable) {
        // Unlike showDialog's box, this one is given no text.
        CheckBox check = new CheckBox(context);
        check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                callback.onCheckChanged(isChecked);
            }
        });
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setView(check)
                .setCancelable(cancelable)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        callback.onConfirm((Dialog) d);
                    }
                })
                .create();
        dialog.show();
        return dialog;
    }

    /**
     * Notes the last picture saved into the gallery.
     */
    public void notifyFileSaved(String path) {
        // Only stores the path; nothing else is told about the save here.
        lastSavedPath = path;
    }

    public interface SaveDialogListener {
        void onNeverRemindChanged(boolean neverRemind);

        void onPositive(Dialog dialog);

        void onNegative(Dialog dialog);
    }

    public interface Callback {
        void onCheckChanged(boolean isChecked);

        void onConfirm(Dialog dialog);
    }
}
