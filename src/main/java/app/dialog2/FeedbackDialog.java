/*
 * Collects free-text feedback in a small dialog and saves it as a Feedback record, adding the
 * signed-in user's phone number and email when there is one. bindViews stores the text field and
 * wires the commit button to onClick. onClick checks the text, saves it, clears the field and
 * closes the dialog. The size, layout and non-fullscreen mode come from the BaseDialog overrides.
 */
package app.dialog2;

import android.content.Context;
import android.os.Bundle;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.avos.avoscloud.AVUser;
import com.dy.baseus.R;

import app.main.model.Feedback;
import app.dialog.BaseDialog;

public class FeedbackDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Set in bindViews and read by onClick, so bindViews must run before a commit click.
     */
    public EditText feedbackText;

    public FeedbackDialog(Context context) {
        super(context);
    }

    @Override
    public Size getContentSize() {
        int width = context.getResources().getDimensionPixelSize(R.dimen.dp_300);
        int height = context.getResources().getDimensionPixelSize(R.dimen.dp_250);
        return new Size(width, height);
    }

    @Override
    public View createContentView() {
        return LayoutInflater.from(context).inflate(R.layout.dialog_feed_back, null);
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_commit:
                String content = feedbackText.getEditableText().toString();
                // Only an empty string is rejected, which leaves the dialog open; any other text,
                // whitespace included, is sent.
                if (content.length() > 0) {
                    Feedback feedback = new Feedback();
                    feedback.setMessage(content);
                    AVUser user = AVUser.getCurrentUser();
                    // With no signed-in user the record carries only the message.
                    if (user != null) {
                        feedback.setMobilePhone(user.getMobilePhoneNumber());
                        feedback.setEmail(user.getEmail());
                    }
                    // saveInBackground returns at once, so the steps below run without waiting for
                    // the save.
                    feedback.saveInBackground();
                    feedbackText.setText("");
                    dismiss();
                    Toast.makeText(getContext(), R.string.settings_commit_success, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    @Override
    public void bindViews(View v) {
        feedbackText = v.findViewById(R.id.et_feed_back);
        v.findViewById(R.id.tv_commit).setOnClickListener(this);
    }

}
