/*
 * Shows a small, non-fullscreen tip dialog with a message and cancel and confirm buttons, built on
 * BaseDialog's content hooks. createContentView supplies the layout, and bindViews fills
 * mTvMessage and the button clicks through ButterKnife. showWithMessage shows the dialog, sets the
 * text and stores the callback, which onViewClick reports to before dismissing.
 */
package com.pelroria.camera.utils;

import android.content.Context;
import android.os.Bundle;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dy.baseus.R;

import app.dialog.BaseDialog;
import app.core.ui.dialog.DialogCallback;

public class NormalTipDialog extends BaseDialog {

    /**
     * May be null, in which case onViewClick just dismisses.
     */
    public DialogCallback callback;
    @BindView(R.id.tv_message)
    public TextView mTvMessage;

    public NormalTipDialog(Context context) {
        super(context);
    }

    @Override
    public View createContentView() {
        return LayoutInflater.from(context).inflate(R.layout.dialog_normal_tip, null);
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public Size getContentSize() {
        // Width and height come from dimension resources already converted to pixels.
        return new Size(context.getResources().getDimensionPixelSize(R.dimen.dp_250_in_sw320dp),
                context.getResources().getDimensionPixelSize(R.dimen.dp_180_in_sw320dp));
    }

    @Override
    public void bindViews(View view) {
        ButterKnife.bind(this, view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Outside touches do not close the dialog, but Back still cancels it; that path dismisses
        // without calling callback, which only the buttons invoke.
        setCanceledOnTouchOutside(false);
        setCancelable(true);
    }

    @OnClick({R.id.btn_dialog_cancel, R.id.btn_dialog_confirm})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.btn_dialog_cancel:
                if (null != callback) {
                    callback.onCancel();
                }
                // The callback runs before dismiss, so it still sees the dialog showing.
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

    public void showWithMessage(String message,DialogCallback callback){
        // show() comes first and the text is set afterwards, which relies on mTvMessage being
        // bound by then.
        show();

        mTvMessage.setText(message);

        this.callback = callback;
    }
}
