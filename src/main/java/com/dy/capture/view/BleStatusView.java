/*
 * A text label that follows the gimbal link state. It takes the state from AppController when it
 * is built and again when attached, then updates from EventBus DeviceState events while it is
 * attached. Every change passes through setState, which writes the label text and the shared
 * static field.
 */
package com.dy.capture.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import app.ble.ConnectionState;
import app.gimbal.AppController;
import app.res.R;
import ble.service.AppConfig;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows the gimbal link state on the camera screen and keeps it in {@link #connectionState} for
 * the screen's Bluetooth checks.
 */
public class BleStatusView extends TextView {
    /**
     * The last link state seen, shared by the camera screens.
     */
    public static ConnectionState connectionState = ConnectionState.NOTCONNECTED;

    /** The state is taken from the link at once, so the screen's checks in onCreate read it. */
    public BleStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        showLinkState();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        showLinkState();
        // Registration here is matched by unregistration in onDetachedFromWindow, so a detached
        // label gets no events. showLinkState runs first to catch any change made while the view
        // was detached.
        EventBus.getDefault().register(this);
    }

    private void showLinkState() {
        // A fresh read can only give CONNECTED or NOTCONNECTED. CONNECTING comes only from events.
        setState(AppController.getInstance().isConnected() ? ConnectionState.CONNECTED : ConnectionState.NOTCONNECTED);
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    /**
     * MAIN thread mode delivers events on the UI thread, which setText requires.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AppConfig.DeviceState state) {
        switch (state) {
            case BLE_DEVICE_CONNECTED:
                setState(ConnectionState.CONNECTED);
                break;
            case BLE_DEVICE_CONNECTING:
                setState(ConnectionState.CONNECTING);
                break;
            case BLE_DEVICE_DISCONNECTED:
                setState(ConnectionState.NOTCONNECTED);
                break;
            // Any other device state leaves the label and the shared field as they are.
            default:
                break;
        }
    }

    public void setState(ConnectionState state) {
        connectionState = state;
        switch (state) {
            case CONNECTED:
                setText(R.string.lp_ble_device_connected);
                break;
            case CONNECTING:
                setText(R.string.lp_ble_device_connecting);
                break;
            // NOTCONNECTED and any other value both show the disconnected text.
            default:
                setText(R.string.lp_ble_device_disconnected);
                break;
        }
    }

    /**
     * Turns the label to the screen's offset angle.
     */
    public void onRotationChanged(int degree) {
        // Animates from the current rotation, so a change during a turn continues smoothly from
        // wherever the label is.
        ObjectAnimator.ofFloat(this, "rotation", getRotation(), degree).start();
    }
}
