/*
 * Binds the gimbal settings controls of a GimbalSettingsView, three MaterialSpinner views and two
 * CAPSwitchCompat switches, and nulls them again on unbind. Each lookup by id throws
 * IllegalStateException when the view is missing or of another class, and unbind may run only
 * once.
 */
package com.dy.capture.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cap.publics.widget.CAPSwitchCompat;

import app.capture.res.ViewIds;

import lib.demo.spinner.MaterialSpinner;

public class GimbalSettingsView_ViewBinding implements Unbinder {
  public GimbalSettingsView target;

  public GimbalSettingsView_ViewBinding(GimbalSettingsView target, View source) {
    this.target = target;

    target.mSpinnerMode = Utils.findRequiredViewAsType(source, ViewIds.spinner_mode, "field 'mSpinnerMode'", MaterialSpinner.class);
    target.mSpinnerWheelSpeed = Utils.findRequiredViewAsType(source, ViewIds.spinner_wheel_speed, "field 'mSpinnerWheelSpeed'", MaterialSpinner.class);
    // mRockerWheelSpeed is cast to MaterialSpinner like the two fields above, so the view under
    // rocker_wheel_speed must be a spinner.
    target.mRockerWheelSpeed = Utils.findRequiredViewAsType(source, ViewIds.rocker_wheel_speed, "field 'mRockerWheelSpeed'", MaterialSpinner.class);
    target.mSwitchRockerReverseLeftRight = Utils.findRequiredViewAsType(source, ViewIds.switch_rocker_reverse_left_right, "field 'mSwitchRockerReverseLeftRight'", CAPSwitchCompat.class);
    target.mSwitchRockerReverseUpDown = Utils.findRequiredViewAsType(source, ViewIds.switch_rocker_reverse_up_down, "field 'mSwitchRockerReverseUpDown'", CAPSwitchCompat.class);
  }

  @Override
  public void unbind() {
    GimbalSettingsView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second unbind fails the check above.
    this.target = null;

    target.mSpinnerMode = null;
    target.mSpinnerWheelSpeed = null;
    target.mRockerWheelSpeed = null;
    target.mSwitchRockerReverseLeftRight = null;
    target.mSwitchRockerReverseUpDown = null;
  }
}
