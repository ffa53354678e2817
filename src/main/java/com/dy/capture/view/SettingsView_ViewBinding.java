/*
 * Binds the three ViewStub placeholders of a SettingsView, for camera, gimbal and other settings,
 * to its fields and clears them in unbind. Only the stubs are bound here, so this binding does not
 * look up views inside them.
 */
package com.dy.capture.view;

import android.view.View;
import android.view.ViewStub;

import app.res.strings.ViewIds;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SettingsView_ViewBinding implements Unbinder {
  public SettingsView target;

  public SettingsView_ViewBinding(SettingsView target, View source) {
    this.target = target;

    target.cameraStub = Utils.findRequiredViewAsType(source, ViewIds.camera_settings_view, "field 'cameraStub'", ViewStub.class);
    target.gimbalStub = Utils.findRequiredViewAsType(source, ViewIds.gimbal_settings_view, "field 'gimbalStub'", ViewStub.class);
    target.otherStub = Utils.findRequiredViewAsType(source, ViewIds.other_settings_view, "field 'otherStub'", ViewStub.class);
  }

  @Override
  public void unbind() {
    SettingsView target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cameraStub = null;
    target.gimbalStub = null;
    target.otherStub = null;
  }
}
