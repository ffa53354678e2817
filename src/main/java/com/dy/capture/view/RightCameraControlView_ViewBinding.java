/*
 * Connects a RightCameraControlView to its layout. Four image controls are bound to fields and
 * also get a click listener that passes each click to target.onViewClick, while a check box and a
 * vertical wheel are bound as plain fields. The clickable views are also kept in this binding's
 * own fields, because unbind needs them to detach the listeners after the target's fields are
 * cleared. unbind undoes the constructor and may run only once.
 */
package com.dy.capture.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import antistatic.spinnerwheel.WheelVerticalView;

import app.res.ids.ViewIds;

import butterknife.Unbinder;

import e.c.b_2;
import e.c.c_2;

public class RightCameraControlView_ViewBinding implements Unbinder {
  public RightCameraControlView target;

  /**
   * Holds the view found for siv_track that carries the click listener, so unbind can remove that
   * listener.
   */
  public View trackView;

  public View switchView;

  public View cameraButtonView;

  public View mediaView;

  /**
   * target is final so the anonymous listeners below can capture it. Those listeners keep calling
   * that target even after unbind clears this.target, which is why unbind also removes them.
   */
  public RightCameraControlView_ViewBinding(final RightCameraControlView target, View source) {
    this.target = target;

    View view;
    // The view is fetched once and then reused for the field lookup, the kept reference and the
    // listener, so all three refer to the same id.
    view = c_2.a(source, ViewIds.siv_track, "field 'mSivTrack' and method 'onViewClick'");
    target.mSivTrack = c_2.a(view, ViewIds.siv_track, "field 'mSivTrack'", ImageView.class);
    trackView = view;
    // All four listeners call the same onViewClick and pass the clicked view as its argument.
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = c_2.a(source, ViewIds.siv_switch, "field 'mSivSwitch' and method 'onViewClick'");
    target.mSivSwitch = c_2.a(view, ViewIds.siv_switch, "field 'mSivSwitch'", ImageView.class);
    switchView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = c_2.a(source, ViewIds.siv_camera_button, "field 'mSivCameraButton' and method 'onViewClick'");
    target.mSivCameraButton = c_2.a(view, ViewIds.siv_camera_button, "field 'mSivCameraButton'", ImageView.class);
    cameraButtonView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = c_2.a(source, ViewIds.siv_media, "field 'mSivMedia' and method 'onViewClick'");
    target.mSivMedia = c_2.a(view, ViewIds.siv_media, "field 'mSivMedia'", ImageView.class);
    mediaView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    target.mCbHand = c_2.b(source, ViewIds.cb_hand, "field 'mCbHand'", CheckBox.class);
    target.mWheelVerticalView = c_2.b(source, ViewIds.wheel_vertical_view, "field 'mWheelVerticalView'", WheelVerticalView.class);
  }

  @Override
  public void unbind() {
    RightCameraControlView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSivTrack = null;
    target.mSivSwitch = null;
    target.mSivCameraButton = null;
    target.mSivMedia = null;
    target.mCbHand = null;
    target.mWheelVerticalView = null;

    // Listeners are detached through the kept views rather than the target's fields, which are
    // already null at this point.
    trackView.setOnClickListener(null);
    trackView = null;
    switchView.setOnClickListener(null);
    switchView = null;
    cameraButtonView.setOnClickListener(null);
    cameraButtonView = null;
    mediaView.setOnClickListener(null);
    mediaView = null;
  }
}
