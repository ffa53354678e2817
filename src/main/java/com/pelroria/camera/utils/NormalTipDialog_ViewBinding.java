/*
 * Connects a NormalTipDialog to its layout. mTvMessage gets the message view, and the cancel and
 * confirm buttons get debouncing listeners that both call target.onViewClick(v), which tells them
 * apart by id. The binding keeps the two buttons in cancelView and confirmView so unbind can
 * detach their listeners after nulling the field. unbind throws IllegalStateException on a second
 * call.
 */
package com.pelroria.camera.utils;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dy.baseus.R;

public class NormalTipDialog_ViewBinding implements Unbinder {
  public NormalTipDialog target;

  public View cancelView;

  public View confirmView;

  public NormalTipDialog_ViewBinding(NormalTipDialog target, View source) {
    this.target = target;

    View view;
    target.mTvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'mTvMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_dialog_cancel, "method 'onViewClick'");
    cancelView = view;
    // Both listeners capture the constructor's target, so they keep calling it until unbind
    // detaches them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_dialog_confirm, "method 'onViewClick'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    NormalTipDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvMessage = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
