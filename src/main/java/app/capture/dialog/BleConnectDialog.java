/*
 * Provides one shared connection-status dialog with a fixed square size and a rotation animation.
 * Its view reference lasts only from onCreateView to onDestroyView, so animateRotation skips calls
 * made while no view exists.
 */
package app.capture.dialog;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.res.R;
import app.dialog.FullScreenDialog;
import app.util.DensityUtil;

public class BleConnectDialog extends FullScreenDialog {

    /**
     * One instance is created when the class loads, and getInstance always returns it. contentView
     * holds the view from the latest inflation until that view is destroyed.
     */
    public static final BleConnectDialog INSTANCE = new BleConnectDialog();

    public View contentView;

    public static BleConnectDialog getInstance() {
        return INSTANCE;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the dialog framework adds the returned view itself.
        contentView = inflater.inflate(R.layout.ble_connect_dialog, container, false);
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so the shared instance stops referring to the destroyed view, and so
        // animateRotation's null check skips it.
        contentView = null;
    }

    /**
     * Animates from the current angle to degree, but only while a visible view exists.
     */
    public void animateRotation(int degree) {
        if (contentView != null && contentView.getVisibility() == View.VISIBLE) {
            ObjectAnimator rotationAnim = ObjectAnimator.ofFloat(contentView, "rotation", contentView.getRotation(), degree);
            rotationAnim.start();
        }
    }


    @Override
    public Size getDialogSize() {
        return new Size(DensityUtil.dpToPx(getResources(), 250), DensityUtil.dpToPx(getResources(), 250));
    }
}
