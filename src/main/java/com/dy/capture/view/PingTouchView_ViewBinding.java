/*
 * Binds five child views of a PingTouchView into the target's fields, and unbind clears them
 * again. Each lookup goes through ButterKnife's required lookup, so a layout that lacks one of
 * these ids, or holds a view of another type, fails in the constructor rather than leaving a null
 * field.
 */
package com.dy.capture.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.res.strings.ViewIds;

import butterknife.Unbinder;

import cap.publics.widget.VerticalSeekBar;

import butterknife.internal.Utils;

public class PingTouchView_ViewBinding implements Unbinder {
  public PingTouchView target;

  public PingTouchView_ViewBinding(PingTouchView target, View source) {
    this.target = target;

    target.mContainer = Utils.findRequiredViewAsType(source, ViewIds.ll_container, "field 'mContainer'", LinearLayout.class);
    target.mIvFocus = Utils.findRequiredViewAsType(source, ViewIds.iv_focus, "field 'mIvFocus'", ImageView.class);
    target.mSeekBarLeft = Utils.findRequiredViewAsType(source, ViewIds.meter_light_left, "field 'mSeekBarLeft'", VerticalSeekBar.class);
    target.mSeekBarRight = Utils.findRequiredViewAsType(source, ViewIds.meter_light_right, "field 'mSeekBarRight'", VerticalSeekBar.class);
    target.mTvZoom = Utils.findRequiredViewAsType(source, ViewIds.tv_zoom_ratio, "field 'mTvZoom'", TextView.class);
  }

  @Override
  public void unbind() {
    PingTouchView target = this.target;
    // A second unbind throws, because the first one already set this.target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContainer = null;
    target.mIvFocus = null;
    target.mSeekBarLeft = null;
    target.mSeekBarRight = null;
    target.mTvZoom = null;
  }
}
