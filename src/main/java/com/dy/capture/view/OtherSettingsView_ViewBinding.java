/*
 * Binds the other-settings panel of an OtherSettingsView. Six views are stored in target fields,
 * and four more only get click listeners that forward to target.onViewClick(v). Those four are not
 * kept on the target at all, so the binding holds them itself in initSensorView, faceTrackingView,
 * gimbalVersionView and devicesInfoView for unbind to detach. Any missing id or wrong view type
 * throws IllegalStateException during construction, and unbind may run only once.
 */
package com.dy.capture.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.capture.res.ViewIds;

import lib.demo.spinner.MaterialSpinner;

public class OtherSettingsView_ViewBinding implements Unbinder {
  public OtherSettingsView target;

  /**
   * The only references to the four click-only views; unbind needs them to remove the listeners.
   */
  public View initSensorView;

  public View faceTrackingView;

  public View gimbalVersionView;

  public View devicesInfoView;

  public OtherSettingsView_ViewBinding(OtherSettingsView target, View source) {
    this.target = target;

    View view;
    target.mSpinnerPanoQuality = Utils.findRequiredViewAsType(source, ViewIds.spinner_pano_quality, "field 'mSpinnerPanoQuality'", MaterialSpinner.class);
    target.mIvUpdatePoint = Utils.findRequiredViewAsType(source, ViewIds.iv_update_point, "field 'mIvUpdatePoint'", ImageView.class);
    target.mTvGimbalVersion = Utils.findRequiredViewAsType(source, ViewIds.tv_gimbal_version, "field 'mTvGimbalVersion'", TextView.class);
    target.mTvMac = Utils.findRequiredViewAsType(source, ViewIds.tv_devices_info, "field 'mTvMac'", TextView.class);
    target.mTvActiveDate = Utils.findRequiredViewAsType(source, ViewIds.tv_active_date, "field 'mTvActiveDate'", TextView.class);
    // mProgressView is bound as a plain View, so any view type is accepted under update_progress.
    target.mProgressView = Utils.findRequiredView(source, ViewIds.update_progress, "field 'mProgressView'");
    // The description mentions only the method because this view has no target field; a missing id
    // still fails construction.
    view = Utils.findRequiredView(source, ViewIds.tv_init_sensor, "method 'onViewClick'");
    initSensorView = view;
    // onViewClick receives the clicked view and must branch on it to tell the four rows apart; the
    // debouncing listener keeps a quick double tap from arriving twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, ViewIds.tv_face_tracking, "method 'onViewClick'");
    faceTrackingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, ViewIds.fl_gimbal_verison, "method 'onViewClick'");
    gimbalVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, ViewIds.fl_devices_info, "method 'onViewClick'");
    devicesInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    OtherSettingsView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated unbind throws at the check above.
    this.target = null;

    target.mSpinnerPanoQuality = null;
    target.mIvUpdatePoint = null;
    target.mTvGimbalVersion = null;
    target.mTvMac = null;
    target.mTvActiveDate = null;
    target.mProgressView = null;

    // Detaching the listeners stops clicks from reaching the target that the constructor's
    // listeners captured.
    initSensorView.setOnClickListener(null);
    initSensorView = null;
    faceTrackingView.setOnClickListener(null);
    faceTrackingView = null;
    gimbalVersionView.setOnClickListener(null);
    gimbalVersionView = null;
    devicesInfoView.setOnClickListener(null);
    devicesInfoView = null;
  }
}
