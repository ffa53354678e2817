/*
 * A container for three settings panels (camera, gimbal, other), each inflated from a ViewStub the
 * first time it is asked for. A SHOW_* AppEvent hides every panel and then inflates or reveals the
 * requested one. FOCUS, FOCUS_LOCK and any capture-mode change hide the whole container and close
 * the drop-downs. onFinishInflate binds the stubs, EventBus registration spans attach to detach,
 * and rotateTo turns the container and forwards the angle to panels inflated so far.
 */
package com.dy.capture.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import app.capture.core.R;
import app.capture.control.CameraModeController;
import app.capture.main.event.AppEvent;
import app.util.DensityUtil;

import lib.demo.spinner.MaterialSpinner;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 设置View
 */
public class SettingsView extends FrameLayout {

    public CameraModeController cameraController;
    public CameraSettingsView cameraSettingsView;
    public ViewStub cameraStub;
    public GimbalSettingsView gimbalSettingsView;
    public ViewStub gimbalStub;
    public OtherSettingsView otherSettingsView;
    public ViewStub otherStub;

    public SettingsView(Context context) {
        super(context);
        init(context);
    }

    public SettingsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Taps on the open settings stay here, so they don't reach the preview's touch layer below.
     */
    public final void init(Context context) {
        setClickable(true);
    }

    /**
     * Brings the shown panel up to date, since what it shows may have changed while it was hidden.
     */
    public void onShow() {
        // Only panels that exist and are visible are refreshed. A panel inflated for the first
        // time is not passed through here.
        if (cameraSettingsView != null && cameraSettingsView.getVisibility() == VISIBLE) {
            cameraSettingsView.updateSpinnerStates();
        }
        if (gimbalSettingsView != null && gimbalSettingsView.getVisibility() == VISIBLE) {
            gimbalSettingsView.loadSettings();
        }
        if (otherSettingsView != null && otherSettingsView.getVisibility() == VISIBLE) {
            otherSettingsView.refresh();
        }
    }

    /**
     * Closes the panels' open drop-downs: they are windows of their own and would stay over the
     * preview.
     */
    public final void onHide() {
        for (ViewGroup panel : new ViewGroup[]{cameraSettingsView, gimbalSettingsView, otherSettingsView}) {
            // The null check in the loop condition skips panels not yet inflated. Only direct
            // children are checked, so a spinner nested deeper is not reached.
            for (int i = 0; panel != null && i < panel.getChildCount(); i++) {
                if (panel.getChildAt(i) instanceof MaterialSpinner) {
                    ((MaterialSpinner) panel.getChildAt(i)).refreshPopup();
                }
            }
        }
    }

    public void rotateTo(int rotation) {
        ObjectAnimator.ofFloat(this, "rotation", getRotation(), rotation).start();
        // The cast needs a FrameLayout parent, or it throws ClassCastException.
        FrameLayout.LayoutParams layoutParams = (LayoutParams) getLayoutParams();
        // Example: rotation 0 gives v = 1 and rotation -180 sets the second bit, so both use
        // top-start with a 50 dp left margin. Other angles, such as 90 or -90, are centered with
        // no margins.
        int v = rotation == 0 ? 1 : 0;
        if ((v | (rotation == -180 ? 1 : 0)) != 0) {
            layoutParams.gravity = Gravity.TOP | Gravity.START;
            int d = DensityUtil.dpToPx(getContext(), 50);
            layoutParams.setMargins(d, 0, 0, 0);
        } else {
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.setMargins(0, 0, 0, 0);
        }
        // A panel inflated after this call gets no applyRotation until rotateTo runs again.
        if (gimbalSettingsView != null) {
            gimbalSettingsView.applyRotation(rotation);
        }
        if (cameraSettingsView != null) {
            cameraSettingsView.applyRotation(rotation);
        }
        if (otherSettingsView != null) {
            otherSettingsView.applyRotation(rotation);
        }
    }

    public final void initViews() {
        cameraStub = findViewById(R.id.camera_settings_view);
        gimbalStub = findViewById(R.id.gimbal_settings_view);
        otherStub = findViewById(R.id.other_settings_view);
    }

    public final void hideAllPanels() {
        // The container itself is made visible first, since focus or mode events may have set it
        // GONE.
        setVisibility(VISIBLE);
        if (cameraSettingsView != null) {
            cameraSettingsView.setVisibility(GONE);
        }
        if (gimbalSettingsView != null) {
            gimbalSettingsView.setVisibility(GONE);
        }
        if (otherSettingsView != null) {
            otherSettingsView.setVisibility(GONE);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
        // On a first attach no panel has been inflated yet. On a reattach this refreshes visible
        // panels and closes any open drop-downs.
        onShow();
        onHide();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AppEvent event) {
        switch (event) {
            case FOCUS:
                setVisibility(GONE);
                onHide();
                break;
            case FOCUS_LOCK:
                setVisibility(GONE);
                onHide();
                break;
            case SHOW_CAMERA_SETTINGS_VIEW:
                hideAllPanels();
                if (cameraSettingsView == null) {
                    // A ViewStub inflates only once and is replaced in the hierarchy, so later
                    // shows reuse the field instead.
                    cameraSettingsView = (CameraSettingsView) cameraStub.inflate();
                    // The controller is handed over only on first inflation, so setCameraController
                    // must run before the first SHOW_CAMERA_SETTINGS_VIEW; later calls are not
                    // forwarded.
                    cameraSettingsView.setCameraController(cameraController);
                } else {
                    cameraSettingsView.setVisibility(VISIBLE);
                    onShow();
                }
                break;
            case SHOW_GIMBAL_SETTINGS_VIEW:
                hideAllPanels();
                if (gimbalSettingsView == null) {
                    gimbalSettingsView = (GimbalSettingsView) gimbalStub.inflate();
                } else {
                    gimbalSettingsView.setVisibility(VISIBLE);
                    onShow();
                }
                break;
            case SHOW_OTHER_SETTINGS_VIEW:
                hideAllPanels();
                if (otherSettingsView == null) {
                    otherSettingsView = (OtherSettingsView) otherStub.inflate();
                } else {
                    otherSettingsView.setVisibility(VISIBLE);
                    onShow();
                }
                break;
        }
    }

    public void setCameraController(CameraModeController cameraController) {
        this.cameraController = cameraController;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CameraModeController.CaptureMode mode) {
        // Any capture-mode event, whichever mode it carries, hides the settings.
        setVisibility(GONE);
        onHide();
    }
}
