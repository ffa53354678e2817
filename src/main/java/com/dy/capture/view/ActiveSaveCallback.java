/*
 * Finishes the activation flow once the new DeviceActivation record has been saved. It reuses the
 * dialog, view and activity held by the ActiveQueryCallback that started the save. It sets success
 * text when no exception came back and failure text otherwise, then shows the dialog in both
 * cases.
 */
package com.dy.capture.view;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.SaveCallback;

import app.device.gimbal.command.AnalyticsReporter;

import app.res.strings.StringResources;

class ActiveSaveCallback extends SaveCallback {
    final ActiveQueryCallback queryCallback;

    public ActiveSaveCallback(ActiveQueryCallback queryCallback) {
        this.queryCallback = queryCallback;
    }

    @Override
    public void done(AVException e) {
        if (e == null) {
            queryCallback.tipDialog.setContent(queryCallback.view.getContext().getString(StringResources.active_success),
                    queryCallback.view.getContext().getString(StringResources.ok), null);
        } else {
            queryCallback.tipDialog.setContent(queryCallback.view.getContext().getString(StringResources.active_failed),
                    queryCallback.view.getContext().getString(StringResources.ok), null);
            // Only a failed save sends analytics code 0.
            AnalyticsReporter.report((byte) 0);
        }

        queryCallback.tipDialog.show(queryCallback.activity.getActiveTip(), "");
    }
}
