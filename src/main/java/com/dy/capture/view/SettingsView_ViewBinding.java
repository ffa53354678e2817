package com.dy.capture.view;

import android.view.View;
import android.view.ViewStub;

import app.res.ids.ViewIds;

import butterknife.Unbinder;

import e.c.c_2;

/**
 * Binds the three ViewStub fields for the camera, gimbal and other settings panels. Unbind only
 * nulls them.
 */
public class SettingsView_ViewBinding implements Unbinder {
  public SettingsView target;

  public SettingsView_ViewBinding(SettingsView target, View source) {
    this.target = target;

    target.mCameraViewStub = c_2.b(source, ViewIds.camera_settings_view, "field 'mCameraViewStub'", ViewStub.class);
    target.mGimbalViewStub = c_2.b(source, ViewIds.gimbal_settings_view, "field 'mGimbalViewStub'", ViewStub.class);
    target.mOtherViewStub = c_2.b(source, ViewIds.other_settings_view, "field 'mOtherViewStub'", ViewStub.class);
  }

  @Override
  public void unbind() {
    SettingsView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCameraViewStub = null;
    target.mGimbalViewStub = null;
    target.mOtherViewStub = null;
  }
}
