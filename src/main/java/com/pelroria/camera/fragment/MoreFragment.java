package com.pelroria.camera.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.common.bean.BuyLink;
import app.common.ui.base.BaseFragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.GetCallback;
import com.pelroria.camera.FeedBackDialog;
import com.pelroria.camera.PrivacyDetailActivity;
import com.pelroria.camera.SupportDialog;
import com.dy.baseus.R;

import lib.util.app.AppUtil;

public class MoreFragment extends BaseFragment {

    @BindView(R.id.tv_version)
    public TextView mTvVersion;
    public Context context;

    public FeedBackDialog feedBackDialog;

    @OnClick({R.id.fl_protocol_privacy, R.id.fl_protocol_user,
            R.id.fl_feed_back, R.id.fl_buy, R.id.fl_support, R.id.fl_app_version})
    public void onClick(View view) {
        Intent intent = new Intent(context, PrivacyDetailActivity.class);
        switch (view.getId()) {
            case R.id.fl_protocol_privacy:
                intent.putExtra("message", context.getString(R.string.protocol_privacy_detail));
                intent.putExtra("title", a(R.string.settings_privacy));
                context.startActivity(intent);
                break;
            case R.id.fl_protocol_user:
                intent.putExtra("message", context.getString(R.string.protocol_user_detail));
                intent.putExtra("title", a(R.string.settings_user));
                context.startActivity(intent);
                break;
            case R.id.fl_feed_back:
                feedBackDialog.show();
                break;
            case R.id.fl_buy:
                AVQuery<BuyLink> query = AVQuery.getQuery(BuyLink.class);
                query.orderByDescending("createdAt");
                query.limit(1);
                query.getFirstInBackground(new GetCallback<BuyLink>() {
                    @Override
                    public void done(BuyLink buyLink, AVException e) {
                        if (e == null) {
                            Uri uri = Uri.parse(AppUtil.isChinese(context)
                                    ? buyLink.getUrlCn() : buyLink.getUrl());
                            intent.setData(uri);
                            MoreFragment.this.a(intent);
                        }
                    }
                });
                break;

            case R.id.fl_support:
                SupportDialog supportDialog = new SupportDialog(context);
                supportDialog.show();
                break;

            default:
                break;
        }
    }

    @Override
    public void a(View view, Bundle savedInstanceState) {
        super.a(view, savedInstanceState);
        context = p();
        mTvVersion.setText("V" + AppUtil.getVersionName(context));
        feedBackDialog = new FeedBackDialog(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_more;
    }
}
