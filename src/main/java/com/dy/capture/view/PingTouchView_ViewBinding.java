package com.dy.capture.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.res.ids.ViewIds;

import butterknife.Unbinder;

import cap.publics.widget.VerticalSeekBar;

import e.c.c_2;

public class PingTouchView_ViewBinding implements Unbinder {
  public PingTouchView target;

  /**
   * Sets five view fields on target. The two VerticalSeekBar fields map to the left and right
   * meter_light ids.
   */
  public PingTouchView_ViewBinding(PingTouchView target, View source) {
    this.target = target;

    target.mContainer = c_2.b(source, ViewIds.ll_container, "field 'mContainer'", LinearLayout.class);
    target.mIvFocus = c_2.b(source, ViewIds.iv_focus, "field 'mIvFocus'", ImageView.class);
    target.mSeekBarLeft = c_2.b(source, ViewIds.meter_light_left, "field 'mSeekBarLeft'", VerticalSeekBar.class);
    target.mSeekBarRight = c_2.b(source, ViewIds.meter_light_right, "field 'mSeekBarRight'", VerticalSeekBar.class);
    target.mTvZoom = c_2.b(source, ViewIds.tv_zoom_ratio, "field 'mTvZoom'", TextView.class);
  }

  @Override
  public void unbind() {
    PingTouchView target = this.target;
    // A null target means unbind already ran, so calling it twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContainer = null;
    target.mIvFocus = null;
    target.mSeekBarLeft = null;
    target.mSeekBarRight = null;
    target.mTvZoom = null;
  }
}
