/*
 * Binds the views of the camera control screen into fields of a CameraControlActivity using
 * ButterKnife's lookup helpers, and clears them again. The constructor looks up each view by id
 * inside source and assigns it straight to the activity's field. unbind later sets the same fields
 * back to null, so the binding no longer holds the views. The constructor runs after the layout
 * holding every id exists, and unbind may run only once per binding.
 */
package com.dy.capture.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cap.publics.widget.RectView;

import com.dy.capture.camera.CameraView;
import com.dy.capture.view.LeftSettingsView;
import com.dy.capture.view.PingContainerView;
import com.dy.capture.view.PingTouchView;
import com.dy.capture.view.RightCameraControlView;
import com.dy.capture.view.SettingsView;
import com.dy.capture.view.timelapse.TimeLapseView;

import app.capture.res.ViewIds;

public class CameraControlActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses its null value to reject a second call.
   */
  public CameraControlActivity target;

  public CameraControlActivity_ViewBinding(CameraControlActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, quoting the field description, when the id is
    // absent from source, so construction fails at once on an incomplete layout.
    target.mRootView = Utils.findRequiredView(source, ViewIds.root_view, "field 'mRootView'");
    // The AsType variant also casts, and fails with the same exception type if the view found is
    // not a CameraView.
    target.mCameraView = Utils.findRequiredViewAsType(source, ViewIds.camera_view, "field 'mCameraView'", CameraView.class);
    target.mTouchView = Utils.findRequiredViewAsType(source, ViewIds.ping_touch_view, "field 'mTouchView'", PingTouchView.class);
    target.mRightCameraControlView = Utils.findRequiredViewAsType(source, ViewIds.right_camera_view, "field 'mRightCameraControlView'", RightCameraControlView.class);
    target.mLeftSettingsView = Utils.findRequiredViewAsType(source, ViewIds.left_settings_view, "field 'mLeftSettingsView'", LeftSettingsView.class);
    target.mContainerView = Utils.findRequiredViewAsType(source, ViewIds.container_view, "field 'mContainerView'", PingContainerView.class);
    // Bound as a plain View with no cast, so any view type is accepted under flash_overlay.
    target.mFlashOverlay = Utils.findRequiredView(source, ViewIds.flash_overlay, "field 'mFlashOverlay'");
    target.mSettingsView = Utils.findRequiredViewAsType(source, ViewIds.settings_view, "field 'mSettingsView'", SettingsView.class);
    target.mTvCountDown = Utils.findRequiredViewAsType(source, ViewIds.tv_countdown, "field 'mTvCountDown'", TextView.class);
    target.mRectView = Utils.findRequiredViewAsType(source, ViewIds.rect_view, "field 'mRectView'", RectView.class);
    target.mTimeLapseView = Utils.findRequiredViewAsType(source, ViewIds.time_lapse_view, "field 'mTimeLapseView'", TimeLapseView.class);
  }

  @Override
  public void unbind() {
    CameraControlActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later unbind on this binding throws at the check above.
    this.target = null;

    target.mRootView = null;
    target.mCameraView = null;
    target.mTouchView = null;
    target.mRightCameraControlView = null;
    target.mLeftSettingsView = null;
    target.mContainerView = null;
    target.mFlashOverlay = null;
    target.mSettingsView = null;
    target.mTvCountDown = null;
    target.mRectView = null;
    target.mTimeLapseView = null;
  }
}
