/*
 * Shows a consent message that the user can leave only through its cancel or confirm button, and
 * reports the choice to a DialogCallback. show(listener) opens the dialog and then builds the
 * message from fixed strings. The message holds two clickable links, each opening
 * PrivacyDetailActivity with a title and the matching agreement text. onClick calls the stored
 * callback, when one is set, and then dismisses.
 */
package app.dialog2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pelroria.camera.PrivacyDetailActivity;
import com.dy.baseus.R;

import app.core.ui.dialog.DialogCallback;
import app.dialog.BaseDialog;

public class PrivacyDialog extends BaseDialog implements View.OnClickListener {

    public TextView messageView;
    /**
     * Stored by show(listener); it is null when plain show() was used, and then the buttons only
     * dismiss.
     */
    public DialogCallback listener;

    public PrivacyDialog(Context context) {
        super(context);
    }

    @Override
    public Size getContentSize() {
        int width = context.getResources().getDimensionPixelSize(R.dimen.dp_250_in_sw320dp);
        int height = context.getResources().getDimensionPixelSize(R.dimen.dp_300_in_sw320dp);
        return new Size(width, height);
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Neither the back key nor an outside touch closes it, so a button click is the only way
        // out.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    public void bindViews(View v) {
        messageView = v.findViewById(R.id.tv_message);
        v.findViewById(R.id.btn_dialog_cancel).setOnClickListener(this);
        v.findViewById(R.id.btn_dialog_confirm).setOnClickListener(this);
    }

    /**
     *
     * @param listener 带有回调的监听
     */
    public void show(DialogCallback listener) {
        // show() runs first; the text code below writes to messageView, which bindViews must
        // already have set.
        show();
        String user = context.getString(R.string.protocol_user);
        SpannableString userSpannable = new SpannableString(user);
        // The span covers the whole link string, from 0 to its length, and EXCLUSIVE_EXCLUSIVE
        // keeps text appended next to it out of the link.
        userSpannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, PrivacyDetailActivity.class);
                // PrivacyDetailActivity receives the agreement text under "message" and the
                // heading under "title".
                intent.putExtra("message", context.getString(R.string.protocol_user_detail));
                intent.putExtra("title", "用户协议");
                context.startActivity(intent);
            }
        }, 0, userSpannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        String privacy = context.getString(R.string.protocol_privacy);
        SpannableString privacySpannable = new SpannableString(privacy);
        privacySpannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(context, PrivacyDetailActivity.class);
                intent.putExtra("message", context.getString(R.string.protocol_privacy_detail));
                intent.putExtra("title", "隐私协议");
                context.startActivity(intent);
            }
        }, 0, privacySpannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The message reads privacy_message1, the user link, regist_protocol_and, the privacy
        // link, then privacy_message2; setText first replaces any text left from an earlier call.
        messageView.setText(context.getString(R.string.privacy_message1));
        messageView.append(userSpannable);
        messageView.append(context.getString(R.string.regist_protocol_and));
        messageView.append(privacySpannable);
        messageView.append(context.getString(R.string.privacy_message2));
        // Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpans.
        messageView.setMovementMethod(LinkMovementMethod.getInstance());

        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_dialog_cancel:
                if (listener != null) {
                    listener.onCancel();
                }
                dismiss();
                break;
            case R.id.btn_dialog_confirm:
                if (listener != null) {
                    listener.onConfirm();
                }
                dismiss();
                break;
        }
    }
}
