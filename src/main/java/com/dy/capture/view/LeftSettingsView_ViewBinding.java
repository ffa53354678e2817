/*
 * Wires the left-hand settings column of a LeftSettingsView. Six image views both fill fields and
 * forward clicks, while the radio groups, resolution radio buttons and placeholder views only fill
 * fields. Every click listener calls the single target.onViewClick(v), so that method has to tell
 * the six sources apart by the clicked view, for example by its id. The binding keeps its own
 * reference to each clickable view as well as the target's field, because unbind nulls the target
 * fields first and still needs those views to remove their listeners. unbind must be called at
 * most once.
 */
package com.dy.capture.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.capture.res.ViewIds;

public class LeftSettingsView_ViewBinding implements Unbinder {
  public LeftSettingsView target;

  /**
   * Binding-owned copies of the six clickable views, kept only so unbind can detach their
   * listeners; each is set in the constructor and nulled in unbind.
   */
  public View timelapseView;

  public View photoView;

  public View homeView;

  public View panoView;

  public View settingsView;

  public View resolutionView;

  public LeftSettingsView_ViewBinding(LeftSettingsView target, View source) {
    this.target = target;

    View view;
    // Looked up untyped first so the same View can be cast into mSivSettings and also given a
    // listener; the description names both field and method, so a missing id reports both.
    view = Utils.findRequiredView(source, ViewIds.siv_settings, "field 'mSivSettings' and method 'onViewClick'");
    target.mSivSettings = Utils.castView(view, ViewIds.siv_settings, "field 'mSivSettings'", ImageView.class);
    settingsView = view;
    // DebouncingOnClickListener drops further clicks on any such listener until a posted re-enable
    // runs, so a rapid double tap reaches onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // target here is the constructor parameter captured by the listener, not this.target, so
        // the call would still reach the view after this.target is cleared; unbind removes the
        // listener to stop that.
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, ViewIds.siv_home, "field 'mSivHome' and method 'onViewClick'");
    target.mSivHome = Utils.castView(view, ViewIds.siv_home, "field 'mSivHome'", ImageView.class);
    homeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, ViewIds.siv_pano, "field 'mSivPano' and method 'onViewClick'");
    target.mSivPano = Utils.castView(view, ViewIds.siv_pano, "field 'mSivPano'", ImageView.class);
    panoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, ViewIds.siv_photo, "field 'mSivPhoto' and method 'onViewClick'");
    target.mSivPhoto = Utils.castView(view, ViewIds.siv_photo, "field 'mSivPhoto'", ImageView.class);
    photoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, ViewIds.siv_resolution, "field 'mSivResolution' and method 'onViewClick'");
    target.mSivResolution = Utils.castView(view, ViewIds.siv_resolution, "field 'mSivResolution'", ImageView.class);
    resolutionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, ViewIds.siv_timelapse, "field 'mSivTimelapse' and method 'onViewClick'");
    target.mSivTimelapse = Utils.castView(view, ViewIds.siv_timelapse, "field 'mSivTimelapse'", ImageView.class);
    timelapseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // The radio groups, radio buttons and mEmpty_* views below are bound to fields only, with no
    // listeners, so unbind has nothing to detach for them.
    target.mRgPano = Utils.findRequiredViewAsType(source, ViewIds.rg_pano, "field 'mRgPano'", RadioGroup.class);
    target.mRgCount = Utils.findRequiredViewAsType(source, ViewIds.rg_count, "field 'mRgCount'", RadioGroup.class);
    target.mRgResolution = Utils.findRequiredViewAsType(source, ViewIds.rg_resolution, "field 'mRgResolution'", RadioGroup.class);
    target.mRgTimeLapse = Utils.findRequiredViewAsType(source, ViewIds.rg_timelapse, "field 'mRgTimeLapse'", RadioGroup.class);
    target.mRgSettings = Utils.findRequiredViewAsType(source, ViewIds.rg_settings, "field 'mRgSettings'", RadioGroup.class);
    target.mRbResolution4K = Utils.findRequiredViewAsType(source, ViewIds.rb_resolution_4k, "field 'mRbResolution4K'", RadioButton.class);
    target.mRbResolution720_60fps = Utils.findRequiredViewAsType(source, ViewIds.rb_resolution_720_60, "field 'mRbResolution720_60fps'", RadioButton.class);
    // mEmpty_720_60fps and the other mEmpty_* views are bound as plain View with no cast, so any
    // view type under those ids is accepted.
    target.mEmpty_720_60fps = Utils.findRequiredView(source, ViewIds.empty_720_60fps, "field 'mEmpty_720_60fps'");
    target.mRbResolution1080 = Utils.findRequiredViewAsType(source, ViewIds.rb_resolution_1080, "field 'mRbResolution1080'", RadioButton.class);
    target.mRbResolution1080_60fps = Utils.findRequiredViewAsType(source, ViewIds.rb_resolution_1080_60, "field 'mRbResolution1080_60fps'", RadioButton.class);
    target.mEmpty_1080_60fps = Utils.findRequiredView(source, ViewIds.empty_1080_60fps, "field 'mEmpty_1080_60fps'");
    target.mEmpty_1080 = Utils.findRequiredView(source, ViewIds.empty_1080, "field 'mEmpty_1080'");
    target.mEmpty_4k = Utils.findRequiredView(source, ViewIds.empty_4k, "field 'mEmpty_4k'");
  }

  @Override
  public void unbind() {
    LeftSettingsView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so a second unbind fails at the check above instead of
    // touching views that are already null.
    this.target = null;

    target.mSivSettings = null;
    target.mSivHome = null;
    target.mSivPano = null;
    target.mSivPhoto = null;
    target.mSivResolution = null;
    target.mSivTimelapse = null;
    target.mRgPano = null;
    target.mRgCount = null;
    target.mRgResolution = null;
    target.mRgTimeLapse = null;
    target.mRgSettings = null;
    target.mRbResolution4K = null;
    target.mRbResolution720_60fps = null;
    target.mEmpty_720_60fps = null;
    target.mRbResolution1080 = null;
    target.mRbResolution1080_60fps = null;
    target.mEmpty_1080_60fps = null;
    target.mEmpty_1080 = null;
    target.mEmpty_4k = null;

    // Listeners are removed through the binding's own view references, because the target's mSiv*
    // fields were just set to null; without this the views would keep calling the captured target.
    settingsView.setOnClickListener(null);
    settingsView = null;
    homeView.setOnClickListener(null);
    homeView = null;
    panoView.setOnClickListener(null);
    panoView = null;
    photoView.setOnClickListener(null);
    photoView = null;
    resolutionView.setOnClickListener(null);
    resolutionView = null;
    timelapseView.setOnClickListener(null);
    timelapseView = null;
  }
}
