/*
 * Shows a support contact dialog that closes on its exit icon, an outside touch or the back key.
 * The copy row puts a fixed plain-text value on the clipboard under the label "Label" and confirms
 * with a toast. The call row opens the dialer on a fixed number.
 */
package app.dialog2;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.dy.baseus.R;

import app.dialog.BaseDialog;

public class SupportDialog extends BaseDialog implements View.OnClickListener {

    public SupportDialog(Context context) {
        super(context);
    }

    @Override
    public Size getContentSize() {
        int width = context.getResources().getDimensionPixelSize(R.dimen.dp_300);
        int height = context.getResources().getDimensionPixelSize(R.dimen.dp_230);
        return new Size(width, height);
    }

    @Override
    public View createContentView() {
        return LayoutInflater.from(context).inflate(R.layout.dialog_support, null);
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    @Override
    public void bindViews(View v) {
        // All three rows share onClick, which tells them apart by view id.
        v.findViewById(R.id.iv_exit).setOnClickListener(this);
        v.findViewById(R.id.tv_copy).setOnClickListener(this);
        v.findViewById(R.id.tv_call).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_exit:
                dismiss();
                break;
            case R.id.tv_copy:
                // Copying leaves the dialog open; here only iv_exit dismisses it.
                ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText("Label", "example_support"));
                Toast.makeText(context, context.getString(R.string.settings_copy_success), Toast.LENGTH_SHORT).show();
                break;
            case R.id.tv_call:
                // ACTION_DIAL only fills in the dialer, so the user still places the call and no
                // call permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:5550000000");
                // The tel: scheme makes the dialer read the number from the URI data.
                intent.setData(data);
                context.startActivity(intent);
                break;
        }
    }
}
