/*
 * Handles the result of a background lookup for a DeviceActivation record that matches the
 * configured user info. If nothing comes back, it builds a new record and saves it in the
 * background. It hands itself to ActiveSaveCallback so that callback can reuse the same dialog,
 * view and activity. If a record is found, it shows the success tip at once.
 */
package com.dy.capture.view;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.GetCallback;
import com.dy.capture.activity.CameraControlActivity;

import ble.service.AppConfig;
import app.device.DeviceActivation;

import app.res.strings.StringResources;
import app.capture.dialog.TwoButtonDialog;

class ActiveQueryCallback extends GetCallback<DeviceActivation> {

    final PingContainerView view;
    final TwoButtonDialog tipDialog;
    final CameraControlActivity activity;

    public ActiveQueryCallback(PingContainerView view, TwoButtonDialog dialog, CameraControlActivity activity) {
        this.view = view;
        this.tipDialog = dialog;
        this.activity = activity;
    }

    @Override
    public void done(DeviceActivation deviceActivation, AVException e) {
        // The exception argument is never read; only a null result decides that a new record is
        // created.
        if (deviceActivation == null) {
            final DeviceActivation activation = new DeviceActivation();
            activation.setMessage(AppConfig.getInstance().getUserInfo());
            // Phone and email are filled only when a user is logged in; otherwise the record
            // carries just the user info message.
            AVUser user = AVUser.getCurrentUser();
            if (user != null) {
                activation.setPhone(user.getMobilePhoneNumber());
                activation.setEmail(user.getEmail());
            }
            activation.saveInBackground(new ActiveSaveCallback(this));
        } else {
            tipDialog.setContent(view.getContext().getString(StringResources.active_success), view.getContext().getString(StringResources.ok), null);
            tipDialog.show(activity.getActiveTip(), "");
        }
    }
}
