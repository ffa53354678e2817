/*
 * Connects DeviceFragment to its inflated layout. For each of the four capture tiles, the
 * constructor finds the view, checks that it is a FrameLayout, stores it in the fragment and sends
 * its clicks to the fragment's onClick. The start-connect view gets the click route without a
 * field. The five clickable views are kept here so unbind can remove their listeners; unbind
 * clears the fragment's fields first and may run only once.
 */
package com.pelroria.camera.fragment;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dy.baseus.R;

public class DeviceFragment_ViewBinding implements Unbinder {

    public DeviceFragment target;

    public View capture1View;
    public View capture2View;
    public View captureQView;
    public View capture3View;
    public View startConnectView;

    public DeviceFragment_ViewBinding(final DeviceFragment target, View source) {
        this.target = target;

        // findRequiredView throws if the id is absent, and castView throws if the view is not a
        // FrameLayout; the quoted text names the binding in the error.
        View view = Utils.findRequiredView(source, R.id.fl_capture1, "field 'capture1' and method 'onClick'");
        target.capture1 = Utils.castView(view, R.id.fl_capture1, "field 'capture1'", FrameLayout.class);
        capture1View = view;
        // Each listener ignores rapid repeat taps and passes the tapped view on, so onClick tells
        // the tiles apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_capture2, "field 'capture2' and method 'onClick'");
        target.capture2 = Utils.castView(view, R.id.fl_capture2, "field 'capture2'", FrameLayout.class);
        capture2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_capture_q, "field 'captureQ' and method 'onClick'");
        target.captureQ = Utils.castView(view, R.id.fl_capture_q, "field 'captureQ'", FrameLayout.class);
        captureQView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_capture3, "field 'capture3' and method 'onClick'");
        target.capture3 = Utils.castView(view, R.id.fl_capture3, "field 'capture3'", FrameLayout.class);
        capture3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Bound only for its click, since DeviceFragment has no field for it.
        view = Utils.findRequiredView(source, R.id.v2_main_start_connect_btn, "method 'onClick'");
        startConnectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        DeviceFragment target = this.target;
        // Calling unbind twice throws here rather than reaching the view references, which are
        // already null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before anything else makes any later unbind fail at the check above.
        this.target = null;

        target.capture1 = null;
        target.capture2 = null;
        target.captureQ = null;
        target.capture3 = null;

        // Listeners are removed so the views no longer keep the fragment reachable.
        capture1View.setOnClickListener(null);
        capture1View = null;
        capture2View.setOnClickListener(null);
        capture2View = null;
        captureQView.setOnClickListener(null);
        captureQView = null;
        capture3View.setOnClickListener(null);
        capture3View = null;
        startConnectView.setOnClickListener(null);
        startConnectView = null;
    }
}
