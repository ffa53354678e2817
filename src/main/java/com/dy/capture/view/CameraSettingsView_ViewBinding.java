/*
 * Binds the camera settings panel's controls into a CameraSettingsView: four MaterialSpinner
 * views, two CAPSwitchCompat switches and one FrameLayout. It releases them again on unbind. The
 * constructor fills each field from source by id and throws IllegalStateException if an id is
 * missing or the view has another type. unbind throws the same exception if called twice and
 * otherwise nulls every field it set.
 */
package com.dy.capture.view;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cap.publics.widget.CAPSwitchCompat;

import app.capture.res.ViewIds;

import lib.demo.spinner.MaterialSpinner;

public class CameraSettingsView_ViewBinding implements Unbinder {
  public CameraSettingsView target;

  public CameraSettingsView_ViewBinding(CameraSettingsView target, View source) {
    this.target = target;

    target.mSpinnerFlash = Utils.findRequiredViewAsType(source, ViewIds.spinner_flash, "field 'mSpinnerFlash'", MaterialSpinner.class);
    target.mSpinnerGrid = Utils.findRequiredViewAsType(source, ViewIds.spinner_grid, "field 'mSpinnerGrid'", MaterialSpinner.class);
    target.mSpinnerFilter = Utils.findRequiredViewAsType(source, ViewIds.spinner_filter, "field 'mSpinnerFilter'", MaterialSpinner.class);
    target.mSpinnerDuration = Utils.findRequiredViewAsType(source, ViewIds.spinner_duration, "field 'mSpinnerDuration'", MaterialSpinner.class);
    target.mSwitchCameraSound = Utils.findRequiredViewAsType(source, ViewIds.switch_camera_sound, "field 'mSwitchCameraSound'", CAPSwitchCompat.class);
    target.mSwitchVideoStabilization = Utils.findRequiredViewAsType(source, ViewIds.switch_video_stabilization, "field 'mSwitchVideoStabilization'", CAPSwitchCompat.class);
    // The only control here that is neither a spinner nor a switch; the view under
    // fl_video_stabilization must be a FrameLayout or the cast fails.
    target.mFlVideoStabilization = Utils.findRequiredViewAsType(source, ViewIds.fl_video_stabilization, "field 'mFlVideoStabilization'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    CameraSettingsView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields so the binding drops its owner first; a later call sees null and
    // throws.
    this.target = null;

    target.mSpinnerFlash = null;
    target.mSpinnerGrid = null;
    target.mSpinnerFilter = null;
    target.mSpinnerDuration = null;
    target.mSwitchCameraSound = null;
    target.mSwitchVideoStabilization = null;
    target.mFlVideoStabilization = null;
  }
}
