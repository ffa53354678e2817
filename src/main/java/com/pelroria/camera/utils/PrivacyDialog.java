/*
 * Shows a consent dialog whose message holds two tappable links, each opening
 * PrivacyDetailActivity with a detail text and a title. BaseDialog's hooks supply the layout and
 * size and bind mTvMessage and the two buttons through ButterKnife. showWithPrivacy then shows the
 * dialog, builds the message from string resources and the two linked spans, and stores the
 * callback. The dialog closes only through its buttons, and each button reports to the callback,
 * if one is set, before dismissing.
 */
package com.pelroria.camera.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelroria.camera.PrivacyDetailActivity;
import com.dy.baseus.R;

import app.dialog.BaseDialog;
import app.core.ui.dialog.DialogCallback;

public class PrivacyDialog extends BaseDialog {

    public DialogCallback callback;
    @BindView(R.id.tv_message)
    public TextView mTvMessage;

    public PrivacyDialog(Context context) {
        super(context);
    }

    @Override
    public View createContentView() {
        return LayoutInflater.from(context).inflate(R.layout.dialog_privacy, null);
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public Size getContentSize() {
        return new Size(context.getResources().getDimensionPixelSize(R.dimen.dp_250_in_sw320dp),
                context.getResources().getDimensionPixelSize(R.dimen.dp_300_in_sw320dp));
    }

    @Override
    public void bindViews(View view) {
        ButterKnife.bind(this, view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(false);
        // Unlike NormalTipDialog, both Back and outside touches are ignored, so the dialog closes
        // only through the two buttons and a non-null callback hears which one was pressed.
        setCancelable(false);
    }

    @OnClick({R.id.btn_dialog_cancel, R.id.btn_dialog_confirm})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.btn_dialog_cancel:
                if (null != callback) {
                    callback.onCancel();
                }
                dismiss();
                break;
            case R.id.btn_dialog_confirm:
                if (null != callback) {
                    callback.onConfirm();
                }
                dismiss();
                break;
        }
    }

    public void showWithPrivacy(DialogCallback callback) {
        show();

        // Clickable links that open the full agreement texts
        SpannableString spUserProtocol = new SpannableString(context.getString(R.string.protocol_user));
        // The span covers the whole string, from 0 to its length; SPAN_EXCLUSIVE_EXCLUSIVE keeps
        // text appended next to it from joining the link.
        spUserProtocol.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {

                Intent intent = new Intent(context, PrivacyDetailActivity.class);
                // Detail text and title are passed as the extras "message" and "title".
                intent.putExtra("message", context.getString(R.string.protocol_user_detail));
                intent.putExtra("title", "用户协议");
                context.startActivity(intent);
            }
        }, 0, spUserProtocol.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString spPrivacy = new SpannableString(context.getString(R.string.protocol_privacy));
        spPrivacy.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {

                Intent intent = new Intent(context, PrivacyDetailActivity.class);
                intent.putExtra("message", context.getString(R.string.protocol_privacy_detail));
                intent.putExtra("title", "隐私协议");
                context.startActivity(intent);
            }
        }, 0, spPrivacy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Builds the text in this order: first message part, user link, joining word, privacy
        // link, closing part; append keeps the spans of the two SpannableStrings.
        mTvMessage.setText(context.getString(R.string.privacy_message1));
        mTvMessage.append(spUserProtocol);
        mTvMessage.append(context.getString(R.string.regist_protocol_and));
        mTvMessage.append(spPrivacy);
        mTvMessage.append(context.getString(R.string.privacy_message2));
        // Without LinkMovementMethod the TextView would not route taps to the ClickableSpans.
        mTvMessage.setMovementMethod(LinkMovementMethod.getInstance());


        this.callback = callback;
    }
}
