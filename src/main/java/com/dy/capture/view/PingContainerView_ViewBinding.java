/*
 * Wires the child views of a PingContainerView's layout into its fields and later lets go of them.
 * The constructor looks up each child of source by id and stores it on target, and unbind sets
 * each of those fields back to null. The constructor has to run before the fields are used. unbind
 * can be called only once, because the first call sets this.target to null.
 */
package com.dy.capture.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.res.ids.ViewIds;

import butterknife.Unbinder;

import e.c.c_2;

public class PingContainerView_ViewBinding implements Unbinder {
  public PingContainerView target;

  public PingContainerView_ViewBinding(PingContainerView target, View source) {
    this.target = target;

    target.mIvRecIcon = c_2.b(source, ViewIds.iv_rec_icon, "field 'mIvRecIcon'", ImageView.class);
    target.mTvRecTimeAdd = c_2.b(source, ViewIds.tv_rec_time_add, "field 'mTvRecTimeAdd'", TextView.class);
    target.mTvRecTimeSub = c_2.b(source, ViewIds.tv_rec_time_sub, "field 'mTvRecTimeSub'", TextView.class);
    target.mLlRecordView = c_2.b(source, ViewIds.ll_record_view, "field 'mLlRecordView'", LinearLayout.class);
    target.mLlBattery = c_2.b(source, ViewIds.ll_battery, "field 'mLlBattery'", LinearLayout.class);
    target.mBleStatusView = c_2.b(source, ViewIds.ble_status_view, "field 'mBleStatusView'", BleStatusView.class);
    target.mIvBatteryIcon = c_2.b(source, ViewIds.iv_battery, "field 'mIvBatteryIcon'", ImageView.class);
    target.mModeTextView = c_2.b(source, ViewIds.tv_mode, "field 'mModeTextView'", TextView.class);
    target.mTvAfLock = c_2.b(source, ViewIds.tv_af_lock, "field 'mTvAfLock'", TextView.class);
    target.mIvFocus = c_2.b(source, ViewIds.iv_focus_zoom, "field 'mIvFocus'", ImageView.class);
    target.mTvToast = c_2.b(source, ViewIds.tv_toast, "field 'mTvToast'", TextView.class);
  }

  @Override
  public void unbind() {
    PingContainerView target = this.target;
    // The local copy keeps the target reachable for the clearing below after this.target is
    // nulled, and a repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the target no longer holds those child views once the binding is
    // released.
    target.mIvRecIcon = null;
    target.mTvRecTimeAdd = null;
    target.mTvRecTimeSub = null;
    target.mLlRecordView = null;
    target.mLlBattery = null;
    target.mBleStatusView = null;
    target.mIvBatteryIcon = null;
    target.mModeTextView = null;
    target.mTvAfLock = null;
    target.mIvFocus = null;
    target.mTvToast = null;
  }
}
