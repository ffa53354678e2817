/*
 * Binds a TimeLapseView to its layout. Interval, duration and result labels, two horizontal
 * wheels, a scroll view with its inner container and several layout groups become fields, while
 * the show/hide icon and the add-photo frame are also made clickable. Clicks on both go to
 * target.onViewClick with the clicked view. The two clickable views are kept in this binding so
 * unbind can take their listeners off after clearing the target's fields, and unbind throws if
 * called a second time.
 */
package com.dy.capture.view.timelapse;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import antistatic.spinnerwheel.WheelHorizontalView;

import app.res.ids.ViewIds;

import butterknife.Unbinder;

import e.c.b_2;
import e.c.c_2;

public class TimeLapseView_ViewBinding implements Unbinder {
  public TimeLapseView target;

  /**
   * View found for iv_show_hide that carries its click listener; only unbind clears it.
   */
  public View ivShowHideView;

  public View addPhotoView;

  /**
   * Plain fields and clickable views are bound in one pass. The local view variable is reused for
   * both clickable ids, so each one is saved into its own field before the next lookup overwrites
   * it.
   */
  public TimeLapseView_ViewBinding(final TimeLapseView target, View source) {
    this.target = target;

    View view;
    target.tvInterval = c_2.b(source, ViewIds.tv_time_interval, "field 'tvInterval'", TextView.class);
    target.tvDuration = c_2.b(source, ViewIds.tv_time_duration, "field 'tvDuration'", TextView.class);
    target.tvResult = c_2.b(source, ViewIds.tv_time_result, "field 'tvResult'", TextView.class);
    view = c_2.a(source, ViewIds.iv_show_hide, "field 'ivShowHide' and method 'onViewClick'");
    target.ivShowHide = c_2.a(view, ViewIds.iv_show_hide, "field 'ivShowHide'", ImageView.class);
    ivShowHideView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    target.mIntervalWheel = c_2.b(source, ViewIds.longan_timelapse2_interval_wheel, "field 'mIntervalWheel'", WheelHorizontalView.class);
    target.mDurationWheel = c_2.b(source, ViewIds.longan_timelapse2_duration_wheel, "field 'mDurationWheel'", WheelHorizontalView.class);
    target.mScrollView = c_2.b(source, ViewIds.scroll_view, "field 'mScrollView'", HorizontalScrollView.class);
    target.mMotionGalleryLy = c_2.b(source, ViewIds.ll_container, "field 'mMotionGalleryLy'", LinearLayout.class);
    view = c_2.a(source, ViewIds.add_photo, "field 'mFlAddPhoto' and method 'onViewClick'");
    target.mFlAddPhoto = c_2.a(view, ViewIds.add_photo, "field 'mFlAddPhoto'", FrameLayout.class);
    addPhotoView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    target.mLlTotal = c_2.b(source, ViewIds.ll_total, "field 'mLlTotal'", LinearLayout.class);
    target.timeSet = c_2.b(source, ViewIds.ll_time_set, "field 'timeSet'", FrameLayout.class);
    target.scrollSet = c_2.b(source, ViewIds.ll_set_scroll, "field 'scrollSet'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TimeLapseView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvInterval = null;
    target.tvDuration = null;
    target.tvResult = null;
    target.ivShowHide = null;
    target.mIntervalWheel = null;
    target.mDurationWheel = null;
    target.mScrollView = null;
    target.mMotionGalleryLy = null;
    target.mFlAddPhoto = null;
    target.mLlTotal = null;
    target.timeSet = null;
    target.scrollSet = null;

    // The listeners hold the final target captured in the constructor, so leaving them attached
    // would keep calling a target that has already been unbound.
    ivShowHideView.setOnClickListener(null);
    ivShowHideView = null;
    addPhotoView.setOnClickListener(null);
    addPhotoView = null;
  }
}
