/*
 * Backs the settings screen: it shows the app version and turns row clicks into actions. The two
 * protocol rows open PrivacyDetailActivity with the matching agreement text. The purchase row
 * looks up the newest Product record in the background and opens its link in a browser. The
 * feedback and support rows show dialogs. The context saved in onViewCreated serves every click
 * and the background callback.
 */
package app.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.GetCallback;
import com.pelroria.camera.PrivacyDetailActivity;
import com.dy.baseus.R;

import app.main.model.Product;
import app.dialog2.FeedbackDialog;
import app.dialog2.SupportDialog;
import app.media.AppInfo;

/**
 * A simple {@link Fragment} subclass.
 */
public class MoreFragment extends BaseFragment implements View.OnClickListener {
    public TextView versionView;

    public FeedbackDialog feedbackDialog;
    /**
     * Saved in onViewCreated and used by onClick and the query callback instead of calling
     * getContext each time.
     */
    public Context context;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_more;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        context = getContext();
        // Prefixes the version name, so a version name of 2.1.0 shows as V2.1.0.
        versionView.setText("V" + AppInfo.getVersionName(context));
        // One dialog per created view, reused by every feedback click.
        feedbackDialog = new FeedbackDialog(context);
    }

    public final void bindViews(View view) {
        versionView = view.findViewById(R.id.tv_version);
        view.findViewById(R.id.fl_protocol_privacy).setOnClickListener(this);
        view.findViewById(R.id.fl_protocol_user).setOnClickListener(this);
        view.findViewById(R.id.fl_feed_back).setOnClickListener(this);
        view.findViewById(R.id.fl_buy).setOnClickListener(this);
        view.findViewById(R.id.fl_support).setOnClickListener(this);
        view.findViewById(R.id.fl_app_version).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Built on every click for the protocol rows; fl_buy opens its link in a browser.
        final Intent intent = new Intent(context, PrivacyDetailActivity.class);
        switch (v.getId()) {
            case R.id.fl_protocol_privacy:// 隐私协议
                intent.putExtra("message", context.getString(R.string.protocol_privacy_detail));
                intent.putExtra("title", getString(R.string.settings_privacy));
                context.startActivity(intent);
                break;
            case R.id.fl_protocol_user:// 用户协议
                intent.putExtra("message", context.getString(R.string.protocol_user_detail));
                intent.putExtra("title", getString(R.string.settings_user));
                context.startActivity(intent);
                break;
            case R.id.fl_buy:
                // 配件购买
                AVQuery<Product> query = AVQuery.getQuery(Product.class);
                // Descending createdAt with a limit of 1 makes the first result the most recently
                // created Product.
                query.orderByDescending("createdAt");
                query.limit(1);
                query.getFirstInBackground(new GetCallback<Product>() {
                    @Override
                    public void done(Product object, AVException e) {
                        // On an error the callback returns without opening anything and without
                        // telling the user.
                        if (e == null) {
                            String url;
                            // A Chinese locale gets the Chinese link; any other locale gets the
                            // default one.
                            if (AppInfo.isChineseLocale(context)) {
                                url = object.getChineseUrl();
                            } else {
                                url = object.getUrl();
                            }
                            Uri uri = Uri.parse(url);
                            // Starts the browser from the fragment itself rather than through the
                            // saved context.
                            MoreFragment.this.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                        }
                    }
                });
                break;
            case R.id.fl_feed_back:
                feedbackDialog.show();
                break;
            case R.id.fl_support:
                // A new SupportDialog is built on each click, unlike the reused feedback dialog.
                new SupportDialog(context).show();
                break;
        }

    }
}
