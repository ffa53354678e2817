/*
 * Connects MoreFragment to its inflated layout. The constructor binds the version label to its
 * field and attaches a route to onClick for each of six entries, keeping those entry views so
 * unbind can later detach them. The entries have no fields in the fragment, so this class holds
 * the only references to them. unbind clears the label, removes all six listeners and may run only
 * once.
 */
package com.pelroria.camera.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dy.baseus.R;

public class MoreFragment_ViewBinding implements Unbinder {

    public MoreFragment target;

    public View privacyView;
    public View userView;
    public View feedBackView;
    public View buyView;
    public View supportView;
    public View appVersionView;

    public MoreFragment_ViewBinding(final MoreFragment target, View source) {
        this.target = target;
        // Throws if tv_version is missing or is not a TextView.
        target.mTvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'mTvVersion'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.fl_protocol_privacy, "method 'onClick'");
        privacyView = view;
        // The debouncing listener ignores rapid repeat taps; onClick then picks the action by the
        // tapped view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_protocol_user, "method 'onClick'");
        userView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_feed_back, "method 'onClick'");
        feedBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_buy, "method 'onClick'");
        buyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_support, "method 'onClick'");
        supportView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Routed like the others, although MoreFragment.onClick has no case for this id.
        view = Utils.findRequiredView(source, R.id.fl_app_version, "method 'onClick'");
        appVersionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MoreFragment target = this.target;
        // A second unbind fails here instead of touching views already set to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTvVersion = null;

        // Detaching the listeners drops the views' references to the fragment.
        privacyView.setOnClickListener(null);
        privacyView = null;
        userView.setOnClickListener(null);
        userView = null;
        feedBackView.setOnClickListener(null);
        feedBackView = null;
        buyView.setOnClickListener(null);
        buyView = null;
        supportView.setOnClickListener(null);
        supportView = null;
        appVersionView.setOnClickListener(null);
        appVersionView = null;
    }
}
