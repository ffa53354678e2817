/*
 * Builds and shows simple alert dialogs in the SetDialog style, with a message from a string
 * resource and buttons labelled from StringIds. Each dialog method first calls isActivityFinishing
 * and returns silently when the context's activity is finishing. Otherwise it hands the builder to
 * show, which creates and displays the dialog.
 */
package app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;

import com.dy.baseus.R;

public class Dialogs
{
    public static void show(AlertDialog.Builder builder) 
        {
            builder.create().show();
        }
    
    public static void showConfirmDialog(Context ctx, int resId, DialogInterface.OnClickListener confirmListener)
        {
            // Skipping here avoids attaching a dialog window to an activity that is going away.
            if (isActivityFinishing(ctx))
                {
                    return;
                }
            AlertDialog.Builder builder = new AlertDialog.Builder(ctx, R.style.SetDialog);
            builder.setMessage(resId);
            builder.setPositiveButton(StringIds.app_ok, confirmListener);
            // Cancel only dismisses, so confirmListener runs for the positive button alone.
            builder.setNegativeButton(StringIds.app_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.dismiss();
                    }
                });
            Dialogs.show(builder);
        }

    public static void showMessageDialog(Context ctx, int resId)
        {
            if (isActivityFinishing(ctx))
                {
                    return;
                }
            AlertDialog.Builder builder = new AlertDialog.Builder(ctx, R.style.SetDialog);
            builder.setMessage(resId);
            // The single OK button is set as the negative button and only dismisses; no caller
            // callback runs.
            builder.setNegativeButton(StringIds.app_ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.dismiss();
                    }
                });
            Dialogs.show(builder);
        }

    // Returns true when the activity behind the context is finishing.
    public static boolean isActivityFinishing(Context ctx)
        {
            // Stays false for any context whose activity cannot be found, so a dialog is still
            // attempted.
            boolean ret = false;
            if (ctx instanceof Activity) {
                Activity act = (Activity)ctx;
                ret = act.isFinishing();
            } else if (ctx instanceof ContextWrapper) {
                Context bctx = ((ContextWrapper)ctx).getBaseContext();
                if (bctx instanceof Activity)
                    {
                        Activity act = (Activity)bctx;
                        ret = act.isFinishing();
                    }
            }
            return ret;
        }
}
