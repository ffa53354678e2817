/*
 * Settings-style screen listing the privacy and user agreements, feedback, purchase, support and
 * the app version. onViewCreated must run before any click, because it fills context, the version
 * label and the reused feedback dialog that onClick needs. The agreement entries open
 * PrivacyDetailActivity with a title and a message. The purchase entry fetches the newest Product
 * record from the cloud and opens its locale-matched link.
 */
package com.pelroria.camera.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.main.model.Product;
import app.fragment.BaseFragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.GetCallback;
import com.pelroria.camera.PrivacyDetailActivity;
import com.dy.baseus.R;

import app.dialog2.FeedbackDialog;
import app.dialog2.SupportDialog;
import app.media.AppInfo;

public class MoreFragment extends BaseFragment {

    @BindView(R.id.tv_version)
    public TextView mTvVersion;
    /**
     * Set in onViewCreated; onClick uses it for the detail screen, the dialogs and the locale
     * check.
     */
    public Context context;

    /**
     * Created once per view and shown again on each feedback tap, unlike the support dialog, which
     * is new each time.
     */
    public FeedbackDialog feedBackDialog;

    @OnClick({R.id.fl_protocol_privacy, R.id.fl_protocol_user,
            R.id.fl_feed_back, R.id.fl_buy, R.id.fl_support, R.id.fl_app_version})
    public void onClick(View view) {
        // Built on every tap, but only the two agreement cases use it.
        Intent intent = new Intent(context, PrivacyDetailActivity.class);
        switch (view.getId()) {
            case R.id.fl_protocol_privacy:
                intent.putExtra("message", context.getString(R.string.protocol_privacy_detail));
                intent.putExtra("title", getString(R.string.settings_privacy));
                context.startActivity(intent);
                break;
            case R.id.fl_protocol_user:
                intent.putExtra("message", context.getString(R.string.protocol_user_detail));
                intent.putExtra("title", getString(R.string.settings_user));
                context.startActivity(intent);
                break;
            case R.id.fl_feed_back:
                feedBackDialog.show();
                break;
            case R.id.fl_buy:
                // Newest record first with a limit of one, so only the latest Product is fetched,
                // in the background.
                AVQuery<Product> query = AVQuery.getQuery(Product.class);
                query.orderByDescending("createdAt");
                query.limit(1);
                query.getFirstInBackground(new GetCallback<Product>() {
                    @Override
                    public void done(Product product, AVException e) {
                        // On a query error nothing opens. Otherwise the device locale decides
                        // between the Chinese link and the default link.
                        if (e == null) {
                            Uri uri = Uri.parse(AppInfo.isChineseLocale(context)
                                    ? product.getChineseUrl() : product.getUrl());
                            MoreFragment.this.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                        }
                    }
                });
                break;

            case R.id.fl_support:
                SupportDialog supportDialog = new SupportDialog(context);
                supportDialog.show();
                break;

            // fl_app_version is bound to this handler but has no case, so its taps land here and
            // do nothing.
            default:
                break;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = getContext();
        // Prefixes the version name; for example, 2.1.0 becomes V2.1.0.
        mTvVersion.setText("V" + AppInfo.getVersionName(context));
        feedBackDialog = new FeedbackDialog(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_more;
    }
}
